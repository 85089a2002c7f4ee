/*
 * Keeps a registry of ad unit objects keyed "type_idx" and drives them through delayed messages,
 * lifecycle callbacks and revenue reporting. init() creates the maps, setParaObject loads the JSON
 * config, and creatorAd builds one unit per config entry into mAdMap. initSubSdK then schedules
 * "Init" messages, and myHandleMessage routes each message to its unit by key and action name.
 * Show requests for units that do not exist yet are queued in mFirstShowScene and replayed once by
 * initNewObjEnd. A message's what value is an action base plus the ad type, which lets
 * removeMessages cancel scheduled actions.
 */
package com.wd.ad.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.wd.ad.WDAdListener;
import com.wd.ad.WDAdsStatus;
import com.wd.ad.data.WDAdInfo;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.ad.data.WDAdRevenueData;
import com.wd.ad.data.WDAdSceneParam;
import com.wd.util.debug.WDDebug;

import java.util.HashMap;
import java.util.Map;

import app.util.AppInfo;

import app.util.BundlePool;

import adcall.AdCallType;

import constants.AdKeys;

import manager.AppManager;

import analytics.AttributionTracker;

import adapter.AdapterType;

/**
 * Hooks such as init(Activity, boolean), initMain, initAd, showAdInspector and isShowAds do
 * nothing here, so platform-specific behaviour has to come from overriding them.
 */
public class WDAdBase extends WDAdSimpleBase {
    /**
     * 广告状态监听器
     */
    protected WDAdListener mListener;
    /**
     * 广告对象  map表
     */
    protected Map<String, WDAdInterface> mAdMap;
    /**
     * 新增广告完毕
     */
    private boolean isNewObjEnd = false;
    /**
     * 是否是 Debug 模式
     */
    protected boolean mIsDebug = false;
    /**
     * 类型名
     */
    protected String mTagName = "wd_ad";
    /**
     * 检测是否是低端机
     **/
    protected boolean mIsLowEndDevice = false;
    /**
     * 是否Amazon
     **/
    protected boolean mIsAmazon = false;
    /**
     * 第一次展示广告的场景
     **/
    protected Map<String, String> mFirstShowScene;

    /*******************************************
     * 初始化
     * @param activity
     * @param isAutoInit
     *******************************************/
    protected void init(Activity activity, boolean isAutoInit) {
    }

    /**
     * Replays a queued show only when the unit exists, is still in Ad_None and has a recorded
     * scene, and returns true only if it showed. Once initNewObjEnd has dropped the queue, it
     * always returns false.
     */
    private boolean checkFirstAdInterface(String Key) {
        if (mFirstShowScene == null)
            return false;
        WDAdInterface _adInterface = getAdObj(Key);
        if (_adInterface != null && _adInterface.mAdStatus == WDAdsStatus.Ad_None && mFirstShowScene.containsKey(Key)) {
            _adInterface.showAd(mFirstShowScene.get(Key));
            return true;
        }
        return false;
    }

    /*******************************************
     * 初始化成功，开始加载
     *******************************************/

    protected void initNewObjEnd() {
        // The flag is set before the replay so that addFirstShowScene stops recording scenes from
        // this point on.
        isNewObjEnd = true;
        //直接加载
        if (!checkFirstAdInterface("8_1")) {
            checkFirstAdInterface("2_1");
        }
        // The queue is used once and then dropped, so scenes recorded for any other key are
        // discarded without being shown.
        if (mFirstShowScene != null) {
            mFirstShowScene.clear();
            mFirstShowScene = null;
        }
    }

