/*
 * Lazily loads and caches application and package metadata from the package manager, using the
 * application from AppManager's activity core, and fetches the Google advertising ID on a
 * background thread. Getters test a sentinel (null applicationInfo, versionCode 0, versionName
 * "1") and call loadAppInfo or loadPackageInfo on first use. The static fields are shared by all
 * callers with no synchronization. The advertising ID comes from Prefs when stored there;
 * otherwise one background fetch writes it to Prefs and to the in-memory cache.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.wd.util.debug.WDDebug;

import java.lang.reflect.Method;

import callbacks.IdCallback;
import manager.AppManager;

/**
 * Caches common {@link android.content.pm.ApplicationInfo} values at runtime. It exposes helpers for
 * values like package id, channel and tablet detection across devices.
 */
public abstract class AppInfo {
    private static String advertisingId;
    /**
     * Only state 0 starts a fetch; once it is 1, 2 or 3 no further thread is started, so after an
     * error (3) there is no retry in this process.
     */
    private static int advertisingIdState = 0; //0:init, 1:doing, 2:done, 3:error

    private static PackageInfo packageInfo;
    private static ApplicationInfo applicationInfo;
    public static String packageName;
    private static String extraId;
    private static int flags;
    private static String channel = "";
    private static int versionCode;
    /**
     * The default "1" is also the not-loaded marker tested in getVersionName, so a real version
     * name of "1" makes every call reload.
     */
    private static String versionName = "1";

    public static String getAdvertisingId(){
        // Returns at once; if a background fetch is needed, this returns the value just read from
        // Prefs, not the fetched ID.
        return fetchAdvertisingId(null);
    }

