/*
 * Converts dp to pixels using display density cached from the first context given. It also
 * vibrates the device after checking the VIBRATE permission, asking AppManager's permission
 * handler to request it when missing.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.wd.util.debug.WDDebug;

import manager.AppManager;

public abstract class DisplayUtil  {
    /**
     * Filled once from the first context and never refreshed, so later contexts or configuration
     * changes leave it unchanged.
     */
    private static DisplayMetrics displayMetrics;


    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static int dpToPx(Context context, float value) {
        // Adds 0.5 and truncates, for example 10 dp at density 2.75 gives 27.5+0.5 = 28. For
        // negatives truncation moves toward zero: -1 dp at 1.75 gives -1 here but -2 from
        // dpToPxRound.
        return (int) ((value * getDensity(context)) + 0.5f);
    }

    public static int dpToPxRound(Context context, float value) {
        return Math.round(value * getDensity(context));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        return displayMetrics;
    }

    public static boolean hasVibratePermission(Context context) {
        boolean hv = true;

        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            hv = false;
            // When permission is missing the context must be an Activity for this cast. The
            // request is made only while it isn't finishing, and this call still returns false.
            if (!((Activity) context).isFinishing()) {
                AppManager.getPermissionHandler().requestPermission(Manifest.permission.VIBRATE, null);
            }

        }
        return hv;
    }

    public static void vibrate(Context context, long milliseconds) {
        if (!hasVibratePermission(context)) return;
        try {
            Vibrator v = (Vibrator) context.getSystemService(Activity.VIBRATOR_SERVICE);
            if (v != null && v.hasVibrator()) {
                // Cancels any running vibration so the new duration replaces it. From API 26 a
                // one-shot VibrationEffect at default amplitude is used.
                v.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(milliseconds);
                }
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
        }
    }
}
