/*
 * Decides whether an ad may be checked, shown or closed for a placement, using remote config
 * records keyed by the CP place id. String entry points parse the request (DataParser first, JSON
 * as fallback) and all paths go through onCheckConfigAd, onShowConfigAd or onCloseConfigAd. These
 * may first swap the ad type to a sibling type configured for the placement, then apply the
 * enabled flag, show limit, protection time and cooldown before delegating to the WDAdBase adapter
 * looked up as "wd_ad". Icon types 200–204 go to "wd_odeeo" and 401 to "wd_appluck". noteAdData
 * records persisted show counts and the last show time that later checks read.
 */
package com.wd.ad;

import android.app.Activity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.wd.ad.base.WDAdBase;
import com.wd.ad.base.WDAdSimpleBase;
import com.wd.ad.data.WDAdCondition;
import com.wd.ad.data.WDAdConfigData;
import com.wd.ad.data.WDAdInfo;
import com.wd.ad.data.WDAdObject;
import com.wd.ad.data.WDAdParam;
import com.wd.ad.data.WDAdSceneParam;
import com.wd.base.AdBase;
import com.wd.util.WDBundle;
import com.wd.util.debug.WDDebug;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.wd.util.DataParser;

import callbacks.AdCallback;

import app.util.AppInfo;
import app.util.Prefs;
import app.util.ReflectUtil;

import adcall.AdCallType;
import constants.AdKeys;
import constants.ChannelType;

import manager.AppManager;

import adapter.AdapterType;

public class WDAdManager {
    /**
     * Load requests queued while no adapter exists, keyed "type_paramIdx" and created lazily in
     * addLoadAdParam; the first request per key is kept.
     */
    private Map<String, WDAdParam> mAdParamList;

    public void init() {}

    /**
     * 相似广告位处理
     *
     * @param param p
     * @return WDAdParam
     */
    WDAdParam checkCanReplaceAdType(WDAdParam param) {
        // A swap happens only when config exists for the place id and the requested type is one of
        // the six swappable types; e.g. a request for AT_Banner_Bottom (2) on a place configured
        // as AT_Banner_Native (8) becomes 8. The param is changed in place and the same object is
        // returned.
        if (!mRemoteConfigAdObjectHandlers.isEmpty() && getCanReplaceAdType(param.mType) && mRemoteConfigAdObjectHandlers.containsKey(param.mCpPlaceId)) {
            WDAdObject obj = mRemoteConfigAdObjectHandlers.get(param.mCpPlaceId);
            if (obj != null && obj.mAdConfigData.AdType != param.mType) {
                // Keeps the requested type so the swap can be undone.
                int typeType = param.mType;
                if (param.mType == WDAdsType.AT_Banner_Bottom && obj.mAdConfigData.AdType == WDAdsType.AT_Banner_Native) {// 普通Banner和原生Banner
                    param.mType = obj.mAdConfigData.AdType;
                } else if (param.mType == WDAdsType.AT_Banner_Native && obj.mAdConfigData.AdType == WDAdsType.AT_Banner_Bottom) {
                    param.mType = obj.mAdConfigData.AdType;
                } else if (param.mType == WDAdsType.AT_Banner_Top && obj.mAdConfigData.AdType == WDAdsType.AT_Banner_Native_Top) {// 顶部Banner和顶部原生Banner
                    param.mType = obj.mAdConfigData.AdType;
                } else if (param.mType == WDAdsType.AT_Banner_Native_Top && obj.mAdConfigData.AdType == WDAdsType.AT_Banner_Top) {
                    param.mType = obj.mAdConfigData.AdType;
                } else if (param.mType == WDAdsType.AT_Interstitial && obj.mAdConfigData.AdType == WDAdsType.AT_Native_Int) {// 插屏和原生插屏
                    param.mType = obj.mAdConfigData.AdType;
                } else if (param.mType == WDAdsType.AT_Native_Int && obj.mAdConfigData.AdType == WDAdsType.AT_Interstitial) {
                    param.mType = obj.mAdConfigData.AdType;
                }
                // The swap sticks only if the adapter reports the configured type as showable;
                // otherwise the original type is restored.
                if (typeType != param.mType && !getCanShowAd(param)) {
                    param.mType = typeType;
                }
            }
        }
        return param;
    }

    /**
     * Set by every checkAdStatus call: true when the place id has a remote config record. Callers
     * read it right after the call to tell "blocked by config" from "no config", so checks must
     * not interleave.
     */
    private boolean isRemoteAd = false;