    /*******************************************
     * 所有场景初始化
     *******************************************/
    protected void initSubSdK() {
        WDDebug.LogD(mTagName, "InitSubSdK()=> Start the initial scene SDK.");
        // Each unit is scheduled at most once. A unit with AutoInit 0 is scheduled only if a
        // pending load param exists for its key, and that param is deleted so it cannot trigger
        // again. A unit with AutoInit 1 is always scheduled. Any other AutoInit value is skipped.
        // The delay is Delay seconds, cast to long before multiplying, so Delay 3 gives 3000 ms.
        Map<String, WDAdInterface> mapTmp = mAdMap;
        WDAdInterface _ad;
        String _key;
        for (Map.Entry<String, WDAdInterface> entry : mapTmp.entrySet()) {
            _key = entry.getKey();
            _ad = entry.getValue();
            if (AppManager.getAdManager().getLoadAdParam(_key) != null && _ad.AutoInit == 0) {
                //按广告场景初始化
                sendMessageDelayed(_key, "Init", _ad.mType, (long) _ad.mParamAd.Delay * 1000L);
                AppManager.getAdManager().deleLoadAdParam(_key);

            } else if (_ad.AutoInit == 1) {
                //个别广告 自动开始初始化
                sendMessageDelayed(_key, "Init", _ad.mType, (long) _ad.mParamAd.Delay * 1000L);
            }
        }
        // The flag is set once the messages are queued, before any unit has actually run initAd.
        AppManager.getInitState().setSubSdkInit(true);
    }

    protected void addFirstShowScene(String key, String sceneId) {
        // Scenes are only recorded before initNewObjEnd, and the first scene for a key wins. A
        // second request for the same key is ignored, as is any call made after the queue was
        // dropped.
        if (!isNewObjEnd && mFirstShowScene != null && !mFirstShowScene.containsKey(key)) {
            WDDebug.LogD(mTagName, "AddFirstShowScene()=> ", key, sceneId);
            mFirstShowScene.put(key, sceneId);
        }
    }

    @Override
    protected void init() {
        // Repeat calls return early, so the maps created on the first call, and any units already
        // added, are kept.
        if (isInit)
            return;
        isInit = true;
        mAdMap = new HashMap<>();
        mFirstShowScene = new HashMap<>();
    }

    protected String getAdKey(int type, int idx) {
        // Type 3 with idx 2 gives "3_2". This same format is used for mAdMap keys, for AD_KEY in
        // message bundles and for the queued first-show keys.
        return type + "_" + idx;
    }

    /*******************************************
     * 初始化
     *******************************************/
    @Override
    protected void initActivity() {
        // Safe to call even if init() has already run, because init() guards itself with isInit.
        init();
        AppManager.getAdManager().setAdSceneData();
        if (WDDebug.IsDebug()) {
            WDDebug.LogD(mTagName,
                    "Init()=> admob id:"
                    , AppInfo.getMetaData("com.google.android.gms.ads.APPLICATION_ID"));
        }
    }

    /*******************************************
     * 其他 需要回调初始化成功后 进行的事
     *******************************************/
    protected void initMain() {
    }

    /*******************************************
     * 初始化广告对象
     *******************************************/
    protected void initAd(Activity activity) {
    }

    /*******************************************
     * 加载广告界面
     *******************************************/
    public void showAdInspector() {
    }

    /*******************************************
     * 处理广告消息
     *******************************************/
    @Override
    public void myHandleMessage(Message msg) {
        Bundle _bundle = msg.getData();
        // Every non-8003 message needs both an ACTION_NAME and an AD_KEY that is in mAdMap. If
        // either is missing, or the action name is unknown, the message is dropped without a log.
        if (_bundle == null) {
            return;
        }
        if (msg.what == 8003) {
            initMain();
        } else {
            String _actionName = _bundle.getString(AdKeys.ACTION_NAME);
            String adKey = _bundle.getString(AdKeys.AD_KEY);
            WDAdInterface _obj = getAdObj(adKey);
            if (_obj != null && _actionName != null) {
                switch (_actionName) {
                    case "Init":
                        _obj.initAd();
                        break;
                    case "Load":
                        // A "Load" that arrives before the unit finished initAd is not retried
                        // here; it only logs an error.
                        if (_obj.mIsInit) {
                            _obj.loadAd();
                        } else {
                            WDDebug.LogE("wd_ad", new Exception(_obj.mMapKey + " Not initialized yet"));
                        }
                        break;
                    case "Status":
                        _obj.setAdStatus(WDAdsStatus.Ad_None);
                        break;
                    case "CloseTip":
                        _obj.OnAdShowFailed();
                        break;
                    case "CheckStatus":
                        _obj.CheckStatus();
                        break;
                }
            }
        }
        // The bundle goes back to the pool after dispatch, on both paths, so nothing may keep a
        // reference to it after this handler returns.
        BundlePool.recycleBundle(_bundle);
    }

