// Stand-in for Play Billing's product details query parameters.
package o1;

import java.util.List;

public final class g_2 {
    /** The product type. */
    public String a;
    /** The product ids. */
    public List<String> b;
}
