/*
 * Converts a purchase-flow outcome into a text payload and sends it to MainActivity under the
 * callback name given at construction. It takes the first purchase whose purchaseState is not 4,
 * records it on the activity as purchaseToAcknowledge and describes it. Cancellation, an error or
 * the lack of such a purchase produce other payloads.
 */
package app.billing;

import functions.Action4;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.flukegames.theimpossiblegame2.MainActivity;

import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import lambdas.LambdaBase;

public final class PurchaseCallback extends LambdaBase implements Action4 {
    public final MainActivity activity;
    public final String callbackName;

    public PurchaseCallback(MainActivity mainActivity, String callbackName) {
        super(4);
        this.activity = mainActivity;
        this.callbackName = callbackName;
    }

    @Override
    public final Object call(Object purchasesArg, Object errorArg, Object cancelledArg, Object ownedArg) {
        Iterable purchases = (List)purchasesArg;
        String error = (String)errorArg;
        boolean cancelled = (Boolean)cancelledArg;
        ((Boolean)ownedArg).booleanValue();
        // First purchase that is not pending (purchaseState 4)
        Purchase purchase = null;
        if(purchases != null) {
            for(Object item : purchases) {
                Purchase candidate = (Purchase)item;
                // A missing purchaseState counts as 1, so such a purchase is accepted.
                if(candidate.c.optInt("purchaseState", 1) != 4) {
                    purchase = candidate;
                    break;
                }
            }
        }
        // This value is sent unchanged when the flow was cancelled, or when there is neither an
        // error nor an accepted purchase.
        String result = "null";
        MainActivity activity = this.activity;
        if(!cancelled) {
            if(error != null) {
                result = "{ error: `" + error + "` }";
            } else if(purchase != null) {
                // The purchase is stored only on the success path; other outcomes leave the
                // previous value in place.
                activity.purchaseToAcknowledge = purchase;
                StringBuilder builder = new StringBuilder("{ productId: `").append((String)purchase.b().get(0))
                        .append("`, orderId: `");
                JSONObject json = purchase.c;
                String orderId = json.optString("orderId");
                // An empty orderId is appended as null, which StringBuilder writes as the text
                // null, e.g. "orderId: `null`".
                result = builder.append(!TextUtils.isEmpty(orderId) ? orderId : null).append("`, token: `").append(purchase.getPurchaseToken())
                        .append("`, developerPayload: `").append(json.optString("developerPayload")).append("` }")
                        .toString();
            }
        }
        activity.sendResult(this.callbackName, result);
        return Unit.INSTANCE;
    }
}
