/*
 * Stand-in for Play's in-app review (the Play Store is not on this machine): a review flow is
 * granted and completes as soon as it is launched; launches are counted.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {
    /** How many review flows were launched in this process. */
    public static int launched;

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        launched++;
        return Tasks.forResult(null);
    }
}
