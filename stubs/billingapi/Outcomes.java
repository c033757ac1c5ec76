// Stand-in for Play Billing's fixed results.
package billingapi;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class Outcomes {
    public static final BillingOutcome ok = new BillingOutcome(BillingResponseCode.OK, "");
    public static final BillingOutcome alreadyConnected = ok;
    public static final BillingOutcome alreadyConnecting = new BillingOutcome(BillingResponseCode.DEVELOPER_ERROR, "Client is already in the process of connecting to billing service.");
    public static final BillingOutcome clientClosed = new BillingOutcome(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed and can't be reused. Please create another instance.");
    public static final BillingOutcome serviceUnavailable = new BillingOutcome(BillingResponseCode.SERVICE_UNAVAILABLE, "Billing service unavailable on device.");
    public static final BillingOutcome serviceDisconnected = new BillingOutcome(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingOutcome timeout = new BillingOutcome(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingOutcome error = new BillingOutcome(BillingResponseCode.ERROR, "An internal error occurred.");
    public static final BillingOutcome emptySkuType = new BillingOutcome(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty.");
    public static final BillingOutcome emptySkuList = new BillingOutcome(BillingResponseCode.DEVELOPER_ERROR, "SKU list can't be empty.");
    public static final BillingOutcome badProductType = new BillingOutcome(BillingResponseCode.DEVELOPER_ERROR, "Please provide a valid product type.");
    public static final BillingOutcome itemNotOwned = new BillingOutcome(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
}