    public static String fetchAdvertisingId(IdCallback callback){
        // Prefs is read again on every call, overwriting the in-memory value even after a fetch
        // has set it.
        advertisingId = Prefs.getString("AdvertisingId", "");
        if (!StringUtil.isEmpty(advertisingId)) {
            WDDebug.LogD("wd_common", "gaid 2>>>>>> =", advertisingId);
            if (callback != null) {
                callback.onResult(advertisingId);
            }
            return advertisingId;
        }

        // Only the first call that finds nothing stored starts a thread. Later calls return the
        // in-memory value without ever invoking their callback.
        if (advertisingIdState == 0) {
            advertisingIdState = 1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Object infoObj;
                        Method method, methodId;
                        Class<?> clientCls, infoCls;

                        Context context = AppManager.getActivityCore().getApplication();
                        clientCls = AdvertisingIdClient.class;
                        // The client and Info.getId are reached through reflection. Any failure,
                        // such as a null application or an exception from the lookup, ends in the
                        // catch below.
                        method = clientCls.getMethod("getAdvertisingIdInfo", new Class[]{Context.class});
                        infoObj = method.invoke(null, new Object[]{context});
                        infoCls = AdvertisingIdClient.Info.class;
                        methodId = infoCls.getMethod("getId");
                        String id = setCachedAdvertisingId((String) methodId.invoke(infoObj));

                        advertisingIdState = 2;
                        Prefs.putString("AdvertisingId", id);
                        WDDebug.LogD("wd_common", "gaid 1>>>>>> =", id);

                        // The callback runs on this background thread, not on the caller's thread.
                        if (null != callback) {
                            callback.onResult(id);
                        }

                    } catch (Exception e) {
                        WDDebug.LogE("wd_common", e);

                        // On error the in-memory ID becomes null and the callback is not called.
                        advertisingIdState = 3;
                        setCachedAdvertisingId(null);
                    }
                }
            }).start();
        }
        return advertisingId;
    }

    /**
     * channel stays "" until application info loads, then holds the UMENG_CHANNEL meta-data value.
     */
    public static String getChannel() {
        if (applicationInfo == null) {
            loadAppInfo();
        }
        return channel;
    }

    /**
     * Gives "" when the application is unavailable or metaData is null (the NullPointerException
     * is caught), but null when the key is absent, since Bundle.getString returns null for a
     * missing key.
     */
    public static String getMetaData(String keyString) {
        try {
            loadAppInfo();
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString(keyString);
            } else {
                WDDebug.LogE("getMetaData app null");
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
        }

        return "";
    }

    /**
     * A missing resource, or any failure reaching the application, gives false instead of an
     * exception.
     */
    public static boolean getBooleanRes(int id) {
        try {
            return AppManager.getActivityCore().getApplication().getApplicationContext().getResources().getBoolean(id);
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
            return false;
        }
    }

    /**
     * A missing resource, or any failure reaching the application, gives 0.
     */
    public static int getIntegerRes(int id) {
        try {
            return AppManager.getActivityCore().getApplication().getApplicationContext().getResources().getInteger(id);
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
            return 0;
        }
    }

    /**
     * Counts a device as a tablet when its screen size class is at least LARGE or its physical
     * diagonal reaches 7 inches. For example, 1200x1920 px at 240 dpi is 5 by 8 inches,
     * sqrt(25+64) ≈ 9.4, so it counts as a tablet.
     */
    public static boolean isTablet(Context context){
        if(context == null){
            return false;
        }
        int layoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean xlarge = layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
        double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
        double screenInches = Math.sqrt(x+y);
        
        return xlarge || screenInches >= 7.0d;
    }

    static String getCachedAdvertisingId() {
        return advertisingId;
    }

    static String setCachedAdvertisingId(String advertisingId) {
        AppInfo.advertisingId = advertisingId;
        return advertisingId;
    }

    public static String getExtraId() {
        return extraId;
    }

    /**
     * Keeps the first successful PackageInfo. On failure it returns null and leaves the cache
     * empty, so a later call tries again.
     */
    private static PackageInfo getPackageInfo(Context context){
        if(packageInfo != null ){ return packageInfo; }
        try{
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo;
        }catch (Exception e){
            WDDebug.LogE("wd_common", e);
            return null;
        }
    }

    public static String getPackageName() {
        if (applicationInfo == null) {
            loadAppInfo();
        }
        return packageName;
    }

    /**
     * A loaded versionCode of 0 looks the same as unloaded, so such an app calls loadPackageInfo
     * every time.
     */
    public static int getVersionCode(){
        if (versionCode == 0){
            loadPackageInfo();
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (versionName != null && versionName.equals("1")){
            loadPackageInfo();
        }
        return versionName;
    }

    /** Logs the package, version and channel in debug mode. */
    public static void printInfo() {
        if (WDDebug.IsDebug()) {
            WDDebug.LogD("wd_common", "package=", getPackageName(), " version=", getVersionName(),
                    " code=", String.valueOf(getVersionCode()), " channel=", getChannel());
        }
    }

    public static void setExtraId(String extraId) {
        AppInfo.extraId = extraId;
    }

    /**
     * A null application is logged but not fatal: the fields keep their defaults, getPackageName
     * may return null, and the next getter tries again.
     */
    private static void loadAppInfo() {
        Context application = AppManager.getActivityCore().getApplication();
        if (application == null) {
            WDDebug.LogE("wd_common", new Exception("App Info WDUtil context is null"));
        }
        if (applicationInfo == null && application != null) {
            try {
                applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                WDDebug.LogE("wd_common", e);
            }
            if (applicationInfo != null) {
                flags = applicationInfo.flags;
                // getMetaData calls loadAppInfo again, but applicationInfo is already set, so that
                // inner call does nothing.
                channel = getMetaData("UMENG_CHANNEL");
                packageName = applicationInfo.packageName;

            }
        }
    }

    public static void loadPackageInfo() {
        try {
            // With a null application, getPackageInfo catches the resulting exception and returns
            // null, so the defaults stay in place.
            PackageInfo packageInfo = getPackageInfo(AppManager.getActivityCore().getApplication());
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
        }
    }
}
