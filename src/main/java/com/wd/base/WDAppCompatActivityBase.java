/*
 * Activity base that hands its lifecycle to the activity core obtained from AppManager. onCreate
 * first initializes AppManager, then registers this activity with two callbacks: a message
 * callback routed to myHandleMessage and an attribution listener routed to onAttributionDone.
 * Stop, destroy, pause, resume, activity results and new intents are forwarded to the same core.
 * Subclasses override the empty hooks, and enterForeground reaches a Unity bridge method through
 * reflection.
 */
package com.wd.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ReflectUtil;
import com.wd.util.debug.WDDebug;
import callback.AttributionListener;
import callback.MessageCallback;
import manager.AppManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WDAppCompatActivityBase extends AppCompatActivity {

  // 进入前台的回调
  Method unitySendMethod = null;

  String unitySendClassName = "com.wd.service.UnitySendMessage";
  String enterForegroundMethodName = "EnterForeground";

  /**
   * Looks up the static method with a single String parameter only while the cached field is null,
   * so a successful lookup is reused on later calls. If the lookup yields null, nothing is
   * invoked.
   */
  protected void enterForeground() {
    try {
      if (null == unitySendMethod) {
        unitySendMethod =
            ReflectUtil.getStaticMethod(
                unitySendClassName, enterForegroundMethodName, String.class);
      }
      if (null != unitySendMethod) {
        // For a static method, reflection ignores the receiver argument, so passing this has no
        // effect; the method always receives an empty string.
        unitySendMethod.invoke(this, "");
      }
    } catch (IllegalAccessException e) {
      WDDebug.LogE("enterForeground IllegalAccessException error =" + e.getMessage());
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      WDDebug.LogE("enterForeground InvocationTargetException error =" + e.getMessage());

      e.printStackTrace();
    }
  }

  /**
   * Empty hooks for subclasses to override; this base does nothing with them.
   */
  public void showAdInspector(View v) {}

  protected void showSplash() {
    AppManager.getActivityCore().showSplashLater();
  }

  protected void closeSplash() {
    AppManager.getActivityCore().scheduleHideSplashImage();
  }

  public void showAd(int index, String id, int adConfigIndex, int bannerVisibility) {}

  public void myHandleMessage(Message msg) {
    WDDebug.LogD("myHandleMessage");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // AppManager must be initialized before getActivityCore is used on the next line.
    AppManager.initialize();
    AppManager.getActivityCore()
        .initialize(
            this,
            new MessageCallback() {
              @Override
              public void onMessage(Message msg) {
                myHandleMessage(msg);
              }
            },
            new AttributionListener() {
              @Override
              public void onAttributed(Object data) {
                // The attribution callback goes to the onAttributionDone hook, so subclasses
                // handle it in one place.
                onAttributionDone();
              }
            });
  }

  protected void onAttributionDone() {}

  @Override
  protected void onStop() {
    super.onStop();
    AppManager.getActivityCore().onStop();
  }

  @Override
  protected void onDestroy() {
    WDDebug.LogD("app onDestroy");
    // Unlike the other forwarded hooks, the core is notified before super.onDestroy, while the
    // activity is still intact.
    AppManager.getActivityCore().onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    AppManager.getActivityCore().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onResume() {
    super.onResume();
    AppManager.getActivityCore().onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    AppManager.getActivityCore().onPause();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    AppManager.getActivityCore().onNewIntent(intent);
  }
}
