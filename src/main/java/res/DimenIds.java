/*
 * Points code at the integer resource that sets the native banner height.
 */
package res;

import word.connect.jam.puzzle.association.game.R;

public abstract class DimenIds {
    /** An integer resource in dp, read with getInteger. */
    public static int nativeBannerHeight = R.integer.wd_native_banner_height;
}
