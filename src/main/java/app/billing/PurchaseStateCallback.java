/*
 * Reports the state of one product, chosen at construction, to MainActivity under the given
 * callback name. Two scans of the purchase list find the first non-pending purchase and the first
 * pending one (purchaseState 4) whose first product entry equals productId. The reply follows a
 * fixed priority: cancellation, then error, then a completed purchase, then a pending one, and
 * finally whether the product is already owned.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.flukegames.theimpossiblegame2.MainActivity;

import java.util.List;

import org.json.JSONObject;

import functions.Action4;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import lambdas.LambdaBase;

public final class PurchaseStateCallback extends LambdaBase implements Action4 {
    public final MainActivity activity;
    public final String callbackName;
    public final String productId;

    public PurchaseStateCallback(MainActivity mainActivity, String callbackName, String productId) {
        super(4);
        this.activity = mainActivity;
        this.callbackName = callbackName;
        this.productId = productId;
    }

    @Override
    public final Object call(Object purchasesArg, Object errorArg, Object cancelledArg, Object ownedArg) {
        Iterable purchases = (List)purchasesArg;
        String error = (String)errorArg;
        boolean cancelled = (Boolean)cancelledArg;
        boolean alreadyOwned = (Boolean)ownedArg;
        final String productId = this.productId;
        // A purchaseState of 4 is treated as a pending purchase
        Purchase purchase = null;
        if(purchases != null) {
            for(Object item : purchases) {
                Purchase candidate = (Purchase)item;
                // Only the first entry of b() is compared with productId. A missing purchaseState
                // counts as 1.
                if(Intrinsics.areEqual(candidate.b().get(0), productId) && candidate.c.optInt("purchaseState", 1) != 4) {
                    purchase = candidate;
                    break;
                }
            }
        }
        Purchase pendingPurchase = null;
        if(purchases != null) {
            for(Object item : purchases) {
                Purchase candidate = (Purchase)item;
                if(Intrinsics.areEqual(candidate.b().get(0), productId) && candidate.c.optInt("purchaseState", 1) == 4) {
                    pendingPurchase = candidate;
                    break;
                }
            }
        }
        MainActivity activity = this.activity;
        String result;
        // Cancellation beats everything, even an error or a found purchase, and yields the text
        // null.
        if(cancelled) {
            result = "null";
        } else if(error != null) {
            // The error is also written to the log under the tag "JS".
            Log.e("JS", error);
            result = "{ error: `" + error + "` }";
        } else if(purchase != null) {
            // Only a completed match is stored for acknowledgement; a pending match is never
            // stored.
            activity.purchaseToAcknowledge = purchase;
            StringBuilder builder = new StringBuilder("{ productId: `").append((String)purchase.b().get(0))
                    .append("`, orderId: `");
            JSONObject json = purchase.c;
            String orderId = json.optString("orderId");
            result = builder.append(!TextUtils.isEmpty(orderId) ? orderId : null).append("`, token: `").append(purchase.getPurchaseToken())
                    .append("`, developerPayload: `").append(json.optString("developerPayload")).append("` }").toString();
        } else if(pendingPurchase != null) {
            // This is reached only when there is no completed match, so a completed purchase hides
            // a pending one for the same product.
            result = "{ error: `pending` }";
        } else {
            // The already-owned reply is a bare backtick-quoted word, `alreadyOwned`, not an
            // object.
            result = alreadyOwned ? "`alreadyOwned`" : "{ error: `No purchase found` }";
        }
        activity.sendResult(this.callbackName, result);
        return Unit.INSTANCE;
    }
}
