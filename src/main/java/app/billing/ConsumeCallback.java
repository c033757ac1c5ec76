/*
 * Resumes a suspended caller with the result of a consume request.
 */
package app.billing;

import billingapi.BillingOutcome;
import kotlin.coroutines.Continuation;
import support.KtRuntime;

public final class ConsumeCallback {
    public final Continuation continuation;

    public ConsumeCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    public final void onConsumeResponse(BillingOutcome billingResult, String str) {
        KtRuntime.checkParameterNotNull(billingResult, "billingResult");
        KtRuntime.checkParameterNotNull(str, "<anonymous parameter 1>");
        // Resumes with null when the response code is 0, otherwise with the debug message; the
        // second argument is only null-checked.
        this.continuation.resumeWith(billingResult.responseCode == 0 ? null : billingResult.debugMessage);
    }
}
