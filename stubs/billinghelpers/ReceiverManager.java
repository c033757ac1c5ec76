// Stand-in for Play Billing's holder of the purchase updates receiver.
package billinghelpers;

import android.content.Context;

import app.billing.PurchaseListeners;
import billingapi.UpdatesReceiver;

public final class ReceiverManager {
    public final Context context;
    public final UpdatesReceiver receiver;

    public ReceiverManager(Context context, PurchaseListeners listener) {
        this.context = context;
        this.receiver = new UpdatesReceiver(this, listener);
    }
}
