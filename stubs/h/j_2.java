// Stand-in for Play Billing's timeout of a query: kind 11 product details, kind 12 purchases.
package h;

import com.google.android.gms.internal.play_billing.b_2;

import app.billing.BillingConnector;
import app.billing.PurchaseListeners;
import billingapi.BillingClientCore;
import billingapi.Outcomes;
import logevents.LogEvents;

public final class j_2 implements Runnable {
    public final BillingClientCore client;
    public final Object listener;
    public final int kind;

    public j_2(BillingClientCore client, Object listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                client.logger.logFailure(LogEvents.failureEvent(24, 8, Outcomes.timeout));
                ((BillingConnector) listener).onSkuDetails(Outcomes.timeout, null);
                return;
            default:
                client.logger.logFailure(LogEvents.failureEvent(24, 9, Outcomes.timeout));
                ((PurchaseListeners) listener).onPurchasesResult(Outcomes.timeout, b_2.g);
        }
    }
}
