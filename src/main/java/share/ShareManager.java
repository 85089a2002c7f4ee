/*
 * setCallback does nothing, so calling it has no effect.
 */
package share;

/**
 * Sharing from the game. The share result is not reported back in this app, so there is no
 * callback to set.
 */
public final class ShareManager {
    private ShareManager() {
    }

    public static void setCallback() {
    }
}
