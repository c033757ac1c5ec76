// Stand-in for Play Billing's client type: its response codes.
package com.android.billingclient.api;

public final class BillingClient {
    /**
     * The real set also has FEATURE_NOT_SUPPORTED, BILLING_UNAVAILABLE and ITEM_UNAVAILABLE.
     */
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
