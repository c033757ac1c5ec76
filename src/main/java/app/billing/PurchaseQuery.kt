/*
 * Connects billing, installs a PurchaseCallback bound to the named callback, then requests in-app
 * purchases using the manager's shared purchaseListener. A failed connection sends an error object
 * and stops. If the client is not ready, the type is empty, or the request call returns null, the
 * failure outcome is passed to purchaseListener.onPurchasesResult from this method.
 */
package app.billing

import android.text.TextUtils
import com.flukegames.theimpossiblegame2.MainActivity
import com.google.android.gms.internal.play_billing.s_2
import com.google.android.gms.internal.play_billing.w2_2
import billingapi.Outcomes
import o1.n_2
import logevents.LogEvents

class PurchaseQuery (
    private val activity: MainActivity,
    private val callbackName: String) {
    suspend fun query() {
        // A non-null string from startConnection is an error message. It goes back inside an error
        // object, and nothing after it runs.
        val connectionString = activity.inAppPurchases.startConnection()
        if(connectionString != null) {
            activity.sendResult(callbackName, "{ error: `${connectionString}` }")
            return;
        }

        val thisManager = activity.inAppPurchases
        // This is stored on the shared manager, so each call replaces the callback installed by
        // the previous query.
        thisManager.purchaseCallback = PurchaseCallback(activity, callbackName)

        val productType = "inapp"
        val billingClient = thisManager.billingClient
        val res =  when {
            !billingClient.isReady -> {
                val result = Outcomes.serviceDisconnected
                billingClient.logger.logFailure(LogEvents.failureEvent(2, 9, result));
                w2_2.d
                result
            }
            TextUtils.isEmpty(productType) -> {
                s_2.e("BillingClient", "Please provide a valid product type.");
                val result = Outcomes.badProductType
                billingClient.logger.logFailure(LogEvents.failureEvent(50, 9, result));
                w2_2.d
                result
            }
            else -> {
                val queryRunnableFinal = n_2(billingClient, productType, thisManager.purchaseListener, 2)
                val queryListenerFinal = h.j_2(billingClient, thisManager.purchaseListener, 12)
                val executorService = billingClient.b()

                // A non-null return ends the method here, and this method then makes no call to
                // purchaseListener.
                if (billingClient.f(queryRunnableFinal, 30000, queryListenerFinal, executorService) != null) {
                    return;
                }
                val result = billingClient.d();
                billingClient.logger.logFailure(LogEvents.failureEvent(25, 9, result));
                w2_2.d
                result
            }
        }
        // Only the failure branches reach this line, and each passes its outcome along with b_2.g
        // as the second argument.
        val purchaseListener = thisManager.purchaseListener;
        purchaseListener.onPurchasesResult(res, com.google.android.gms.internal.play_billing.b_2.g);
    }

}