    /**
     * 检查广告状态
     *
     * @param param aa
     * @return bool
     */
    private boolean checkAdStatus(final WDAdParam param) {
        // Reset first so a value from the previous placement cannot leak into this one.
        isRemoteAd = false;
        if (mRemoteConfigAdObjectHandlers.containsKey(param.mCpPlaceId)) {
            isRemoteAd = true;
            WDAdObject wdAdObject = mRemoteConfigAdObjectHandlers.get(param.mCpPlaceId);
            if (wdAdObject != null) {
                // Compared below with ProtectionTime × 1000, so both sides are in milliseconds.
                long first = Prefs.getLong(AdKeys.PLAY_TIME);
                WDAdConfigData adConfigData = wdAdObject.mAdConfigData;
                //广告是否开启
                if (adConfigData.Status == 0) {
                    String msg = "checkAdStatus Ads is closed！ " + wdAdObject.mAdConfigData.toString();
                    WDDebug.LogD("wd_ad", msg);
                    AppManager.getEventBus().send(AdapterType.WDFBCrashlytics, "LogNormal", msg);
                    return false;
                } else if (wdAdObject.mCount >= wdAdObject.mAdConfigData.Total && wdAdObject.mAdConfigData.Total != 9999) {//广告次数是否达到
                    String msg = "checkAdStatus Ads have been shown! target =" + wdAdObject.mAdConfigData.Total + "; curCount=" + wdAdObject.mCount;
                    AppManager.getEventBus().send(AdapterType.WDFBCrashlytics, "LogNormal", msg);
                    WDDebug.LogD(msg);
                    return false;
                } else if (first >= wdAdObject.mAdConfigData.ProtectionTime * 1000L) {// 保护时长是否达到
                    // mLastTime stays 0 until noteAdData records a show of an interstitial or
                    // reward type, so there is no cooldown yet.
                    if (wdAdObject.mLastTime == 0) {
                        return true;
                    }
                    // Example: CdTime 30 and a show 12000 ms ago gives curTime 12000 < 30000, so
                    // the ad is blocked.
                    long curTime = System.currentTimeMillis() - wdAdObject.mLastTime;
                    if (curTime >= wdAdObject.mAdConfigData.CdTime * 1000L) {
                        return true;
                    } else {
                        String msg = "checkAdStatus Ad cd! targetCd =" + wdAdObject.mAdConfigData.CdTime + "; curTime=" + curTime;
                        AppManager.getEventBus().send(AdapterType.WDFBCrashlytics, "LogNormal", msg);
                        WDDebug.LogD(msg);
                        return false;
                    }
                }
            }

        } else {
            // With no record, isRemoteAd stays false, which callers take as leave to ask the
            // adapter directly.
            String msg = " checkAdStatus RemoteConfig Ads is null！placeId:" + param.mCpPlaceId;
            WDDebug.LogW("wd_ad", WDDebug.LogAdType(param.mType), msg);
        }
        return false;
    }

    /**
     * Copy of the request held while the consent form is open, then replayed and recycled in its
     * callback; a second prompt overwrites this single slot.
     */
    private WDAdParam _adData;


    /**
     * Short type name for logs; unlisted types fall back to the number, e.g. 15 becomes "15".
     */
    public static String getAdTypeName(int adTpe) {
        String abName;
        switch (adTpe) {
            case WDAdsType.AT_Interstitial:
                abName = "int";
                break;
            case WDAdsType.AT_Banner_Top:
                abName = "bannerTop";
                break;
            case WDAdsType.AT_Banner_Bottom:
                abName = "banner";
                break;
            case WDAdsType.AT_RewardVideo:
                abName = "reward";
                break;
            case WDAdsType.AT_Splash:
                abName = "splash";
                break;
            case WDAdsType.AT_Native:
                abName = "native";
                break;
            case WDAdsType.AT_FullScreenVideo:
                abName = "fullScreen";
                break;
            case WDAdsType.AT_Banner_Native:
                abName = "bannerNative";
                break;
            case WDAdsType.AT_Banner_Native_Top:
                abName = "bannerNativeTop";
                break;
            case WDAdsType.AT_Interactive:
                abName = "Interactive";
                break;
            case WDAdsType.AT_Int_RewardVideo:
                abName = "reward-int";
                break;
            case WDAdsType.AT_Native_Int:
                abName = "native-int";
                break;
            case WDAdsType.AT_IntGraphic:
                abName = "graphic-int";
                break;
            case WDAdsType.CollapsibleBanner:
                abName = "collapsibleBanner";
                break;
            case WDAdsType.CollapsibleBannerTop:
                abName = "collapsibleBannerTop";
                break;
            case WDAdsType.PicIcon:
                abName = "pic-icon";
                break;
            case WDAdsType.FolderIcon:
                abName = "folder-icon";
                break;
            case WDAdsType.GifIcon:
                abName = "gif-icon";
                break;
            case WDAdsType.AudioIcon:
                abName = "audio-icon";
                break;
            case WDAdsType.RewardedIcon:
                abName = "rewarded-icon";
                break;
            default:
                abName = String.valueOf(adTpe);
        }
        return abName;
    }

