/*
 * Points code at the layout resource of the native ad template.
 */
package res;

import word.connect.jam.puzzle.association.game.R;

public abstract class NativeAdLayouts {
    public static int nativeAdTemplate = R.layout.wd_native_ad;
}
