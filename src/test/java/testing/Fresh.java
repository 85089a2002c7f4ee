/*
 * Clears registered adapters and recorded game messages, re-enables the splash, clears the flag,
 * and nulls WDAppDatabase's private static instance through reflection.
 */
package testing;

import com.unity3d.player.UnityPlayer;
import com.wd.room.WDAppDatabase;

import java.lang.reflect.Field;

import manager.AppManager;

/** Puts back what the SDK keeps in statics between two tests of one class. */
public final class Fresh {
    private Fresh() {
    }

    public static void program() throws Exception {
        AppManager.getAdapterManager().getAdapters().clear();
        AppManager.getActivityCore().setSplashEnabled(true);
        AppManager.getActivityCore().setFlag(false);
        UnityPlayer.messages.clear();
        Field db = WDAppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }
}
