/*
 * The review request is asynchronous: its listener launches the flow with the ReviewInfo it gets
 * back, and the end of the flow is only logged.
 */
package review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.wd.util.debug.WDDebug;

/**
 * Asks Play for a review flow and launches it over the activity.
 */
public class ReviewLauncher {
    public void launchReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult())
                        .addOnCompleteListener(done -> WDDebug.LogD("wd_google_play_core", "review flow done"));
            } else {
                // A failed request is logged, no review flow is shown, and the caller is not told.
                WDDebug.LogE("wd_google_play_core", task.getException());
            }
        });
    }
}
