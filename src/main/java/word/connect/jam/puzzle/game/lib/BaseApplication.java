/*
 * Application subclass that publishes its own instance through a static field once the base
 * class's onCreate has run.
 */
package word.connect.jam.puzzle.game.lib;

import android.app.Application;

import com.wd.base.WDApplicationBase;

public class BaseApplication extends WDApplicationBase {

    public static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }
}
