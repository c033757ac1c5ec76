// Stand-in for Play Billing's purchase: c is the JSON the Play Store sent.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    /**
     * The real constructor takes JSON text plus a signature.
     */
    public Purchase(JSONObject json) {
        this.c = json;
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    /** The purchased product ids. */
    public ArrayList<String> b() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }
}
