// Stand-in for Play Billing's receiver of the Play Store's PURCHASES_UPDATED broadcast.
package billingapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.PurchaseListeners;
import billinghelpers.ReceiverManager;

public final class UpdatesReceiver extends BroadcastReceiver {
    public final ReceiverManager receiverManager;
    public final PurchaseListeners listener;
    public boolean registered;

    public UpdatesReceiver(ReceiverManager receiverManager, PurchaseListeners listener) {
        this.receiverManager = receiverManager;
        this.listener = listener;
    }

    /** Hands the outcome of a purchase flow, with its purchases if any, to the listener. */
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        List<Purchase> purchases = data == null ? null : new ArrayList<>();
        try {
            for (int i = 0; data != null && i < data.size(); i++) {
                purchases.add(new Purchase(new JSONObject(data.get(i))));
            }
        } catch (JSONException exception) {
            // Bad purchase JSON throws in this stub; the real receiver logs it and reports no
            // purchases.
            throw new IllegalStateException(exception);
        }
        BillingOutcome outcome = new BillingOutcome(intent.getIntExtra("RESPONSE_CODE", BillingResponseCode.ERROR), intent.getStringExtra("DEBUG_MESSAGE"));
        listener.onPurchasesUpdated(outcome, purchases);
    }
}
