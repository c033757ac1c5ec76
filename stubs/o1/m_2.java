// Stand-in for Play Billing's product details query, run on the client's executor.
package o1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.billing.BillingConnector;
import billingapi.BillingClientCore;
import billingapi.Outcomes;

/**
 * Always reports OK from the local store; the real query can return a Play Store error.
 */
public final class m_2 implements Callable<Object> {
    public final BillingClientCore client;
    public final String type;
    public final List<String> productIds;
    public final BillingConnector connector;

    public m_2(BillingClientCore client, String type, List<String> productIds, BillingConnector connector) {
        this.client = client;
        this.type = type;
        this.productIds = productIds;
        this.connector = connector;
    }

    @Override
    public Object call() {
        connector.onSkuDetails(Outcomes.ok, new ArrayList<>(client.store.skuDetails(type, productIds)));
        return null;
    }
}