    protected int getWhatValue(String name) {
        // Unknown names fall back to 190000. sendMessageDelayed and removeMessages both add the ad
        // type to this base, so "Load" for type 4 becomes 192004. The index is not part of the
        // value, so every unit of the same type shares it.
        int _ret = 190000;
        switch (name) {
            case "Init":
                _ret = 191000;
                break;
            case "Load":
                _ret = 192000;
                break;
            case "Status":
                _ret = 193000;
                break;
            case "CheckStatus":
                _ret = 194000;
                break;
            case "CloseTip":
                _ret = 195000;
                break;
        }
        return _ret;
    }

    public void removeMessages(String actionName, int type) {
        int _what = getWhatValue(actionName) + type;
        // Because the what value leaves out the index, this targets the action for every index of
        // that type at once.
        AppManager.getScheduler().removeMessages(_what);
    }

    /*******************************************
     * 发送消息，每一个的参数需要添加什么
     *******************************************/
    public void sendMessageDelayed(int actionName, long time) {
        // Sends a bare what code with no bundle; in myHandleMessage only 8003 has a meaning of its
        // own.
        AppManager.getScheduler().sendEmptyMessageDelayed(actionName, time);
    }

    public void sendMessageDelayed(String adKey, String actionName, int type, long time) {
        // The pooled bundle is handed over to the message and recycled by myHandleMessage after
        // dispatch. Routing uses AD_KEY, not the "Type" extra.
        Bundle _bundle = BundlePool.obtainBundle();
        _bundle.putString(AdKeys.AD_KEY, adKey);
        _bundle.putString(AdKeys.ACTION_NAME, actionName);
        _bundle.putInt("Type", type);
        sendMessageDelayed(_bundle, type, time);
    }

    public void sendMessageDelayed(Bundle bundle, int type, long time) {
        // A null bundle is ignored without a log. A bundle with no action name is logged and never
        // scheduled.
        if (bundle != null) {
            Message _msg = Message.obtain();
            String _actionName = bundle.getString(AdKeys.ACTION_NAME);
            if (_actionName != null) {
                _msg.what = getWhatValue(_actionName) + type;
                _msg.setData(bundle);
                AppManager.getScheduler().sendMessageDelayed(_msg, time);
            } else {
                WDDebug.LogE("wd_ad", new Exception("SendMessageDelayed actionName is null"));
            }
        }
    }

    //添加 广告类   子类必须  继承 WDAdInterface  才能自动添加
    public <T extends WDAdInterface> void creatorAd(String key, Class<T> _class, int type, WDAdBase adBase) {
        // Passing an empty subKey means no secondary parameter list is read.
        creatorAd(key, "", _class, type, adBase);
    }

