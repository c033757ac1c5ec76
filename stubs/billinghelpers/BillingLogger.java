// Stand-in for Play Billing's event logger: events go to the log.
package billinghelpers;

import android.util.Log;

public final class BillingLogger {
    public void logSuccess(String event) {
        Log.d("BillingLogger", event);
    }

    public void logFailure(String event) {
        Log.w("BillingLogger", event);
    }
}
