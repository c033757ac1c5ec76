// Stand-in for the Play Store's billing service, bound by BillingClientCore. It keeps a product
// catalogue and the purchases the user owns. It answers unpaid: a purchase flow ends
// user-cancelled, unless a test's own call to pay() or own() says otherwise.
package com.android.vending;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStore extends Binder {
    /** Product id to price. */
    private final Map<String, String> catalogue = new LinkedHashMap<>();
    /** Product id to the purchase the user owns. */
    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private final Set<String> paid = new HashSet<>();
    private int orders;

    public synchronized void addProduct(String productId, String price) {
        catalogue.put(productId, price);
    }

    /** A test's call: the next purchase flow for productId is paid. */
    public synchronized void pay(String productId) {
        paid.add(productId);
    }

    /** A test's call: the user owns productId already. */
    public synchronized void own(String productId) {
        owned.put(productId, newPurchase(productId));
    }

    /** The details of the asked products that the catalogue has. */
    public synchronized List<SkuDetails> skuDetails(String type, List<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : productIds) {
            if (catalogue.containsKey(productId)) {
                details.add(new SkuDetails(json("productId", productId, "type", type, "price", catalogue.get(productId))));
            }
        }
        return details;
    }

    /**
     * type is ignored and every owned purchase is returned; the real query answers only purchases
     * of the asked type.
     */
    public synchronized List<Purchase> purchases(String type) {
        return new ArrayList<>(owned.values());
    }

    /** Whether a purchase with token was owned; it is owned no more. */
    public synchronized boolean consume(String token) {
        return owned.values().removeIf(purchase -> purchase.getPurchaseToken().equals(token));
    }

    /** Runs the purchase flow for productId and sends its outcome to the app. */
    public synchronized void purchase(Context app, String productId) {
        Intent outcome = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(app.getPackageName());
        if (owned.containsKey(productId)) {
            outcome.putExtra("RESPONSE_CODE", BillingResponseCode.ITEM_ALREADY_OWNED).putExtra("DEBUG_MESSAGE", "Item is already owned.");
        } else if (paid.remove(productId)) {
            Purchase purchase = newPurchase(productId);
            owned.put(productId, purchase);
            ArrayList<String> data = new ArrayList<>();
            data.add(purchase.c.toString());
            outcome.putExtra("RESPONSE_CODE", BillingResponseCode.OK).putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
        } else {
            outcome.putExtra("RESPONSE_CODE", BillingResponseCode.USER_CANCELED).putExtra("DEBUG_MESSAGE", "User canceled.");
        }
        app.sendBroadcast(outcome);
    }

    private Purchase newPurchase(String productId) {
        JSONObject json = json("orderId", "order-" + ++orders, "purchaseToken", UUID.randomUUID().toString(), "developerPayload", "");
        try {
            json.put("productIds", new JSONArray().put(productId)).put("purchaseState", 0);
        } catch (JSONException exception) {
            throw new IllegalStateException(exception);
        }
        return new Purchase(json);
    }

    /** A JSON object of the given names and string values. */
    private static JSONObject json(String... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException exception) {
            throw new IllegalStateException(exception);
        }
        return json;
    }
}
