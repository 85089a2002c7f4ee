/*
 * Gives the config manager its asset file name before the base class's onCreate, then runs
 * StartupInitializer after it.
 */
package word.connect.jam.puzzle.association.game;

import manager.AppManager;

import startup.StartupInitializer;

import word.connect.jam.puzzle.game.lib.BaseApplication;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        AppManager.getConfigManager().onCreate(this, "wordpuzzle_gp_assets.json");
        super.onCreate();
        StartupInitializer.init(this);
    }
}
