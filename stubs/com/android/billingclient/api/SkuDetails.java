// Stand-in for Play Billing's product details: b is the JSON the Play Store sent.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(JSONObject json) {
        this.b = json;
    }

    public String getSku() {
        return b.optString("productId");
    }
}
