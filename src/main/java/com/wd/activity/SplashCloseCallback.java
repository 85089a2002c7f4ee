/*
 * Clears the splash activity's cached ad helper when the shown page is dismissed, so the next
 * showAdPage call fetches a fresh one.
 */
package com.wd.activity;

import callback.ActionCallback;

class SplashCloseCallback implements ActionCallback {
    final WDSplashActivity splash;

    SplashCloseCallback(WDSplashActivity activity) {
        this.splash = activity;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onDismissed() {
        splash.adHelper = null;
    }
}
