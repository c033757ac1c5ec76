// Stand-in for Play Billing's Play Store calls run on the client's executor: kind 0 consumes
// the purchase of f_2 params, kind 2 queries the owned purchases of the product type params.
package o1;

import java.util.concurrent.Callable;

import app.billing.ConsumeCallback;
import app.billing.PurchaseListeners;
import billingapi.BillingClientCore;
import billingapi.Outcomes;

public final class n_2 implements Callable<Object> {
    public final BillingClientCore client;
    public final Object params;
    public final Object listener;
    public final int kind;

    public n_2(BillingClientCore client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                String token = ((f_2) params).b;
                ((ConsumeCallback) listener).onConsumeResponse(client.store.consume(token) ? Outcomes.ok : Outcomes.itemNotOwned, token);
                return null;
            }
            default:
                ((PurchaseListeners) listener).onPurchasesResult(Outcomes.ok, client.store.purchases((String) params));
                return null;
        }
    }
}
