/*
 * screenSize and targetSize give a side length. calculateInSampleSize turns the decoded bounds in
 * options into a power-of-two sample size for that side.
 */
package util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Sizes an image to the screen before it is decoded.
 */
public final class BitmapSizing {
    private BitmapSizing() {
    }

    /** The longer side of the screen in pixels. */
    public static int screenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /** The size an image needs on a screen side: that side itself. */
    public static int targetSize(int side) {
        return side;
    }

    /** The largest power of two that keeps the image's longer side at or above the target size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int side, int targetSize) {
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Compares against the smaller of side and targetSize. For 4000x3000 bounds and 1080:
        // 4000/2=2000 passes, so sample becomes 2; 4000/4=1000 falls below 1080, so the result is
        // 2.
        while (longer / (sample * 2) >= Math.min(side, targetSize)) {
            sample *= 2;
        }
        return sample;
    }
}
