// Stand-in for Play Billing's consume parameters.
package o1;

public final class f_2 {
    /** The purchase token. */
    public String b;
}
