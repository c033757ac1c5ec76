/*
 * Formats one SkuDetails as a short text entry; the shared instance is the formatter used when
 * joining product lists.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import functions.Action1;
import lambdas.LambdaBase;
import support.KtRuntime;

public final class SkuDetailFormatter extends LambdaBase implements Action1 {
    public static final SkuDetailFormatter instance = new SkuDetailFormatter(1);

    public SkuDetailFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object call(Object obj) {
        SkuDetails skuDetails = (SkuDetails) obj;
        KtRuntime.checkParameterNotNull(skuDetails, "skuDetail");
        JSONObject json = skuDetails.b;
        // optString gives an empty string for a missing key, so a result looks like { productId:
        // `coins`, price: `` } when price is absent.
        return "{ productId: `" + json.optString("productId") + "`, price: `" + json.optString("price") + "` }";
    }
}
