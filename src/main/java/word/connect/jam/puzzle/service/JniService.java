/*
 * Static bridge that native code calls into. init stores the activity and makes the single
 * JniService instance its own delegate. After that, the static helpers forward to the activity,
 * the payment bridge, the app event bus or display utilities. Queries about switches answer with
 * the strings "1" or "0". Many entry points are empty or return constants.
 */
package word.connect.jam.puzzle.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.wd.jni.WDJniBase;
import com.wd.util.WDBundle;

import payment.PaymentBridge;

import app.util.DisplayUtil;

import adapter.AdapterType;

import manager.AppManager;

import share.ShareManager;

import word.connect.jam.puzzle.game.lib.BaseAppActivity;

public class JniService extends WDJniBase {

  public static boolean isDebug = false;
  @SuppressLint("StaticFieldLeak")
  private static BaseAppActivity appActivity;
  @SuppressLint("StaticFieldLeak")
  private static final JniService instance = new JniService();

  /**
   * This must run before any helper that uses appActivity, since those helpers dereference it
   * directly. BaseAppActivity.onCreate makes this call.
   */
  public static void init(BaseAppActivity activity) {
    instance.setDelegate(instance);
    appActivity = activity;
  }

  private static void setShareCallBack() {
    ShareManager.setCallback();
  }

  public static void bonus(int score, int back) {

  }

  public static void crossEvent(int score, int count) {

  }

  public static void setPlayerLevel(int level) {

  }

  public static void setUserLevelAndroid(int level) {

  }

  @Override
  public void onEventCount(String data, WDBundle param) {

  }

  public static void pushUserData(String userData) {
    PaymentBridge.pushUserData(userData);
  }

  public static void PaymentReturnData(String returnData) {
    PaymentBridge.onPaymentReturnData(returnData);
  }

  public static void onLogin(int type) {
    // The type argument is not used, so every login sends the same "Login" message to the GPGames
    // adapter.
    AppManager.getEventBus().send(AdapterType.GPGames, "Login");
  }

  @Deprecated
  public static boolean getADStatus(int type) {
    return false;
  }

  public static String GetDeviceIdAS() {
    return "";
  }


  /**
   * The key argument is ignored, and the answer depends only on the activity's flag.
   */
  public static String isGMBtnOn(String key) {
    return appActivity.isGMBtnOn() ? "1" : "0";
  }

  public static void buy(String date, float amount) {

  }

  public static void buylyCatchException(String date) {

  }

  public static String isDebugWindowOn(String key) {
    return appActivity.isDebugWindowOn() ? "1" : "0";
  }

  public static String isinAppBuy(String key) {
    return appActivity.isinAppBuy() ? "1" : "0";
  }

  public static boolean isVisitor() {
    return true;
  }

  public static void hideLogo() {
    appActivity.hideLogo();
  }

  public static void initSdk(int type) {
    appActivity.initSdk();
  }

  @Override
  public void customMethod(String methodId, String data) {
    // Only the "CopyTextToClipboard" id does anything; other ids fall through with no effect.
    switch (methodId) {
      case "CopyTextToClipboard":
        appActivity.copyTextToClipboard(data);
        break;
    }
  }

  public static void toShare(String desc_str, String des, String type) {
    // Posts an empty task to the main thread, so the call has no visible effect.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  public static void vibrate(int msec) {
    DisplayUtil.vibrate(appActivity, msec);
  }

  @Override
  public void toPay(int money, int key) {

  }

  public static void downloadApp(String url) {

  }

}
