// Stand-in for Play Billing's timeout of a consume; kind 0 is the only one.
package b0;

import app.billing.ConsumeCallback;
import billingapi.BillingClientCore;
import billingapi.Outcomes;
import logevents.LogEvents;
import o1.f_2;

public final class a_2 implements Runnable {
    public final BillingClientCore client;
    public final ConsumeCallback listener;
    public final f_2 params;
    public final int op;
    public final int kind;

    public a_2(BillingClientCore client, ConsumeCallback listener, f_2 params, int op, int kind) {
        this.client = client;
        this.listener = listener;
        this.params = params;
        this.op = op;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.logger.logFailure(LogEvents.failureEvent(24, op, Outcomes.timeout));
        listener.onConsumeResponse(Outcomes.timeout, params.b);
    }
}
