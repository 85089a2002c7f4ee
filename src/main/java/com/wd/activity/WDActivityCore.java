/*
 * Shared state and lifecycle fan-out for the activity core. The activity is held weakly, and each
 * pause, resume, start and destroy is passed to every adapter in the adapter manager's map. Pause,
 * resume and stop are also recorded in lifecycleState. Intents are started either directly on the
 * activity or through a result launcher that the host activity hands in. onSplashRetry,
 * handleIntent and setSplashVisible are empty hooks that subclasses override.
 */
package com.wd.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.wd.adapter.LibInfoBase;
import com.wd.adapter.AdapterBase;
import com.wd.util.debug.WDDebug;

import java.lang.ref.WeakReference;

import google.billing.PayAdapterBase;
import callback.AttributionListener;
import callback.MessageCallback;
import constant.ActivityState;
import manager.AppManager;
import adapter.AdapterType;

public abstract class WDActivityCore extends LibInfoBase {
    protected Application application;
    /**
     * A weak reference lets the activity be collected after it is destroyed, and getActivity then
     * returns null.
     */
    private WeakReference activityRef;
    protected boolean splashAllowed = true;
    /**
     * Set while an external URL is being opened; while it is true, tryShowSplash skips the splash,
     * and onResume clears it.
     */
    protected boolean waitingForAd = false;
    /**
     * True once initialize finds a non-empty interstitial place id; showSplashAd does nothing
     * without it.
     */
    protected boolean hasSplashPlace = false;
    protected boolean splashImageSet;
    protected int splashImageRes;
    protected MessageCallback messageListener;
    protected AttributionListener adCallback;
    protected ActivityState lifecycleState = ActivityState.Resume;

    private ActivityResultLauncher intentLauncher;
    /**
     * When true, the lifecycle observer records no pause, so the next resume does not try to show
     * a splash.
     */
    private boolean flagSet = false;

    public WDActivityCore() {
    }

    public boolean isFlagSet() {
        return flagSet;
    }

    public void onSplashRetry(long milliSeconds) {

    }

    public void handleIntent(Intent intent, int resource) {

    }

    /**
     * Debug output follows WDDebug.IsLogcat, and when it is enabled the common library's version
     * name is logged as well.
     */
    public void initLogging() {
        if (WDDebug.IsLogcat()) {
            WDDebug.SetDebug(true);
            logVersionName("wd_common", "com.wd.common.lib.BuildConfig");
        } else {
            WDDebug.SetDebug(false);
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public Activity getActivity() {
        return this.activityRef != null ? (Activity) this.activityRef.get() : null;
    }

    public Application getApplication() {
        return this.application;
    }


    public void startIntent(Intent intent) {
        startIntentOrSend(intent, false);
    }

    /**
     * With results, the intent goes through the registered launcher and is dropped if none was
     * set; without, it is started directly, which needs getActivity() to be non-null.
     */
    public void startIntentOrSend(Intent intent, boolean withResults) {
        if (withResults == true) {
            if (intentLauncher != null) {
                intentLauncher.launch(intent);
            }
        } else {
            getActivity().startActivity(intent);
        }
    }

    public void setIntentLauncher(ActivityResultLauncher resultLauncher) {
        this.intentLauncher = resultLauncher;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setFlag(boolean flag) {
        this.flagSet = flag;
    }

    public void setSplashVisible(boolean b) {

    }

    /**
     * Request code 99007 also goes to the Play Core adapter; every result, whatever its code, goes
     * to the Play Games adapter when one is present.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WDDebug.LogD("wd_common", "OnActivityResult requestCode:", WDDebug.LogStr(requestCode), ";resultCode:", WDDebug.LogStr(resultCode));
        if (requestCode == 99007) {
            AdapterBase adapterBase = AppManager.getAdapterManager().getAdapter("wd_google_play_core");
            if (adapterBase != null) {
                adapterBase.onActivityResult(requestCode, resultCode, data);
            }
        }
        AdapterBase adapterBase = AppManager.getAdapterManager().getAdapter("wd_google_play_games");
        if (adapterBase != null) {
            adapterBase.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void onDestroy() {
        try {
            WDDebug.LogD("app onDestroy");
            {
                try
                {
                    // An exception from one adapter ends the loop, but the map is still cleared
                    // afterwards, so later lifecycle calls reach no adapters.
                    for (java.util.Map.Entry<String, AdapterBase> obj : AppManager.getAdapterManager().getAdapters().entrySet()) {
                        WDDebug.LogD("wd_common", "app onDestroy ", obj.getKey());
                        obj.getValue().onDestroy();
                    }
                }
                catch (Exception e)
                {
                    WDDebug.LogE("wd_common", new Exception("activity onDestroy " + e.getMessage()));
                }
                AppManager.getAdapterManager().getAdapters().clear();
                AppManager.getEventBus().send(AdapterType.WDFBCrashlytics, "LogNormal", "activity service onDestroy");
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
        }
    }

    public void onNewIntent(Intent intent) {
        AdapterBase firebaseMessagingAdapter = AppManager.getAdapterManager().getAdapter("wd_fcm");
        if (firebaseMessagingAdapter != null) {
            firebaseMessagingAdapter.onNewIntent(intent);
        }
        // The cast expects the wd_ru_store_pay entry, when present, to be a PayAdapterBase.
        PayAdapterBase payAdapterBase = (PayAdapterBase) AppManager.getAdapterManager().getAdapter("wd_ru_store_pay");
        if (payAdapterBase != null) {
            payAdapterBase.onNewIntent(intent);
        }
        // handleIntent runs after the adapters, for new intents as for the launch intent.
        handleIntent(intent, 1);
    }

    public void onPause() {
        lifecycleState = ActivityState.Pause;
        AppManager.getLifecycleManager().pause();
        /*
         * 调用所有适配器 OnPause()
         * */
        try {
            // As in onResume, one failing adapter ends the loop, and the adapters after it miss
            // this call.
            for (java.util.Map.Entry<String, AdapterBase> obj : AppManager.getAdapterManager().getAdapters().entrySet()) {
                WDDebug.LogD("wd_common", "app onPause ", obj.getKey());
                obj.getValue().onPause();
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", new Exception("Activity onPause " + e.getMessage()));
        }
    }


    public void onResume() {
        lifecycleState = ActivityState.Resume;
        AppManager.getLifecycleManager().resume();
        /*
         * 调用所有适配器 OnResume()
         * */
        try {
            for (java.util.Map.Entry<String, AdapterBase> obj : AppManager.getAdapterManager().getAdapters().entrySet()) {
                WDDebug.LogD("wd_common", "app onResume ", obj.getKey());
                obj.getValue().onResume();
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", new Exception("Activity onResume " + e.getMessage()));
        }

        if (waitingForAd) {
            waitingForAd = false;
        }
    }

    /**
     * This loop has no try/catch, so an adapter exception propagates out to the activity's
     * onStart.
     */
    public void onStart() {
        /*
         * 调用所有适配器 OnStart()
         * */
        for (java.util.Map.Entry<String, AdapterBase> obj : AppManager.getAdapterManager().getAdapters().entrySet()) {
            WDDebug.LogD("wd_common", "app onStart ", obj.getKey());
            obj.getValue().onStart();
        }
    }


    public void onStop() {
        // Stop is only recorded here; the adapters are not told.
        lifecycleState = ActivityState.Stop;
    }



}
