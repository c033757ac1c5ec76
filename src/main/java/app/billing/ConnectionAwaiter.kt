/*
 * Exposes BillingManager.startConnection as a suspend await call and returns its result unchanged.
 */
package app.billing

class ConnectionAwaiter(
    private val client: BillingManager,
) {
    suspend fun await() = client.startConnection()
}
