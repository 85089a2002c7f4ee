/*
 * Application base that runs before any activity. It sets up the activity core, the context holder
 * and the startup and service modules in onCreate, and gives WebView a per-process data directory
 * suffix while the base context is attached.
 */
package com.wd.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import app.util.ContextHolder;
import manager.AppManager;

public class WDApplicationBase extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    AppManager.getActivityCore().setApplication(this);

    ContextHolder.setContext(this);
    AppManager.getStartupModule().init();
    AppManager.getServiceModule().init();
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    fixWebView();
  }

  protected void fixWebView() {
    // setDataDirectorySuffix exists only from API 28. It must run before any WebView is created in
    // the process, which is why it is called from attachBaseContext, ahead of onCreate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WebView.setDataDirectorySuffix("my_suffix");
    }
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
  }
}
