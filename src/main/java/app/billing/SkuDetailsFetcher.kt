/*
 * Fetches SKU details for a given type and list, suspending until a BillingConnector resumes it
 * with a Pair of details text and an optional error. The type and list are read from the request
 * object first, so a missing value throws before any billing work. Each failure branch logs its
 * outcome and passes it to connector.onSkuDetails with null details.
 */
package app.billing

import android.text.TextUtils
import com.google.android.gms.internal.play_billing.s_2
import kotlin.coroutines.suspendCoroutine
import o1.g_2
import billingapi.Outcomes
import o1.m_2
import logevents.LogEvents

class SkuDetailsFetcher(
    private val client: BillingManager,
    private val skuParams: g_2,
) {
    suspend fun fetch(): Pair<String, String?> {
        val billingClient = client.billingClient

        val skuType = skuParams.a ?: throw IllegalArgumentException("SKU type must be set")
        val sku = skuParams.b ?: throw IllegalArgumentException("SKU list must be set")

        // The branches are checked in order: readiness, then the type, then the list, and the
        // first that matches decides the outcome. Only the last branch builds a query and hands
        // over the connector.
        return suspendCoroutine { continuation ->
            val connector = BillingConnector(client, continuation)
            when {
                !billingClient.isReady -> {
                    val result = Outcomes.serviceDisconnected
                    billingClient.logger.logFailure(LogEvents.failureEvent(2, 8, result))
                    connector.onSkuDetails(result, null)
                }
                // An empty type string passes the null check above but is rejected here.
                TextUtils.isEmpty(skuType) -> {
                    s_2.e("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    val result = Outcomes.emptySkuType
                    billingClient.logger.logFailure(LogEvents.failureEvent(49, 8, result))
                    connector.onSkuDetails(result, null)
                }
                sku == null -> {
                    s_2.e("BillingClient", "Please fix the input params. The list of SKUs can't be empty.")
                    val result = Outcomes.emptySkuList
                    billingClient.logger.logFailure(LogEvents.failureEvent(48, 8, result))
                    connector.onSkuDetails(result, null)
                }
                else -> {
                    val queryRunnableFinal = m_2(billingClient, skuType, sku, connector)
                    val listenerFinal = h.j_2(billingClient, connector, 11)
                    val executorService = billingClient.b()

                    // On a null return, the outcome from d() is logged and returned through the
                    // connector with no details.
                    if (billingClient.f(queryRunnableFinal, 30000, listenerFinal, executorService) == null) {
                        val result = billingClient.d()
                        billingClient.logger.logFailure(LogEvents.failureEvent(25, 8, result))

                        connector.onSkuDetails(result, null);
                    }
                }
            }
        }
    }
}