    /**
     * Full-screen types (interstitial, graphic interstitial, reward, reward interstitial, native
     * interstitial, splash) need an adapter readiness check and consent before showing; banners
     * and icons skip both.
     */
    private boolean isNeedCheck(WDAdParam param) {
        return param.mType == WDAdsType.AT_Interstitial || param.mType == WDAdsType.AT_IntGraphic
                || param.mType == WDAdsType.AT_RewardVideo || param.mType == WDAdsType.AT_Int_RewardVideo
                || param.mType == WDAdsType.AT_Native_Int || param.mType == WDAdsType.AT_Splash;// 是否需要进行广告频率
    }

    /**
     * Types allowed to swap with their sibling: bottom and top banners, interstitial, and their
     * native counterparts.
     */
    boolean getCanReplaceAdType(int type) {
        return type == WDAdsType.AT_Banner_Bottom || type == WDAdsType.AT_Banner_Top || type == WDAdsType.AT_Interstitial
                || type == WDAdsType.AT_Banner_Native_Top || type == WDAdsType.AT_Banner_Native || type == WDAdsType.AT_Native_Int;
    }

    private boolean checkAndShowConfigAd(WDAdParam param) {
        boolean needCheck = isNeedCheck(param);
        boolean check = true;
        if (needCheck) {
            // Only checked types ask the adapter whether an ad is ready; others count as ready.
            check = getAdBase().checkConfigAd(param);
        }
        // The consent gate runs only for checked types that passed the readiness check and only
        // while CMP is enabled.
        if (needCheck && check && AppManager.getConsentConfig().isCmpEnabled()) {
            AdBase cmpAd = (AdBase) AppManager.getAdapterManager().getAdapter("wd_google_cmp");
            if (cmpAd != null) {
                // The param is cloned because the caller recycles the original after this returns.
                // Clearing check and needCheck makes this call return false without reporting
                // OnFailed.
                if (cmpAd.isConsentFormAvailable() && !cmpAd.isConsentObtained()) {
                    _adData = param.cloneAdParam();
                    cmpAd.showConsentForm(AppManager.getActivityCore().getActivity(), 1, new AdCallback() {
                        @Override
                        public void onCallBack(int code, String msg) {
                            // Only codes 1, 2 and 3 re-run the show with the saved copy, which is
                            // then recycled.
                            if (code == 1 || code == 2 || code == 3) {
                                checkAndShowConfigAd(_adData);// 回调回来播放广告
                                if (_adData != null) {
                                    _adData.Recycle();
                                    _adData = null;
                                }
                            }
                        }
                    });
                    check = false;
                    needCheck = false;
                }
            }
        }


        // OnFailed is reported only for checked types that failed the readiness check, not for a
        // deferral to the consent form.
        if (check) {
            getAdBase().showConfigAd(param);
            return true;
        } else {
            WDDebug.LogI("wd_ad", "CheckAndShowConfigAd()=> Ad check is false！" + param.mCpPlaceId);
            if (needCheck) {
                getAdBase().OnFailed(param.mType, param.mCpPlaceId);
            }
        }
        return false;
    }