    public <T extends WDAdInterface> void creatorAd(String key, String subKey, Class<T> _class, int type, WDAdBase adBase) {
        // Any exception, including a unit class that lacks a public (Activity, WDAdParamUnit, int)
        // constructor, is caught and logged. Units created before the failure stay in mAdMap, and
        // later entries are not created.
        try {
            if (mParaObject != null) {
                JSONObject ptObj = mParaObject.getJSONObject(key);
                JSONArray ptSubArray = null;
                Object subObj = null;
                if (!subKey.isEmpty()) {
                    JSONObject subPtObj = mParaObject.getJSONObject(subKey);
                    if (subPtObj != null) {
                        ptSubArray = subPtObj.getJSONArray(AdKeys.PARAM_LIST);
                    }
                    subObj = subPtObj;
                }
                if (ptObj != null) {
                    WDAdParamUnit adParamUnit;
                    WDAdParamUnit adSubParamUnit;
                    JSONArray _ptArray = ptObj.getJSONArray(AdKeys.PARAM_LIST);
                    WDAdInterface _adInterface;
                    int _adKey;
                    String keySign;
                    // Array position i becomes index i + 1, so entry 0 is stored under "type_1".
                    // An entry whose key already exists replaces the previous unit.
                    for (int i = 0; i < _ptArray.size(); i++) {
                        adParamUnit = (WDAdParamUnit) _ptArray.getObject(i, WDAdParamUnit.class);
                        _adInterface = _class.getConstructor(Activity.class, WDAdParamUnit.class, int.class).newInstance(getActivity(), adParamUnit, type);
                        _adKey = i + 1;
                        _adInterface.SetIdx(_adKey);
                        _adInterface.AutoInit = ptObj.getInteger(AdKeys.AUTO_INIT);
                        // mLoadingTiming is only overwritten when the config provides it;
                        // otherwise the unit keeps whatever value it already has.
                        if (ptObj.getInteger(AdKeys.LOADING_TIMING) != null) {
                            _adInterface.mLoadingTiming = ptObj.getInteger(AdKeys.LOADING_TIMING);
                        }
                        _adInterface.setAdBase(adBase);
                        // The key is built from mIdx as set by SetIdx just above, so it has to be
                        // called before this line.
                        keySign = getAdKey(type, _adInterface.mIdx);
                        _adInterface.SetMapKey(keySign);
                        mAdMap.put(keySign, _adInterface);

                        if (subObj != null) {
                            // Secondary params are paired by position. If the sub list is shorter
                            // than the main list, the extra units get no mParamAd2.
                            if (ptSubArray != null && i < ptSubArray.size()) {
                                adSubParamUnit = (WDAdParamUnit) ptSubArray.getObject(i, WDAdParamUnit.class);
                                _adInterface.mParamAd2 = adSubParamUnit;
                            }
                        }
                        WDDebug.LogD(mTagName, "CreatorAd()=> "
                                , WDDebug.LogAdType(_adInterface.mType), ": value:"
                                , adParamUnit.Value, ": otherValue:"
                                , adParamUnit.OtherValue);
                    }
                } else {
                    WDDebug.LogW(mTagName, "CreatorAd()=> "
                            , WDDebug.LogAdType(type), " is not creator, param id is null");
                }
            } else {
                WDDebug.LogE(mTagName, new Exception("CreatorAd  mParaObject id is null"));
            }

        } catch (Exception e) {
            WDDebug.LogE(mTagName, e);
        }
    }

    protected WDAdInterface getAdObj(int type, int idx) {
        // The lookup falls back to a substitute unit unless the caller asks for the exact key
        // only.
        return getAdObj(type, idx, true);
    }

    //获取 广告对象   adBgeObj
    protected WDAdInterface getAdObj(int type, int idx, boolean isSub) {
        // When the unit is missing, types 16 and 8 fall back to "2_1", 17 to "1_1" and 14 to
        // "3_1". The fallback types have no fallback of their own, so this goes at most one step.
        WDAdInterface ret = getAdObj(getAdKey(type, idx));
        if (ret == null && isSub) {
            if (type == 16) {
                WDDebug.LogD(mTagName, "GetAdObj()=>", WDDebug.LogAdType(type), " to Banner_Bottom");
                ret = getAdObj(2, 1);
            } else if (type == 17) {
                WDDebug.LogD(mTagName, "GetAdObj()=>", WDDebug.LogAdType(type), " to Banner_Bottom");
                ret = getAdObj(1, 1);
            } else if (type == 8) {
                WDDebug.LogD(mTagName, "GetAdObj()=>", WDDebug.LogAdType(type), " to Banner_Bottom");
                ret = getAdObj(2, 1);
            } else if (type == 14) {
                WDDebug.LogD(mTagName, "GetAdObj()=>", WDDebug.LogAdType(type), " to Interstitial");
                ret = getAdObj(3, 1);
            }
        }
        return ret;
    }

    protected WDAdInterface getAdObj(String key) {
        if (mAdMap != null && mAdMap.containsKey(key))
            return mAdMap.get(key);
        else
            return null;
    }

