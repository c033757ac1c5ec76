/*
 * Adapts a ResultListener result into a no-argument callback: each result runs onComplete after
 * null checks on the callback and the data.
 */
package app.billing;

import billingapi.CallbackData;
import functions.Action0;
import support.KtRuntime;
import support.ResultListener;

public final class CompletionListener implements ResultListener {
    public final int kind;

    public final Action0 onComplete;

    @Override
    public final void onResult(CallbackData data) {
        int kind = this.kind;
        Action0 onComplete = this.onComplete;
        // Both branches behave the same; kind changes only the parameter name reported if a null
        // check fails.
        switch(kind) {
            case 0:
                KtRuntime.checkParameterNotNull(onComplete, "$onComplete");
                KtRuntime.checkParameterNotNull(data, "it");
                onComplete.call();
                return;
            default:
                KtRuntime.checkParameterNotNull(onComplete, "$onComplete");
                KtRuntime.checkParameterNotNull(data, "<anonymous parameter 0>");
                onComplete.call();
                return;
        }
    }

    public CompletionListener(Action0 onComplete, int kind) {
        this.kind = kind;
        this.onComplete = onComplete;
    }
}