    /**
     * For a known place id only the config is replaced, keeping mCount and mLastTime. A new record
     * restores its count from Prefs key "Ad_" + CpPlaceId and is also indexed under
     * "AdType_AdIdx", where the first record wins. Parse errors are logged and swallowed.
     */
    public void AddAdObject(String json) {
        try {
            WDAdConfigData adConfig = JSON.parseObject(json, WDAdConfigData.class);
            if (this.mRemoteConfigAdObjectHandlers.containsKey(adConfig.CpPlaceId)) {
                WDAdObject obj = this.mRemoteConfigAdObjectHandlers.get(adConfig.CpPlaceId);
                if (obj != null) {
                    obj.mAdConfigData = adConfig;
                }
            } else {
                WDAdObject obj = new WDAdObject();
                obj.mAdConfigData = adConfig;
                obj.mCount = Prefs.getInt("Ad_" + obj.mAdConfigData.CpPlaceId);
                this.mRemoteConfigAdObjectHandlers.put(obj.mAdConfigData.CpPlaceId, obj);
                String placeId = obj.mAdConfigData.AdType + "_" + obj.mAdConfigData.AdIdx;
                if (!this.mAdObjectGroupHandlers.containsKey(placeId)) {
                    this.mAdObjectGroupHandlers.put(placeId, obj);
                }
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_ad", e);
        }
    }

    public WDAdObject GetAdObject(String placeId) {
        return this.mRemoteConfigAdObjectHandlers.get(placeId);
    }

    /**
     * Replaces each occurrence of the GAME_COUNT, ROUND_COUNT and STAGE keys with the param's
     * mGameCount, mRoundCount and mStage values.
     */
    String GetEvaluator(String eva, WDAdParam param) {
        if (eva.contains(AdKeys.GAME_COUNT)) {
            eva = eva.replace(AdKeys.GAME_COUNT, String.valueOf(getParamByKey(AdKeys.GAME_COUNT, param)));
        }
        if (eva.contains(AdKeys.ROUND_COUNT)) {
            eva = eva.replace(AdKeys.ROUND_COUNT, String.valueOf(getParamByKey(AdKeys.ROUND_COUNT, param)));
        }
        if (eva.contains(AdKeys.STAGE)) {
            return eva.replace(AdKeys.STAGE, String.valueOf(getParamByKey(AdKeys.STAGE, param)));
        }
        return eva;
    }

    /**
     * Registers a default record under the empty-string key with fresh config data, only if none
     * exists yet.
     */
    public void setAllData() {
        if (!this.mRemoteConfigAdObjectHandlers.containsKey("")) {
            WDAdObject obj = new WDAdObject();
            obj.mAdConfigData = new WDAdConfigData();
            obj.mCount = Prefs.getInt("Ad_" + "");
            this.mRemoteConfigAdObjectHandlers.put("", obj);
        }
    }

    /**
     * The pooled param is recycled once the result is read, so it must not be kept.
     */
    public boolean checkAd(int adType, String placeId) {
        WDAdParam param = WDAdParam.Create();
        param.mType = adType;
        param.mCpPlaceId = placeId;
        boolean checkAd = this.onCheckConfigAd(param);
        param.Recycle();
        return checkAd;
    }

    /**
     * No place id is set, so replacement and routing depend on the type alone.
     */
    public void closeAd(int adType) {
        WDAdParam param = WDAdParam.Create();
        param.mType = adType;
        this.onCloseConfigAd(param);
        param.Recycle();
    }

    public void showAd(int adType, String placeId) {
        WDAdParam param = WDAdParam.Create();
        param.mType = adType;
        param.mCpPlaceId = placeId;
        this.onShowConfigAd(param);
        param.Recycle();
    }

    public void showAd(int adType, String placeId, int format, int alignment) {
        WDAdParam param = WDAdParam.Create();
        param.mType = adType;
        param.mCpPlaceId = placeId;
        param.mPosX = format;
        param.mPosY = alignment;
        this.onShowConfigAd(param);
        param.Recycle();
    }

    public void closeConfigAd(String data) {
        WDDebug.LogD("wd_ad", "closeConfigAd: ", data);
        // DataParser is tried first; JSON parsing is the fallback when it returns null. These
        // string entry points never recycle the parsed param.
        WDAdParam param = DataParser.parse(data, 7, WDAdParam.class);
        if (param == null) {
            param = JSON.parseObject(data, WDAdParam.class);
        }

        this.onCloseConfigAd(param);
    }


    public boolean checkConfigAd(String data) {
        WDDebug.LogD("wd_ad", "checkConfigAd: ", data);
        WDAdParam param = DataParser.parse(data, 7, WDAdParam.class);
        if (param == null) {
            param = JSON.parseObject(data, WDAdParam.class);
        }

        return this.onCheckConfigAd(param);
    }

    public void showConfigAd(String data) {
        WDDebug.LogD("wd_ad", "showConfigAd: ", data);
        WDAdParam param = DataParser.parse(data, 7, WDAdParam.class);
        if (param == null) {
            param = JSON.parseObject(data, WDAdParam.class);
        }

        this.onShowConfigAd(param);
    }

    public boolean checkConfigAd(WDAdParam param) {
        return this.onCheckConfigAd(param);
    }

    public void closeConfigAd(WDAdParam param) {
        this.onCloseConfigAd(param);
    }

    public boolean showConfigAd(WDAdParam param) {
        return this.onShowConfigAd(param);
    }

    /**
     * Called after a show. It counts unless Total is 9999 and persists the count under the same
     * Prefs key AddAdObject reads. Only interstitial and reward types start a cooldown; splash and
     * banners never do.
     */
    public void noteAdData(int adtps, String key) {
        WDAdObject obj = this.mRemoteConfigAdObjectHandlers.get(key);
        if (obj == null) {
            WDDebug.LogW("wd_ad", "NoteAdData Ad does not exist " + key);
            return;
        }
        if (obj.mAdConfigData.Total != 9999) {
            obj.mCount++;// 次数
            Prefs.putInt("Ad_" + key, obj.mCount);
        }
        if (adtps == WDAdsType.AT_Interstitial || adtps == WDAdsType.AT_RewardVideo || adtps == WDAdsType.AT_Int_RewardVideo
                || adtps == WDAdsType.AT_Native_Int || adtps == WDAdsType.AT_IntGraphic) {
            // CD
            obj.mLastTime = System.currentTimeMillis();// 每次看完广告赋值CD开始记时
        }
    }

    boolean onCheckConfigAd(WDAdParam param) {
        // The WhitePackage channel always passes, even for a null param.
        if (AppInfo.getChannel().equals(ChannelType.WhitePackage.getValue()))
            return true;// 过审包
        if (param != null) {
            int adType = param.mType;
            // Only interstitial and reward requests send a "trigger" tracking event.
            if (adType == WDAdsType.AT_Interstitial || adType == WDAdsType.AT_RewardVideo) {
                adTrack(adType, param.mCpPlaceId, "trigger");
            }
        } else {
            return false;
        }

        param = checkCanReplaceAdType(param);// 校验相似广告

        if (this.getAdBase() != null) {
            // If remote config blocks the ad, the result is false. With no config record, the
            // adapter alone decides.
            if (checkAdStatus(param)) {
                return this.getAdBase().checkConfigAd(param);
            } else {
                if (isRemoteAd) {
                    WDDebug.LogD("Ad not filling well！" + param.mCpPlaceId);
                } else {
                    return this.getAdBase().checkConfigAd(param);
                }
            }
        }

        return false;
    }

    /**
     * Routing: 401 goes to the "wd_appluck" adapter, types outside 200–204 go to the main adapter,
     * and 200–204 go to "wd_odeeo".
     */
    void onCloseConfigAd(WDAdParam param) {
        if (param == null) {
            return;
        }
        param = checkCanReplaceAdType(param);// 校验是否为通用广告位
        if (param.mType == WDAdsType.Icon_AppLuck) {// AppLuck
            WDAdSimpleBase baseSimple = (WDAdSimpleBase) AppManager.getAdapterManager().getAdapter("wd_appluck");
            if (baseSimple != null) {
                baseSimple.closeConfigAd(param);
            }
        } else if (param.mType < WDAdsType.PicIcon || param.mType > WDAdsType.RewardedIcon) {
            if (this.getAdBase() != null) {
                this.getAdBase().closeConfigAd(param);
            }
        } else {// ODEEO
            WDAdSimpleBase baseSimple = AppManager.getAdapterManager().getAd("wd_odeeo");
            if (baseSimple != null) {
                baseSimple.closeConfigAd(param);
            }
        }
    }


    /**
     * If the adapter is not available yet, the request is queued for later lookup through
     * getLoadAdParam and deleLoadAdParam.
     */
    public void onLoadConfigAd(String data) {
        WDAdParam param = JSON.parseObject(data, WDAdParam.class);
        if (this.getAdBase() != null) {
            this.getAdBase().onLoadConfigAd(param);
        } else {
            addLoadAdParam(param);
        }

    }

    /**
     * Returns true only from the main adapter path or the WhitePackage fallback; the AppLuck and
     * ODEEO paths and blocked requests return false.
     */
    boolean onShowConfigAd(WDAdParam param) {
        if (param == null) {
            return false;
        }

        param = checkCanReplaceAdType(param);// 校验是否为通用广告位
        if (param.mType == WDAdsType.Icon_AppLuck) {// AppLuck
            WDAdSimpleBase baseSimple = (WDAdSimpleBase) AppManager.getAdapterManager().getAdapter("wd_appluck");
            if (baseSimple != null) {
                baseSimple.showConfigAd(param);
            }
        } else if (param.mType < WDAdsType.PicIcon || param.mType > WDAdsType.RewardedIcon) {
            if (this.getAdBase() != null) {
                if (checkAdStatus(param)) {
                    return checkAndShowConfigAd(param);
                } else {
                    // A request blocked by config is reported to the adapter as failed, so
                    // listeners still get a failure.
                    if (isRemoteAd) {
                        WDDebug.LogI("wd_ad", "Ad not filling well！" + param.mCpPlaceId);
                        this.getAdBase().OnFailed(param.mType, param.mCpPlaceId);
                    } else {
                        return checkAndShowConfigAd(param);
                    }
                }
            } else {
                WDDebug.LogE("wd_ad", "Ad lib does not exist ");
                // With no adapter on the WhitePackage channel, a success WDAdInfo is built and
                // pushed as a reward by reflection: first the Unity static method, then the
                // PushJniService variant that also takes the Activity. True is returned even when
                // neither is found; exceptions are logged and end in false.
                if (AppInfo.getChannel().equals(ChannelType.WhitePackage.getValue())) {
                    try {
                        WDAdInfo adInfo = WDAdInfo.Create();// 默认播放成功
                        adInfo.mType = param.mType;
                        adInfo.mStatus = AdCallType.CALL_SUCCESS.getValue();
                        adInfo.mPlaceId = param.mCpPlaceId;
                        Method method = ReflectUtil.getStaticMethod("com.wd.service.WDPushMessageToUnity", "OnVideoAdReward", WDAdInfo.class);
                        if (method == null) {
                            WDDebug.LogE("wd_ad", "not is unity");
                            String className = "com.wd.base.PushJniService";
                            String methodName = "OnVideoAdRewardTest";
                            method = ReflectUtil.getStaticMethod(className, methodName, Activity.class, WDAdInfo.class);
                            if (method != null) {
                                // The methods are static, so the receiver passed to invoke is
                                // ignored.
                                method.invoke(this, AppManager.getActivityCore().getActivity(), adInfo);
                            } else {
                                WDDebug.LogE("wd_ad", "not get cocos2dx");
                            }
                        } else {
                            method.invoke(this, adInfo);
                        }
                        WDAdInfo.Recycle(adInfo);

                        return true;
                    } catch (Exception e) {
                        WDDebug.LogE("wd_ad", e.getMessage());
                    }

                }
            }
        } else {// ODEEO
            WDAdSimpleBase baseSimple = AppManager.getAdapterManager().getAd("wd_odeeo");
            if (baseSimple != null) {
                baseSimple.showConfigAd(param);
            }
        }
        return false;
    }

    /**
     * Cached adapter; getAdBase retries the lookup on each call while it is still null.
     */
    WDAdBase mAdBase;
    protected Map<String, WDAdSceneParam> mSceneMap;
    /**
     * Keyed by CpPlaceId; the empty anonymous subclasses behave as plain HashMaps.
     */
    private final Map<String, WDAdObject> mRemoteConfigAdObjectHandlers = new HashMap<String, WDAdObject>() {
    };
    /**
     * Keyed by "AdType_AdIdx", e.g. type 3 and index 2 give "3_2".
     */
    private final Map<String, WDAdObject> mAdObjectGroupHandlers = new HashMap<String, WDAdObject>() {
    };

    public WDAdBase getAdBase() {
        if (this.mAdBase == null) {
            this.mAdBase = AppManager.getAdapterManager().getAd("wd_ad");
        }

        return this.mAdBase;
    }

    /**
     * Returns false when no adapter is available.
     */
    boolean getCanShowAd(WDAdParam param) {
        if (this.getAdBase() != null) {
            return this.getAdBase().checkConfigAd(param);
        }

        return false;
    }

    /**
     * Builds the scene map once from the config's "AdScene" object; a non-empty map is never
     * rebuilt, so later config changes are not picked up.
     */
    public void setAdSceneData() {
        if (this.mSceneMap == null) {
            this.mSceneMap = new HashMap<>();
        }

        if (this.mSceneMap.isEmpty()) {
            if (AppManager.getConfigManager().getConfig() != null) {
                JSONObject mArrayData = AppManager.getConfigManager().getConfig().getJSONObject("AdScene");
                if (mArrayData != null && !mArrayData.isEmpty()) {
                    Set<String> set = mArrayData.keySet();
                    for (String key : set) {
                        WDAdSceneParam data = mArrayData.getObject(key, WDAdSceneParam.class);
                        // Each scene records its own key as palaceId.
                        data.palaceId = key;
                        putSceneMap(key, data);
                    }
                }
            } else {
                WDDebug.LogE("wd_ad", "Init()=> mAdSceneObject is null");
            }
        }
    }

    /**
     * Interstitial uses "game_ad_interstitial" and every other type "game_ad_video"; the place id
     * goes under both AD_PLACE_ID and "source", and the bundle is recycled once sent.
     */
    public static void adTrack(int adType, String placeId, String source) {
        String event = adType == WDAdsType.AT_Interstitial ? "game_ad_interstitial" : "game_ad_video";
        WDBundle bundle = WDBundle.obtainWith(AdKeys.AD_ACTION, source);
        bundle.putString(AdKeys.AD_PLACE_ID, placeId);
        bundle.putString("source", placeId);
        AppManager.getEventBus().send(AdapterType.CyreLio, "TrackNBundle", event, bundle);
        bundle.recycle();
    }

    public void onLoadAd(int adType, String placeId) {
    }

    /**
     * Returns null when the map is missing or the key is absent; only the missing map is logged.
     */
    public WDAdSceneParam getParamIdx(String placeId) {
        if (this.mSceneMap != null) {
            if (this.mSceneMap.containsKey(placeId)) {
                return this.mSceneMap.get(placeId);
            }
        } else {
            WDDebug.LogW("wd_ad", "GetParamIdx()=> WDAdBase GetParamIdx mSceneMap or mAdSceneObject is null");
        }

        return null;
    }

    /**
     * Uses the same "type_idx" key AddAdObject builds.
     */
    public WDAdObject getAdObjectByIdx(int adType, int pidx) {
        String placeId = adType + "_" + pidx;
        return mAdObjectGroupHandlers.get(placeId);
    }

    private void putSceneMap(String key, WDAdSceneParam param) {
        if (mSceneMap == null) {
            mSceneMap = new HashMap<>();
        }
        mSceneMap.put(key, param);
    }

    /**
     * Any key other than the three known ones yields 0.
     */
    int getParamByKey(final String key, WDAdParam param) {
        return (Objects.equals(key, AdKeys.GAME_COUNT) ? param.mGameCount
                : (Objects.equals(key, AdKeys.ROUND_COUNT) ? param.mRoundCount
                : (Objects.equals(key, AdKeys.STAGE) ? param.mStage : 0)));
    }

    private int getParamByKey(WDAdCondition adc, WDAdParam param) {
        return this.getParamByKey(adc.key, param);
    }

    public void deleLoadAdParam(String key) {
        if (this.mAdParamList != null) {
            this.mAdParamList.remove(key);// 删除缓存
        }
    }

    public WDAdParam getLoadAdParam(String key) {
        if (this.mAdParamList != null && this.mAdParamList.containsKey(key)) {
            return this.mAdParamList.get(key);
        } else {
            return null;
        }
    }

    private void addLoadAdParam(WDAdParam param) {
        if (this.mAdParamList == null) {
            this.mAdParamList = new HashMap<String, WDAdParam>() {
            };
        }

        // E.g. mType 4 and mParamIdx 1 give "4_1"; a duplicate key is ignored, so the first queued
        // request stays.
        String key = param.mType + "_" + param.mParamIdx;
        if (!this.mAdParamList.containsKey(key)) {
            this.mAdParamList.put(key, param);
        }

    }

    public Map<String, WDAdSceneParam> getSceneMap() {
        return this.mSceneMap;
    }

    /**
     * True only when the place id has a record from AddAdObject or setAllData.
     */
    public boolean checkRemoteAd(String placeId) {
        if (!this.mRemoteConfigAdObjectHandlers.isEmpty()) {
            return this.mRemoteConfigAdObjectHandlers.containsKey(placeId);
        }
        return false;
    }
}
