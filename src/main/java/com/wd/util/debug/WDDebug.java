/*
 * Static logging front end. LogD, LogW, LogV and LogToast print only while debugEnabled is on, and
 * the LogStr, LogToStr and status-name helpers then return readable text, otherwise an empty
 * string. The string forms of LogE and LogI print regardless of the switch, and LogE with an
 * exception also forwards it over the event bus. Feature switches such as IsAdLog look up
 * config-named keys through IsKeyEnabled, which caches each answer in levelCache. The
 * many-argument overloads pad with empty strings and end in one builder-based method each for
 * LogD, LogW and LogToast.
 */
package com.wd.util.debug;

import android.os.Bundle;
import android.util.Log;

import com.wd.ad.WDAdManager;
import com.wd.ad.WDAdsStatus;
import com.wd.model.WDModelBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.AppInfo;
import app.util.StringUtil;

import logging.LogLevel;

import adcall.AdCallType;

import manager.AppManager;

import adapter.AdapterType;

public class WDDebug {
    /**
     * Maps each key to 1 when enabled and 2 when disabled. Entries are only ever added, so a key's
     * first answer holds for as long as the class stays loaded.
     */
    private static final Map levelCache = new HashMap<String, Integer>();
    /**
     * 广告日志
     */
    public final static String adLogKey = AppManager.getConfigManager().getOtherString("LogcatAd");
    /**
     * 日志埋点中的data(属性)
     */
    public final static String dataLogKey = AppManager.getConfigManager().getOtherString("LogcatData");
    /**
     * 同意弹窗日志显示
     */
    public final static String cmpLogKey = AppManager.getConfigManager().getOtherString("LogcatCMP");
    /**
     * 打印所有log
     */
    public final static String showLogKey = AppManager.getConfigManager().getOtherString("LogcatShow");
    /**
     * 对象池使用日志
     */
    public final static String poolLogKey = AppManager.getConfigManager().getOtherString("LogcatPool");

    public static boolean IsAdLog() {
        return IsKeyEnabled(adLogKey);
    }

    /**
     * IsAdLog, IsCMP and the IsLogcat checks below use only their config key and ignore
     * debugEnabled.
     */
    public static boolean IsCMP() {
        return IsKeyEnabled(cmpLogKey);
    }

    public static boolean IsDebug() {
        return debugEnabled;
    }

    /**
     * Requires both the global debug switch and the per-key level; IsKeyEnabled alone ignores
     * debugEnabled.
     */
    public static boolean IsDebugKeyEnabled(String key) {
        if (debugEnabled) {
            return IsKeyEnabled(key);
        }
        return false;
    }

    public static boolean IsKeyEnabled(String key) {
        // Empty keys are refused before the cache is consulted, so they are never stored in it.
        if (StringUtil.isEmpty(key)) {
            return false;
        }
        // Cached result per key: 1 = enabled, 2 = disabled
        Map levelMap = levelCache;
        if (levelMap.containsKey(key)) {
            Integer integer = (Integer) levelMap.get(key);
            if ((integer != null ? integer.intValue() : 0) == 1) {
                return true;
            }
            return false;
        }
        // Only a parsed level of "VERBOSE", or one equal to the app's package name, enables the
        // key. For example, the first call with a key whose level parses as "VERBOSE" stores 1 and
        // returns true. Every later call for that key returns true from the cache without parsing
        // again.
        String level = LogLevel.parse(key);
        boolean flag = level.equals("VERBOSE");
        if (flag || level.equals(AppInfo.getPackageName())) {
            levelMap.put(key, Integer.valueOf(1));
            return true;
        }
        levelMap.put(key, Integer.valueOf(2));
        return false;
    }

    public static boolean IsLogcat() {
        return IsKeyEnabled(showLogKey);
    }

    public static boolean IsLogcatData() {
        return IsKeyEnabled(dataLogKey);
    }

    public static boolean IsLogcatPool() {
        return IsKeyEnabled(poolLogKey);
    }

