/*
 * Sends ad lifecycle events as bundles over the app event bus, addressed to the FirebaseEvent
 * adapter type. SetPlatform stores a platform shared by every event. AnaInit stamps the start time
 * that AnaInitSuccess subtracts. Both report through Analytics, which adds only the fields that
 * carry a value.
 */
package com.wd.ad.data;

import com.wd.util.WDBundle;
import com.wd.util.debug.WDDebug;

import app.util.StringUtil;
import util.TimeUtil;

import constants.AdKeys;

import manager.AppManager;
import adapter.AdapterType;

public class WDAdAnalytics {

    private static String _platform;
    /**
     * Set by AnaInit and read by AnaInitSuccess to get the time since init, so AnaInit has to run
     * first.
     */
    private static long mInitTime;

    public static void SetPlatform(String platform) {
        _platform = platform;
    }

    public static void AnaInit() {
        mInitTime = TimeUtil.now();
        Analytics("init", "", "", "", "", -1, -1);
    }

    public static void AnaInitSuccess() {
        Analytics(AdKeys.AD_INIT_SUCCESS, "", "", "", "", -1, TimeUtil.now() - mInitTime);
    }

    /**
     * To leave a field out, pass an empty string, or a negative value or duration, as AnaInit does
     * with -1.
     */
    public static void Analytics(String type, String adUnitId, String adPlaceId, String adSourceName, String errorMessage, double value, long duration) {
        if (StringUtil.isEmpty(_platform)) {
            // This is only logged; the event is still sent with whatever platform is set.
            WDDebug.LogE("wd_ad", "platform is null");
        }
        String eventName = AdKeys.EVENT_NAME;
        if (null == type) {
            WDDebug.LogE("wd_ad", "ad type is null");
        }

        WDBundle bundle = WDBundle.obtainWith(AdKeys.PLATFORM_KEY, _platform);
        bundle.tag = eventName;
        bundle.putString(AdKeys.AD_TYPE_KEY, type);

        if (!StringUtil.isEmpty(adUnitId)) {
            bundle.putString(AdKeys.AD_UNIT_ID_KEY, adUnitId);
        }
        if (!StringUtil.isEmpty(adPlaceId)) {
            bundle.putString(AdKeys.AD_PLACE_ID_KEY, adPlaceId);
        }
        if (!StringUtil.isEmpty(adSourceName)) {
            bundle.putString(AdKeys.AD_SOURCE_NAME_KEY, adSourceName);
        }
        if (!StringUtil.isEmpty(errorMessage)) {
            bundle.putString(AdKeys.ERROR_MESSAGE_KEY, errorMessage);
        }
        // Duration is taken as milliseconds and sent in seconds: 2500 becomes 2.5. A negative
        // duration is left out.
        if (duration >= 0)
            bundle.putDouble(AdKeys.DURATION_KEY, (duration) / 1000.0);
        if (value > 0.0)
            bundle.putDouble("value", value);
        if (null != AppManager.getEventBus())
            AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_NFBundle", eventName, bundle);
        // The bundle is returned for reuse right after send returns, and also when no bus exists.
        bundle.recycle();
    }

}
