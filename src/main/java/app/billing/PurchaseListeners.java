/*
 * Forwards purchase results from the billing client to the owning BillingManager's
 * handlePurchaseUpdate.
 */
package app.billing;

import java.util.List;

import billingapi.BillingOutcome;
import support.KtRuntime;

public final class PurchaseListeners {
    public final BillingManager owner;

    public PurchaseListeners(BillingManager billingManager) {
        this.owner = billingManager;
    }

    /**
     * The list may be null here; with response code 0, handlePurchaseUpdate then takes its
     * debug-message branch.
     */
    public final void onPurchasesUpdated(BillingOutcome billingResult, List list) {
        BillingManager billingManager = this.owner;
        KtRuntime.checkParameterNotNull(billingManager, "this$0");
        KtRuntime.checkParameterNotNull(billingResult, "billingResult");
        billingManager.handlePurchaseUpdate(billingResult, list);
    }

    public final void onPurchasesResult(BillingOutcome billingResult, List list) {
        BillingManager billingManager = this.owner;
        KtRuntime.checkParameterNotNull(billingManager, "this$0");
        KtRuntime.checkParameterNotNull(billingResult, "billingResult");
        // Unlike onPurchasesUpdated, this path rejects a null purchases list before forwarding.
        KtRuntime.checkParameterNotNull(list, "purchases");
        billingManager.handlePurchaseUpdate(billingResult, list);
    }
}