    public static String LogAdStatus(WDAdsStatus status) {
        // Checked before the switch, so with debug off the status is never inspected and the
        // result is empty.
        if (!IsDebug()) {
            return "";
        }
        switch (status) {
            case Ad_None:
                return "None";
            case Ad_Ready:
                return "Ready";
            case Ad_Show:
                return "Show";
            case Ad_Close:
                return "Close";
            case Ad_Failed:
                return "Failed";
            case Ad_Try:
                return "Try";
            case Ad_Click:
                return "Click";
            // Any constant not listed here is shown by its enum name.
            default:
                return "" + status;
        }
    }

    public static String LogAdType(int adType) {
        // With debug off, WDAdManager is not consulted at all.
        return !IsDebug() ? "" : WDAdManager.getAdTypeName(adType);
    }

    public static String LogCBStatus(AdCallType type) {
        if (!IsDebug()) {
            return "";
        }
        switch (type) {
            case CALL_SUCCESS:
                return "Success";
            case CALL_FAILED:
                return "Failed";
            case CALL_SURE:
                return "Suer";
            case CALL_CANCEL:
                return "Cancel";
            case CALL_GO:
                return "Go";
            case CALL_LOAD_FAILED:
                return "LoadFailed";
            case CALL_ERROR:
                return "Error";
            case CALL_AD_SHOW:
                return "AdShow";
            case CALL_AD_CLICK:
                return "AdClick";
            case CALL_AD_LOADED:
                return "AdLoaded";
            case CALL_START:
                return "Start";
            case CALL_UPDATE:
                return "Update";
            case CALL_INVALID:
                return "Invalid";
            case CALL_SKIPPED:
                return "Skipped";
            case CALL_CLOSE:
                return "Close";
            case CALL_REQUEST_SHOW:
                return "RequestShow";
            case CALL_Revenue:
                return "Revenue";
            case CALL_AD_START_LOAD:
                return "AdStartLoad";
            case CALL_AD_IMPRESSION:
                return "AdImpression";
            case CALL_AD_DISPLAY_FAILED:
                return "AdDisplayFailed";
            case CALL_AD_COMPLETED:
                return "AdCompleted";
            case CALL_AD_SHOWED:
                return "AdShowed";
            // Constants not listed are shown by their enum name, as in LogAdStatus.
            default:
                return "" + type;
        }
    }

    public static void LogD(String key) {
        if (IsDebug()) {
            Log.d("wd_common", key);
        }
    }

    /**
     * Unlike LogD, LogW and LogV, this LogE and the one-argument LogI print whatever the debug
     * switch says, under the fixed tag "wd_common".
     */
    public static void LogE(String key) {
        Log.e("wd_common", key);
    }

    public static void LogI(String key) {
        Log.i("wd_common", key);
    }

    public static void LogInfo(String msg) {
        // Sends the message to both reporting adapters over the event bus; nothing is written to
        // logcat.
        AppManager.getEventBus().send(AdapterType.WDFBCrashlytics, "LogNormal", msg);
        AppManager.getEventBus().send(AdapterType.BuglyEvent, "LogNormal", msg);
    }
    /**
     * Each LogStr overload converts its value only when debug is on and otherwise returns an empty
     * string without touching the value.
     */
    public static String LogStr(int value) {
        return IsDebug() ? (value + "") : "";
    }

    public static String LogToStr(Object obj) {
        return IsDebug() ? obj.toString() : "";
    }

    public static void LogToast(String value1, String value2, String value3) {
        // Pads with empty strings so the call lands on the 11-string overload, which pads again to
        // reach the 13-string version that builds the text.
        LogToast(value1, value2, value3, "", "", "", "", "", "", "", "");
    }

    public static void LogV(String key) {
        if (IsDebug()) {
            Log.v("wd_common", key);
        }
    }

    public static void LogW(String key) {
        if (IsDebug()) {
            Log.w("wd_common", key);
        }
    }

    public static void SetDebug(boolean b) {
        // Takes effect on the next call. It does not affect the answers in levelCache, since
        // IsKeyEnabled never reads this switch.
        debugEnabled = b;
    }

    public static void LogE(String value1, String value2) {
        Log.e(value1, value2);
    }

    public static void LogI(String value1, String value2) {
        Log.i(value1, value2);
    }

