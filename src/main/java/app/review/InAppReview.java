/*
 * Starts the review flow for a ReviewInfo and hands its completion to onDone, which
 * ReviewFlowListener passes as a kind-1 listener.
 */
package app.review;

import com.flukegames.theimpossiblegame2.MainActivity;
import com.google.android.play.core.review.ReviewManager;

import support.ResultListener;

/**
 * Shows the in-app review over the activity.
 */
public final class InAppReview {
    public final MainActivity activity;

    public InAppReview(MainActivity activity) {
        this.activity = activity;
    }

    public void launch(ReviewManager manager, ReviewManager.ReviewInfo reviewInfo, ResultListener onDone) {
        manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(onDone);
    }
}
