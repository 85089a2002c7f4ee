/*
 * Binds the core to the live activity and starts its delayed startup work. initialize stores the
 * activity and both callbacks, wakes the adapter and lifecycle managers, queues timed scheduler
 * messages and notes whether an interstitial place is configured. It then registers the
 * process-wide lifecycle observer and handles the launch intent. handleIntent is also reached from
 * onNewIntent, and here it only logs the parts of a deep-link URI.
 */
package com.wd.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.wd.util.debug.WDDebug;

import callback.AttributionListener;
import callback.MessageCallback;

import app.util.StringUtil;

import manager.AppManager;

public class ActivityCore extends WDSplashActivity {
    /** One observer for the process, so a recreated activity does not add another. */
    private final WDActivityLifecycleObserver lifecycleObserver = new WDActivityLifecycleObserver();

    private static void logConfigError() {
        AppManager.getConfigManager().findConfigErrorLog();
    }

    public void initialize(Activity activity, MessageCallback handlerCallback, final AttributionListener callback) {
        setActivity(activity);
        messageListener = handlerCallback;
        adCallback = callback;

        AppManager.getAdapterManager().onActivity(getActivity());
        AppManager.getLifecycleManager().init();

        if (!AppManager.getAdapterManager().isReady()) {
            initLogging();
        }

        // Codes 1000 and 6100 match cases in WDMessageActivity.myHandleMessage that start and then
        // reload the adapters; the config error log runs between them, at 1.5 s.
        AppManager.getScheduler().sendEmptyMessageDelayed(1000, 1000L);
        AppManager.getScheduler().postDelayed(ActivityCore::logConfigError, 1500L);
        AppManager.getScheduler().sendEmptyMessageDelayed(6100, 3000L);

        // A non-empty interstitial place id sets hasSplashPlace, which showSplashAd needs before
        // it will queue any splash ad.
        String placeId = AppManager.getConfigManager().getOtherString("lib_ad_int_place_id");
        if (!StringUtil.isEmpty(placeId)) {
            hasSplashPlace = true;
        }

        Intent intent = activity.getIntent();
        Bundle bundle = intent.getExtras();
        // A google.message_id extra marks a launch from a push notification, and code 6401 has the
        // wd_fcm adapter handle the push data a second later.
        if(bundle != null && bundle.containsKey("google.message_id")) {
            AppManager.getScheduler().sendEmptyMessageDelayed(6401, 1000L);
        }
        
        // The observer passes the measured background time to tryShowSplash on each process
        // resume.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        handleIntent(getActivity().getIntent(), 1);
    }

    @Override
    public void handleIntent(Intent intent, int resource) {
        super.handleIntent(intent, resource);
        try {
            WDDebug.LogD("wd_common", " handleIntent: ");
            // Only intents that carry a scheme are inspected; the URI parts are logged and any
            // exception is caught and logged.
            if (intent.getScheme() != null) {
                String action = intent.getAction();
                Uri data = intent.getData();
                if (data != null) {
                    String scheme = data.getScheme();
                    WDDebug.LogD("wd_common", "scheme: ", scheme);

                    String host = data.getHost();
                    WDDebug.LogD("wd_common", "host: ", host);

                    String path = data.getPath();
                    WDDebug.LogD("wd_common", "path: ", path);

                    String queryString = data.getQuery();
                    WDDebug.LogD("wd_common", "queryString: ", queryString);

                    String queryParameter = data.getQueryParameter("param");
                    WDDebug.LogD("wd_common", "queryParameter: ", queryParameter);

                    data.getQuery();
                }
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
        }
    }
}
