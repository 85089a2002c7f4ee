/*
 * Host activity that forwards its lifecycle calls, new intents and activity results to the shared
 * ActivityCore from AppManager. onCreate prepares AppManager and initializes the core with two
 * callbacks. Messages that fall to the default case of WDMessageActivity.myHandleMessage come back
 * to myHandleMessage here, and attribution comes back to enterForeground. It then registers
 * launchers for media picking, multiple permissions and plain activity results. enterForeground
 * calls a static EnterForeground(String) method by reflection.
 */
package com.wd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.wd.util.debug.WDDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import callback.AttributionListener;
import callback.MessageCallback;
import manager.AppManager;
import app.util.ReflectUtil;

public class WDActivityBase extends ComponentActivity {
    //用于调用Java 侧的 相册 模块
    private final ActivityResultLauncher mPickerMedia =
        registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                dispatchPickedUri((Uri) uri);
            });
    private static void dispatchPickedUri(final Uri uri) {
        // With no picker callback registered, the result is dropped.
        if(AppManager.getIntentManager().getPickerCallback() != null) {
            AppManager.getIntentManager().getPickerCallback().onPicked(uri);
        }
    }

    private static void dispatchPermissionResult(final Map<String, Boolean> result) {
        AppManager.getPermissionManager().onPermissionResult(result);
    }


    Method mEnterForeground = null;
    String classNameUnitySendMessage = "com.wd.service.UnitySendMessage";
    protected void enterForeground() {
        try {
            // The lookup repeats until it succeeds, then the Method is reused; the receiver passed
            // to invoke is ignored because the target is static.
            if (mEnterForeground == null) {
                mEnterForeground = ReflectUtil.getStaticMethod(classNameUnitySendMessage, staticMethodName_EnterForeground, String.class);
            }
            if (mEnterForeground != null) {
                mEnterForeground.invoke(this, "");
            }
        } catch (IllegalAccessException e) {
            WDDebug.LogE("enterForeground IllegalAccessException error ="+e.getMessage());
        } catch (InvocationTargetException e) {
            WDDebug.LogE("enterForeground InvocationTargetException error ="+e.getMessage());
        }
    }
    String staticMethodName_EnterForeground = "EnterForeground";

    /**
     * Called through the MessageCallback given to initialize for codes with no case of their own
     * in WDMessageActivity.myHandleMessage; this base version only logs.
     */
    public void myHandleMessage(android.os.Message msg) {
        WDDebug.LogD("myHandleMessage");
    }

    protected void myOnActivityResult(final ActivityResult result) {
        // Only successful results are forwarded, under request code 0, so they never match the
        // 99007 branch of WDActivityCore.onActivityResult.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            AppManager.getActivityCore().onActivityResult(0,result.getResultCode(), data);
        }

    }

    private ActivityResultLauncher activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.prepare();
        ActivityCore activity = AppManager.getActivityCore();
        activity.initialize(this, new MessageCallback() {
            @Override
            public void onMessage(Message message) {
                myHandleMessage(message);
            }
        }, new AttributionListener() {
            @Override
            public void onAttributed(Object adResultBundle) {
                onAttributionDone();
            }
        });

        /*
         * 用于调用Java 侧的 相册 模块
         * onCreate 必须
         * */
        AppManager.getIntentManager().registerPicker(mPickerMedia);

        // Permission results go to the permission manager, which keeps this launcher to start its
        // requests.
        ActivityResultLauncher launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                dispatchPermissionResult(result);
            });
        AppManager.getPermissionManager().registerPermission(launcher);

        // This launcher backs startIntentOrSend(intent, true) in the core, and its results come
        // back through myOnActivityResult.
        activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                myOnActivityResult(result);
            });

        //重要,设置Intent启动器
        AppManager.getActivityCore().setIntentLauncher(activityResultLauncher);
    }

    protected void closeSplash() {
        AppManager.getActivityCore().scheduleHideSplashImage();
    }

    protected void onStarted() {
    }


    /**
     * Kept from code shrinking so it can be called by name; it builds the splash views through the
     * core.
     */
    @Keep
    public void renderView() {
        AppManager.getActivityCore().renderSplashImage();
    }

    @Override
    protected void onDestroy() {
        WDDebug.LogD("app onDestroy");
        // The core destroys and clears every adapter before the activity's own teardown runs.
        AppManager.getActivityCore().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        AppManager.getActivityCore().onNewIntent(intent);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppManager.getActivityCore().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getActivityCore().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getActivityCore().onResume();
    }

    protected void onAttributionDone() {
        enterForeground();
    }


    protected void showSplash() {
        AppManager.getActivityCore().showSplashLater();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppManager.getActivityCore().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppManager.getActivityCore().onStop();
    }

    public void showAd(int showAdMode, String name, int count, int adType) {
    }

    public void showAdInspector(View view) {
        if (AppManager.getAdManager() == null || AppManager.getAdManager().getAdBase() == null) {
            return;
        }

        /*
         * 显示广告测试页面
         */
        AppManager.getAdManager().getAdBase().showAdInspector();
        AppManager.getActivityCore().setInspectorVisible(false);
    }

    public void testAction(String action, String param) {
    }
}
