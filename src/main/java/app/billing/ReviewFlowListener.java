/*
 * Chains the two review steps. A kind-0 listener, when task.k() holds, casts task.h() to
 * ReviewInfo and launches the flow with a new kind-1 listener carrying the same onComplete. Every
 * other outcome, a kind-0 task where k() is false or any kind-1 result, ends in
 * onComplete.invoke(), so either path ends in one call to onComplete.
 */
package app.billing;

import com.google.android.play.core.review.ReviewManager;

import app.callbacks.BridgeCallback;
import app.review.InAppReview;
import billingapi.CallbackData;
import support.ResultListener;

/**
 * Kind 0 listens to the review request: a granted request launches the review flow, and kind 1
 * listens to that. onComplete runs when the flow has ended or the request failed.
 */
public final class ReviewFlowListener implements ResultListener {
    public final ReviewManager manager;
    public final InAppReview review;
    public final BridgeCallback onComplete;
    public final int kind;

    public ReviewFlowListener(ReviewManager manager, InAppReview review, BridgeCallback onComplete, int kind) {
        this.manager = manager;
        this.review = review;
        this.onComplete = onComplete;
        this.kind = kind;
    }

    @Override
    public void onResult(CallbackData task) {
        if (kind == 0 && task.k()) {
            review.launch(manager, (ReviewManager.ReviewInfo) task.h(), new ReviewFlowListener(manager, review, onComplete, 1));
        } else {
            onComplete.invoke();
        }
    }
}
