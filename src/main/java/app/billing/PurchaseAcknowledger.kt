/*
 * Consumes the purchase the activity holds in purchaseToAcknowledge and reports the outcome to the
 * named callback. The method suspends on a continuation wrapped in a ConsumeCallback, which is
 * resumed with a String?: an error message, or null when there is no error. Only after that resume
 * does the activity get its answer.
 */
package app.billing

import android.util.Log
import com.flukegames.theimpossiblegame2.MainActivity
import kotlin.coroutines.suspendCoroutine
import o1.f_2
import billingapi.Outcomes
import o1.n_2
import logevents.LogEvents

class PurchaseAcknowledger(
    private val activity: MainActivity,
    private val callbackName: String) {
    suspend fun acknowledge() {
        val thisManager = activity.inAppPurchases

        val purchase = activity.purchaseToAcknowledge
        // A purchase without a token throws here, before any billing call is attempted.
        val purchaseToken = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
        val consumeParams = f_2().apply {
            this.b = purchaseToken
        }


        val errorMsg = suspendCoroutine<String?> { continuation ->
            val connector = ConsumeCallback(continuation)

            val billingClient = thisManager.billingClient
            when {
                // If the client is not ready, the disconnected outcome is logged and handed
                // straight to the callback together with the token, with no service call.
                !billingClient.isReady -> {
                    val result = Outcomes.serviceDisconnected
                    billingClient.logger.logFailure(LogEvents.failureEvent(2, 4, result))

                    connector.onConsumeResponse(result, consumeParams.b)

                }
                else -> {
                    val consumeRunnableFinal = n_2(billingClient, consumeParams, connector,0)
                    val consumeListenerFinal = b0.a_2(billingClient, connector, consumeParams, 4, 0)
                    // On a null return, the outcome from d() is logged and delivered through the
                    // same callback, again with the token.
                    if (billingClient.f(consumeRunnableFinal, 30000, consumeListenerFinal, billingClient.b()) == null) {
                        val result = billingClient.d()
                        billingClient.logger.logFailure(LogEvents.failureEvent(25, 4, result))

                        connector.onConsumeResponse(result, consumeParams.b)

                    }
                }
            }

        }

        // Errors are wrapped in backticks, the same quoting PurchaseQuery uses inside its error
        // object. When there is no error, an empty string is sent.
        val errorStringParameter = if(errorMsg != null)  "`${errorMsg}`" else ""

        // The two branches send the same value, and only the error branch also writes it to the
        // log.
        if(errorMsg != null) {
            Log.e("JS", errorMsg)
            activity.sendResult(callbackName, errorStringParameter)
        } else {
            activity.sendResult(callbackName, errorStringParameter)
        }
    }
}
