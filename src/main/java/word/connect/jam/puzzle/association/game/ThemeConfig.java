/*
 * Mutable static theme resource id that AppActivity passes to FirebaseAdapter.initStatic.
 */
package word.connect.jam.puzzle.association.game;

public abstract class ThemeConfig {
    public static int themeId = R.style.Theme_Splash;
}