    /**
     * Used by show paths. A missing key is queued with its scene, which only has an effect before
     * initNewObjEnd. Types 8 and 14 then try "2_1" or "3_1", which queues the scene under that key
     * too if it is also missing. Only "8_1" and "2_1" are ever replayed. Unlike the other
     * overload, types 16 and 17 have no fallback here.
     */
    protected WDAdInterface getAdObj(int type, int idx, String scenId) {
        String key = getAdKey(type, idx);
        WDAdInterface ret = getAdObj(key);
        if (ret == null) {
            addFirstShowScene(key, scenId);
        }
        if (ret == null) {
            if (type == 8) {
                ret = getAdObj(2, 1, scenId);
            } else if (type == 14) {
                ret = getAdObj(3, 1, scenId);
            }
        }
        return ret;
    }

    /*******************************************
     * 销毁所有广告
     *******************************************/
    @Override
    public void onDestroy() {
        // mAdMap must have been created by init() first. The units are destroyed and then removed,
        // so later lookups return null.
        for (Map.Entry<String, WDAdInterface> entry : mAdMap.entrySet()) {
            WDAdInterface _adInterface = entry.getValue();
            if (_adInterface != null) {
                _adInterface.onDestroy();
            }
        }
        mAdMap.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Forwards the lifecycle event to every unit; like onDestroy, this needs init() to have
        // run.
        for (Map.Entry<String, WDAdInterface> entry : mAdMap.entrySet()) {
            WDAdInterface _adInterface = entry.getValue();
            if (_adInterface != null) {
                _adInterface.onStop();
            }
        }
    }