    public static void LogToast(String value1, String value2, String value3, String value4) {
        LogToast(value1, value2, value3, value4, "", "", "", "", "", "", "");
    }

    public static void LogD(String value1, String value2) {
        if (IsDebug()) {
            Log.d(value1, value2);
        }
    }


    public static void LogE(String key, Exception e) {
        // Exceptions with a null message are dropped entirely: they are neither printed nor
        // forwarded. Otherwise, the full stack trace is printed under the given tag and the
        // exception is sent to both reporting adapters, whether or not debug is on.
        if (e != null && e.getMessage() != null) {
            Log.e(key, Log.getStackTraceString(e));
            AppManager.getEventBus().send(AdapterType.WDFBCrashlytics, "LogException", e);
            AppManager.getEventBus().send(AdapterType.BuglyEvent, "LogException", e);
        }
    }

    public static String LogStr(boolean value) {
        return IsDebug() ? Boolean.toString(value) : "";
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5) {
        LogToast(value1, value2, value3, value4, value5, "", "", "", "", "", "");
    }

    public static void LogW(String value1, String value2) {
        if (IsDebug()) {
            Log.w(value1, value2);
        }
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5, String value6) {
        LogToast(value1, value2, value3, value4, value5, value6, "", "", "", "", "");
    }

    public static void LogD(String value1, String value2, String value3) {
        LogD(value1, value2, value3, "", "", "", "", "", "", "", "");
    }

    public static String LogStr(Long value) {
        return IsDebug() ? Long.toString(value) : "";
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        LogToast(value1, value2, value3, value4, value5, value6, value7, "", "", "", "");
    }

    public static void LogW(String value1, String value2, String value3) {
        // LogW overloads pad up to the 11-string version, which builds the text; unlike LogD and
        // LogToast, LogW has no 13-string form.
        LogW(value1, value2, value3, "", "", "", "", "", "", "", "");
    }

    public static void LogD(String value1, String value2, String value3, String value4) {
        // A call such as LogD("wd_common", key, " = ", value) passes through the 11- and 13-string
        // overloads and prints key, " = " and value joined under the tag wd_common.
        LogD(value1, value2, value3, value4, "", "", "", "", "", "", "");
    }

    public static String LogStr(long value) {
        return IsDebug() ? String.valueOf(value) : "";
    }

    public static void LogToast(String id, String title, String descripe, String value, String cancel, String value1, String value2, String value3, String value4) {
        // Pads the last two slots with empty strings to reach the 11-string overload.
        LogToast(id, title, descripe, value, cancel, value1, value2, value3, value4, "", "");
    }


    public static void LogW(String value1, String value2, String value3, String value4) {
        LogW(value1, value2, value3, value4, "", "", "", "", "", "", "");
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5) {
        LogD(value1, value2, value3, value4, value5, "", "", "", "", "", "");
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8) {
        LogToast(value1, value2, value3, value4, value5, value6, value7, value8, "", "", "");
    }

    public static void LogW(String value1, String value2, String value3, String value4, String value5) {
        LogW(value1, value2, value3, value4, value5, "", "", "", "", "", "");
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5, String value6) {
        LogD(value1, value2, value3, value4, value5, value6, "", "", "", "", "");
    }

    public static String LogStr(Object object) {
        // Serialises the object with fastjson2, and only when debug is on.
        return IsDebug() ? com.alibaba.fastjson2.JSON.toJSONString(object) : "";
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10) {
        LogToast(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, "");
    }

    public static void LogW(String value1, String value2, String value3, String value4, String value5, String value6) {
        LogW(value1, value2, value3, value4, value5, value6, "", "", "", "", "");
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        LogD(value1, value2, value3, value4, value5, value6, value7, "", "", "", "");
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11) {
        LogToast(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, "", "");
    }

    public static void LogW(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        LogW(value1, value2, value3, value4, value5, value6, value7, "", "", "", "");
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8) {
        LogD(value1, value2, value3, value4, value5, value6, value7, value8, "", "", "");
    }

    public static String LogStr(WDModelBase modelBase) {
        return IsDebug() ? modelBase.toString() : "";
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12) {
        LogToast(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, "");
    }

