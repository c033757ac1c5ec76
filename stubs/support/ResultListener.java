// Stand-in for Google Play services' task listener (OnCompleteListener).
package support;

import billingapi.CallbackData;

public interface ResultListener {
    /**
     * Gets CallbackData, where OnCompleteListener gets the finished Task.
     */
    void onResult(CallbackData data);
}