    @Override
    public void onPause() {
        for (Map.Entry<String, WDAdInterface> entry : mAdMap.entrySet()) {
            WDAdInterface _adInterface = entry.getValue();
            if (_adInterface != null) {
                _adInterface.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        for (Map.Entry<String, WDAdInterface> entry : mAdMap.entrySet()) {
            WDAdInterface _adInterface = entry.getValue();
            if (_adInterface != null) {
                _adInterface.onResume();
            }
        }
    }

    /*******************************************
     * 是否有广告在加载/显示
     *******************************************/
    public boolean isShowAds() {
        return false;
    }


    public void enterForeground() {
    }

    public boolean isInterstitial() {
        return false;
    }

    public void changeScene(WDAdInterface adUnit) {
        // When a type-8 unit has not loaded but "2_1" has, the type-8 unit is marked Ad_Close and
        // "2_1" is shown with the type-8 unit's place id. Nothing happens if "2_1" is missing or
        // not loaded.
        if (adUnit != null
                && adUnit.mType == 8
                && !adUnit.mIsLoaded) {
            WDAdInterface adObj = getAdObj(2, 1);
            if (adObj != null && adObj.mIsLoaded) {
                adUnit.mAdStatus = WDAdsStatus.Ad_Close;
                WDDebug.LogW(mTagName, "ChangeScene()=> Banner_Native change Banner_Bottom");
                adObj.showAd(adUnit.mPlaceId);
            }
        }
    }

    public void setListener(WDAdListener listener) {
        mListener = listener;
    }

    public WDAdListener getListener() {
        return mListener;
    }

    public String getTagName() {
        return mTagName;
    }

    public int getPlaceIdx(String sceneId) {
        // Both a null scene id and one with no scene param map to index 1, so callers always get a
        // usable index.
        if (sceneId == null) {
            return 1;
        }
        WDAdSceneParam sceneParam = AppManager.getAdManager().getParamIdx(sceneId);
        if (sceneParam == null) {
            WDDebug.LogW(mTagName, "GetPlaceIdx()=> WDAdBase GetPlaceIdx scene id ", sceneId, " is null , return default 1");
            return 1;
        }
        return sceneParam.Idx;
    }

    public String getPlaceScene(String sceneId) {
        // An unknown scene returns "" after an error log. A null id is passed on to getParamIdx as
        // is.
        WDAdSceneParam sceneParam = AppManager.getAdManager().getParamIdx(sceneId);
        if (sceneParam == null) {
            WDDebug.LogE(mTagName, "GetPlaceScene()=> scene id " + sceneId + " is null");
            return "";
        }
        return sceneParam.Value;
    }

    public void OnFailed(int type, String placeId) {
        // The check looks at the adapter registered as "wd_ad" and its listener, but the failure
        // is sent to this instance's listener. The info object is recycled right after the call,
        // so the listener must not keep it.
        WDAdBase adBase = AppManager.getAdapterManager().getAd("wd_ad");
        if (adBase != null && adBase.getListener() != null) {
            WDAdInfo info = WDAdInfo.Create();
            info.mType = type;
            info.mStatus = AdCallType.CALL_FAILED.getValue();
            info.mPlaceId = placeId;
            getListener().onVideoAdReward(info);
            WDAdInfo.Recycle(info);
        }
    }

    public boolean isAmazon() {
        return mIsAmazon;
    }

    public boolean getIsLowEndDevice() {
        return mIsLowEndDevice;
    }

    public Map<String, WDAdInterface> getAdMap() {
        return mAdMap;
    }


    protected void setParaObject(String adId) {
        // If no config exists, mParaObject keeps its earlier value, and the null check below logs
        // only when that value is null.
        if (AppManager.getConfigManager().getConfig() != null) {
            mParaObject = AppManager.getConfigManager().getConfig().getJSONObject(adId);
        } else {
            WDDebug.LogE(mTagName, "Init()=> para object is null");
        }
        if (mParaObject == null) {
            WDDebug.LogE(mTagName, new Exception("set para object in null"));
        }
    }

    protected String getAppId() {
        // This needs setParaObject to have found a config object. getApplovinSdkKeyHere instead
        // returns "" when there is none.
        return mParaObject.getString("lib_app_id");
    }

    protected String getAppKey() {
        return mParaObject.getString("lib_app_key_id");
    }

    protected String getApplovinSdkKeyHere() {
        String strVal = "";
        if (mParaObject != null) {
            // getString returns null when the key is absent, so callers can receive null as well
            // as "".
            strVal = mParaObject.getString("lib_applovin_sdk_key_here");
        }
        return strVal;
    }

    protected void trackAdRevenue(String platform, int adFormat,
                                  String currency, String currency_micro,
                                  double revenue, long revenue_micro,
                                  String adUnitId, String networkName, String adPlaceId) {

        WDAdRevenueData revenueData = WDAdRevenueData.Create();
        revenueData.eventType = "AdRevenue";
        revenueData.adPlatform = platform;
        revenueData.currency = currency;

        revenueData.currency_micro = currency_micro;
        revenueData.revenue = revenue;
        revenueData.revenue_micro = revenue_micro;
        revenueData.adUnitId = adUnitId;

        // Format codes 1 and 2 map to "Banner" and 5 and 8 to "Native", so 5 gives "Native". Any
        // other code leaves adFormat as WDAdRevenueData.Create() set it.
        if (adFormat == 2 || adFormat == 1) {
            revenueData.adFormat = "Banner";
        } else if (adFormat == 3) {
            revenueData.adFormat = "Interstitial";
        } else if (adFormat == 4) {
            revenueData.adFormat = "Rewarded";
        } else if (adFormat == 8 || adFormat == 5) {
            revenueData.adFormat = "Native";
        } else if (adFormat == 7) {
            revenueData.adFormat = "App Open";
        }

        revenueData.mAdPlaceId = adPlaceId;
        revenueData.networkName = networkName;

        // The data goes to the "wd_singular" adapter only when it is registered, but is always
        // posted on the event bus. It is recycled right after both sends.
        AttributionTracker adjustMgr = AppManager.getAdapterManager().getAdapterInfo("wd_singular");
        if (adjustMgr != null) {
            adjustMgr.onEvent(revenueData);
        }
        {
            AppManager.getEventBus().send(AdapterType.OppoTrackMgr, "AdRevenue", revenueData);
        }
        revenueData.Recycle();

    }
}
