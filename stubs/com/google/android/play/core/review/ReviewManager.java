// Stand-in for Play's in-app review library: a review may always be asked for, and the review
// flow ends at once, as Play's does when it chooses not to show one.
package com.google.android.play.core.review;

import android.app.Activity;

import billingapi.CallbackData;

public final class ReviewManager {
    public CallbackData requestReviewFlow() {
        return CallbackData.success(new ReviewInfo());
    }

    /**
     * Ignores both arguments and shows nothing; Play's version returns a Task.
     */
    public CallbackData launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return CallbackData.success(null);
    }

    /** The grant of one review flow. */
    public static final class ReviewInfo {
    }
}