    public static void LogToast(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13) {
        // The first argument is the log tag and is not part of the text. Values 2 to 13 are joined
        // with no separators, and the result goes both to logcat at debug level and to the app's
        // message logger.
        if (IsDebug()) {
            // The builder is reset first so that text from any earlier use of the same builder
            // does not enter this message.
            StringUtil.getBuilder().setLength(0);
            StringUtil.getBuilder().append(value2);
            StringUtil.getBuilder().append(value3);
            StringUtil.getBuilder().append(value4);
            StringUtil.getBuilder().append(value5);
            StringUtil.getBuilder().append(value6);
            StringUtil.getBuilder().append(value7);
            StringUtil.getBuilder().append(value8);
            StringUtil.getBuilder().append(value9);
            StringUtil.getBuilder().append(value10);
            StringUtil.getBuilder().append(value11);
            StringUtil.getBuilder().append(value12);
            StringUtil.getBuilder().append(value13);
            // The text is copied out of the builder before it is used, so the next call can reset
            // the builder without changing this message.
            String text = StringUtil.getBuilder().toString();
            Log.d(value1, text);
            AppManager.getMessageLogger().logMessage(text);
        }
    }

    public static void LogW(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8) {
        LogW(value1, value2, value3, value4, value5, value6, value7, value8, "", "", "");
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9) {
        LogD(value1, value2, value3, value4, value5, value6, value7, value8, value9, "", "");
    }

    public static void LogW(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9) {
        LogW(value1, value2, value3, value4, value5, value6, value7, value8, value9, "", "");
    }

    public static void LogW(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10) {
        LogW(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, "");
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10) {
        LogD(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, "");
    }

    public static String LogStr(JSONObject object) {
        return IsDebug() ? object.toString() : "";
    }

    public static void LogW(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11) {
        // Joins values 2 to 11 the same way as LogToast, but only prints the result at warning
        // level; nothing reaches the message logger.
        if (IsDebug()) {
            StringUtil.getBuilder().setLength(0);
            StringUtil.getBuilder().append(value2);
            StringUtil.getBuilder().append(value3);
            StringUtil.getBuilder().append(value4);
            StringUtil.getBuilder().append(value5);
            StringUtil.getBuilder().append(value6);
            StringUtil.getBuilder().append(value7);
            StringUtil.getBuilder().append(value8);
            StringUtil.getBuilder().append(value9);
            StringUtil.getBuilder().append(value10);
            StringUtil.getBuilder().append(value11);
            Log.w(value1, StringUtil.getBuilder().toString());
        }
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11) {
        LogD(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, "", "");
    }

    public static void LogD(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12) {
        LogD(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, "");
    }

    public static void LogD(String key, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13) {
        // Joins values 2 to 13 the same way as LogToast and prints the result at debug level only.
        if (IsDebug()) {
            StringUtil.getBuilder().setLength(0);
            StringUtil.getBuilder().append(value2);
            StringUtil.getBuilder().append(value3);
            StringUtil.getBuilder().append(value4);
            StringUtil.getBuilder().append(value5);
            StringUtil.getBuilder().append(value6);
            StringUtil.getBuilder().append(value7);
            StringUtil.getBuilder().append(value8);
            StringUtil.getBuilder().append(value9);
            StringUtil.getBuilder().append(value10);
            StringUtil.getBuilder().append(value11);
            StringUtil.getBuilder().append(value12);
            StringUtil.getBuilder().append(value13);
            Log.d(key, StringUtil.getBuilder().toString());
        }
    }

    public static String LogStr(Bundle bundle) {
        // String concatenation turns a null bundle into "null" rather than throwing.
        return IsDebug() ? bundle + "" : "";
    }

    public static String LogSource(int source) {
        // Maps 1 and 2 to named sources; any other value, including 0 and negatives, reads as
        // "Default value". This method ignores the debug switch.
        if (source == 1) {
            return "Local data";
        }
        if (source == 2) {
            return "Server data";
        }
        return "Default value";
    }

    /**
     * Starts as false, so all debug-gated output stays off until SetDebug(true) is called.
     */
    private static boolean debugEnabled;
}
