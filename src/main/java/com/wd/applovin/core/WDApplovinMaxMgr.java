/*
 * Bridges the app's generic ad layer to the AppLovin MAX SDK through one lazily created singleton
 * that registers itself with the adapter manager under "wd_ad". The static Init variants run
 * initMgr, which builds the ad slots once and then starts SDK setup on a worker thread. Show,
 * load, close and check requests are routed to the slot found by getAdObj for the ad type and
 * place. Slot objects report back through the static AddListener overloads, which turn each event
 * into a WDAdInfo for the app listener. Revenue events also go to the event bus, the attribution
 * adapters and a JSON revenue log.
 */
package com.wd.applovin.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.wd.ad.WDAdAdapter;
import com.wd.ad.WDAdListener;
import com.wd.ad.base.WDAdBase;
import com.wd.ad.base.WDAdInterface;
import com.wd.ad.data.WDAdAnalytics;
import com.wd.ad.data.WDAdInfo;
import com.wd.ad.data.WDAdParam;
import com.wd.ad.data.WDAdRevenueData;
import com.wd.applovin.core.ad.WDAdBanner;
import com.wd.applovin.core.ad.WDAdInterstitial;
import com.wd.applovin.core.ad.WDAdNative;
import com.wd.applovin.core.ad.WDAdNativeBanner;
import com.wd.applovin.core.ad.WDAdReward;
import com.wd.applovin.core.ad.WDAdSplash;
import com.wd.base.AdBase;
import com.wd.pool.thread.WDThreadPool;
import com.wd.util.debug.WDDebug;

import app.util.AppInfo;
import app.util.ReflectUtil;
import app.util.StringUtil;

import analytics.AttributionTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import adcall.AdCallType;

import manager.AppManager;
import adapter.AdapterType;

public class WDApplovinMaxMgr extends WDAdBase {
	private static WDApplovinMaxMgr instance = null;

	/**
	 * Shortest form: ecpm and impressionData are null, and isReward and isReady are false.
	 */
	public static void AddListener(AdCallType status, int type, String tType) {
		AddListener(status, type, tType, null, false, null);
	}

	public static void AddListener(AdCallType status, int type, String tType, String ecpm) {
		AddListener(status, type, tType, ecpm, false, null);
	}

	public static void AddListener(AdCallType status, int type, String tType, String ecpm, boolean isReward, MaxAd impressionData) {
		AddListener(status, type, tType, ecpm, isReward, impressionData, false);

	}

	/**
	 * Does nothing unless a listener is set; even revenue then reaches no event bus or attribution
	 * adapter. The WDAdInfo comes from WDAdInfo.Create and is passed to WDAdInfo.Recycle after
	 * dispatch.
	 */
	public static void AddListener(AdCallType status, int type, String tType, String ecpm, boolean isReward, MaxAd impressionData, boolean isReady) {
		if (getInstance().getListener() != null) {
			WDAdInfo info = WDAdInfo.Create();
			info.mType = type;
			info.mStatus = status.getValue();
			info.mPlaceId = tType;
			info.mAdPlatform = "AppLovin";
			info.mIsReady = isReady;
			// With CALL_Revenue, impressionData must be non-null, because its getters are called
			// without a check. Revenue and format are copied from it, and the ecpm and isReward
			// arguments are ignored.
			if (status == AdCallType.CALL_Revenue) {
				info.mNetWorkId = impressionData.getNetworkName();
				info.mRevenue = impressionData.getRevenue();
				info.mFormat = impressionData.getFormat().getLabel();
				if (AppManager.getEventBus() != null) {
					AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_AdInfo", info);
				}
				getInstance().getListener().onAdRevenueListen(info);
				// Any of the three trackers may be absent. When at least one exists, they share a
				// single WDAdRevenueData in USD, which is recycled after the last one receives it.
				AttributionTracker singular = (AttributionTracker) AppManager.getAdapterManager().getAdapter("wd_singular");
				AttributionTracker as = (AttributionTracker) AppManager.getAdapterManager().getAdapter("wd_adjust");
				AttributionTracker af = (AttributionTracker) AppManager.getAdapterManager().getAdapter("wd_appsflyer");
				if (singular != null || as != null || af != null) {
					WDAdRevenueData data = WDAdRevenueData.Create();
					data.eventType = "AdRevenue";
					data.adPlatform = "AppLovin";
					data.currency = "USD";
					data.revenue = impressionData.getRevenue();
					data.adType = impressionData.getFormat().getLabel();
					data.adUnitId = impressionData.getAdUnitId();
					data.networkName = impressionData.getNetworkName();
					if (singular != null) {
						singular.onEvent(data);
					}
					if (as != null) {
						as.onEvent(data);
					}
					if (af != null) {
						af.onEvent(data);
					}
					data.Recycle();
				}
				// Runs on every revenue event, whether or not any attribution tracker exists;
				// trackPangleRevenue makes its own check for its adapter.
				getInstance().trackPangleRevenue(impressionData);
			} else if (status == AdCallType.CALL_AD_IMPRESSION) {
				getInstance().getListener().onAdImpressionListen(info);
			} else {
				// A null or empty ecpm leaves info.ecpm as Create set it.
				if (!StringUtil.isEmpty(ecpm)) {
					info.ecpm = ecpm;
				}
				// The reward callback fires before the status callback for the same info.
				if (isReward) {
					getInstance().getListener().onVideoAdReward(info);
				}
				getInstance().getListener().onAdStatusListen(info);
			}
			WDDebug.LogD("wd_max", "add listener=", WDDebug.LogStr(info));
			WDAdInfo.Recycle(info);
		}
	}

	/**
	 * @param listener 广告回调
	 */
	@Keep
	public static void SetListener(WDAdListener listener) {
		getInstance().setListener(listener);
	}

	/**
	 * 初始化applovin max,默认会初始化sdk
	 */
	@Keep
	public static void Init() {
		Init(true);
	}

	/**
	 * 初始化applovin max,使用amazon，默认会初始化sdk
	 */
	@Keep
	public static void InitAmazon() {
		// The flag is set before Init, so it is already in place when initMgr creates the slots on
		// a first call.
		getInstance().mIsAmazon = true;
		Init(true);
	}

	/**
	 * 初始化applovin max
	 *
	 * @param initSdk true 初始化sdk,false 不初始化sdk
	 */
	@Keep
	public static void Init(boolean initSdk) {
		getInstance().initMgr(initSdk);
	}

	/**
	 * 初始化applovin max
	 *
	 * @param listener 广告回调
	 */
	@Keep
	public static void Init(WDAdListener listener) {
		SetListener(listener);
		Init(true);
	}

	/**
	 * 单例，不要调用
	 */
	@Keep
	private WDApplovinMaxMgr() {
		logVersionName("wd_max", "com.wd.applovin.core.BuildConfig");
	}

	/**
	 * 获取单例对象
	 *
	 * @return WDApplovinMaxMgr
	 */
	public static WDApplovinMaxMgr getInstance() {
		// The first static call of any kind creates, initializes, tags and registers the instance.
		// Later calls return the same object.
		if (instance == null) {
			instance = new WDApplovinMaxMgr();
			instance.init();
			instance.mTagName = "wd_max";
			AppManager.getAdapterManager().addAdapters("wd_ad", instance);
		}
		return instance;
	}

	/**
	 * Guards the one-time slot setup in initMgr. It does not guard SDK initialization.
	 */
	boolean initialized = false;

	/**
	 * 初始化管理器，只配置一次广告位
	 *
	 * @param initSdk true 初始化sdk,false 不初始化sdk
	 */
	public void initMgr(boolean initSdk) {
		// Activity setup, analytics platform, parameter object and slot creation happen only on
		// the first call. initSdk below runs on every call with initSdk true, so calling Init
		// twice starts SDK setup twice.
		if (!initialized) {
			initialized = true;
			super.initActivity();
			WDAdAnalytics.SetPlatform("max");
			setParaObject("Max");
			createAds();
		}
		if (initSdk) {
			initSdk();
			if (WDDebug.IsDebug()) {
				AppInfo.printInfo();
			}
		}
	}

	/**
	 * 配置广告位
	 */
	private void createAds() {
		WDDebug.LogD("wd_max", "init new obj");
		// Each slot is given a resource key for its unit id, an implementation class and an
		// integer type code. Banner, interstitial and rewarded slots also get a second key. The
		// codes are: splash 7, banners 2 and 1, native banners 8 and 9, interstitials 3 and 14,
		// rewarded 4, native 5.
		creatorAd("lib_splash_unit_Id", WDAdSplash.class, 7, this);
		creatorAd("lib_b_unit_Id", "lib_amazon_b_unit_Id", WDAdBanner.class, 2, this);
		creatorAd("lib_b_top_unit_Id", "lib_amazon_b_top_unit_Id", WDAdBanner.class, 1, this);
		creatorAd("lib_nb_unit_Id", WDAdNativeBanner.class, 8, this);
		creatorAd("lib_nb_top_unit_Id", WDAdNativeBanner.class, 9, this);
		creatorAd("lib_int_unit_Id", "lib_amazon_int_unit_Id", WDAdInterstitial.class, 3, this);
		creatorAd("lib_int_graphic_unit_Id", WDAdInterstitial.class, 14, this);
		creatorAd("lib_rv_unit_Id", "lib_amazon_rv_unit_Id", WDAdReward.class, 4, this);
		creatorAd("lib_native_unit_Id", WDAdNative.class, 5, this);
		// Called after the last creatorAd, once every slot is registered.
		initNewObjEnd();
	}

	/**
	 * 初始化带AppId的sdk
	 */
	@Override
	protected void initSubSdK() {
		super.initSubSdK();
	}

	/**
	 * 初始化applovin max
	 */
	@Override
	protected void initSdk() {
		//注意，使用正式包时，请关闭debug log
		if (WDDebug.IsAdLog()) {
			// Verbose logging is enabled on the calling thread before the background
			// initialization is queued.
			AppLovinSdk.getInstance(getActivity()).getSettings().setVerboseLogging(true);
		}
		WDApplovinMaxMgr self=this;
		// The heavy setup runs on the pool, and finishInitSdk returns at once, so initSdk returns
		// before the SDK is initialized.
		WDThreadPool.Submit("applovin sdk init", () -> self.initSdkInBackground());
		finishInitSdk();
	}

	private void initSdkInBackground() {
		if(getListener()!=null){
			getListener().initStartSdk();
		}
		//cmp是否同意
		AdBase cmpAd= (AdBase) AppManager.getAdapterManager().getAdapter("wd_google_cmp");
		// Consent is granted only when the "wd_google_cmp" adapter exists and reports ready.
		// Otherwise only the reflective consent call gets false, and AppLovin's privacy settings
		// are left as they are.
		if(cmpAd!=null&&cmpAd.getReady()){
			//do not sell
			AppLovinPrivacySettings.setHasUserConsent(true);
			AppLovinPrivacySettings.setDoNotSell(false);
			setColumbusConsent(true,WDDebug.IsDebugKeyEnabled(WDDebug.adLogKey));
		}else{
			setColumbusConsent(false,WDDebug.IsDebugKeyEnabled(WDDebug.adLogKey));
		}
		WDAdAnalytics.AnaInit();
		//init
		AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(mParaObject.getString("lib_applovin_sdk_key_here"));
		builder.setMediationProvider("max");
		// 自定义分群：key 849，取值 1、3
		MaxSegmentCollection.Builder segmentBuilder=MaxSegmentCollection.builder();
		// The segment key and values are taken as given by the existing comment.
		MaxSegment segment = new MaxSegment(849, Arrays.asList(1, 3));
		segmentBuilder.addSegment(segment);
		AppLovinSdkInitializationConfiguration initConfig = builder.setSegmentCollection(segmentBuilder.build()).build();
		// Initialize the SDK with configuration
		AppLovinSdk.getInstance(getActivity()).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
			// This callback runs only after the SDK reports it is initialized. It records
			// analytics success, tells the listener, then starts the sub-SDKs.
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
				// AppLovin SDK is initialized, start loading ads
				WDAdAnalytics.AnaInitSuccess();
				if (getListener() != null) {
					getListener().initSdkFinish();
				}
				initSubSdK();
			}
		});
		//Amazon
		amazonAdapter= (WDAdAdapter) ReflectUtil.getInstance("com.wd.applovin.core.amazon.ApplovinAmazon","getInstance");
		if(amazonAdapter!=null){
			String amazonKeyHere = mParaObject.getString("lib_amazon_id");
			amazonAdapter.init(amazonKeyHere);
		}
		initTaurusX();
	}
	private void setColumbusConsent(boolean consent,boolean debug){
		try {
			// The class is optional, so any of the four reflection failures is logged as a warning
			// and consent is skipped.
			Class<?> adGlobalSdkCls = Class.forName("com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk");
			// getMethod needs exact parameter types: setGDPRConsent is looked up with boxed
			// Boolean and setDebugOn with primitive boolean, and swapping them throws
			// NoSuchMethodException.
			Method setGDPRConsent=adGlobalSdkCls.getMethod("setGDPRConsent",Boolean.class);
			Method setDebug=adGlobalSdkCls.getMethod("setDebugOn", boolean.class);
			// A null receiver works only because both methods are invoked as static.
			setGDPRConsent.invoke(null,consent);
			setDebug.invoke(null,debug);
		} catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
			WDDebug.LogW("wd_max","setColumbus error :", e.getLocalizedMessage());
		}
	}

	private void initTaurusX(){
		try {
			//获取AppId
			String appId = mParaObject.getString("lib_taurusx_app_id");
			// With an empty or missing "lib_taurusx_app_id", no class lookup happens at all.
			if (!StringUtil.isEmpty(appId)){
				String TaurusXAds="com.taurusx.tax.api.TaurusXAds";
				//找到TaurusXAds类
				Class<?> cls = Class.forName(TaurusXAds);
				//找到Init方法
				Method method = cls.getMethod("init", Context.class,String.class);
				//反射调用init
				method.invoke(null,getActivity(),appId);
			}
		} catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
			WDDebug.LogW("wd_max","initTaurusXAds error :", e.getLocalizedMessage());
		}
	}

	/**
	 * 完成sdk初始化
	 */
	private void finishInitSdk() {
	}

	/**
	 * 输出广告信息与调试界面
	 */
	@Override
	public void showAdInspector() {
		// Does nothing without an activity. The debugger is opened on the UI thread.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AppLovinSdk.getInstance(getActivity()).showMediationDebugger();
				}
			});
		}
	}

	@Override
	public void onLoadConfigAd(final WDAdParam param) {
		// The slot index comes from getPlaceIdx on the param's CP place id, so different
		// configured places can map to different slots of one type.
		WDAdInterface interface1 = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));
		if (interface1 != null) {
			interface1.onInitLoad(true);
		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(param.mType), " init config ad obj is null");
		}
	}

	/**
	 * @param adType  广告类别
	 * @param placeId 广告播放位置
	 */
	@Override
	public void onLoadAD(int adType, String placeId) {
		WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " onLoad ad ", placeId);
		// Always looks up index 1; placeId is only logged here.
		WDAdInterface interface1 = getAdObj(adType, 1);
		if (interface1 != null) {
			interface1.loadAd();
		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " close ad obj is null");
		}
	}

	/**
	 * @param adType 广告类别
	 */
	@Override
	public void closeAd(int adType) {
		WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " close Ad ");
		WDAdInterface interface1 = getAdObj(adType, 1);
		if (interface1 != null) {
			interface1.closeAd();

		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " close Ad obj is null");
		}
	}

	/**
	 * @param adType  广告类别
	 * @param placeId 广告播放位置
	 */
	@Override
	public boolean checkAD(int adType, String placeId) {
		WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " check Ad");
		// Returns false when no slot exists for the type.
		WDAdInterface interface1 = getAdObj(adType, 1);
		if (interface1 != null) {
			return interface1.isReady();
		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " close ad obj is null");
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showAd(int adType, String placeId) {
		WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " showAd Ad ", placeId);
		// Unlike the other type-based calls, placeId is passed to the lookup as well as to the
		// slot.
		WDAdInterface interface1 = getAdObj(adType, 1, placeId);
		if (interface1 != null) {
			interface1.showAd(placeId);
		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(adType), " showAd Ad obj is null");
		}
	}

	public void logLoadFailWaterfall(MaxError error, int type) {
		// A no-op outside debug builds. A null waterfall also logs nothing.
		if (!WDDebug.IsDebug()) {
			return;
		}
		MaxAdWaterfallInfo waterfall = error.getWaterfall();
		if (waterfall != null) {
			WDDebug.LogW("wd_max", WDDebug.LogAdType(type), " onAdLoadFailed: Waterfall Name: ", waterfall.getName(), " and Test Name: ", waterfall.getTestName());
			WDDebug.LogW("wd_max", WDDebug.LogAdType(type), " onAdLoadFailed: Waterfall latency was: ", WDDebug.LogStr(waterfall.getLatencyMillis()), " milliseconds");
			// Logs one warning per network response with its latency, credentials and error.
			for (MaxNetworkResponseInfo networkResponse : waterfall.getNetworkResponses()) {
				WDDebug.LogW("wd_max", WDDebug.LogAdType(type), " onAdLoadFailed: Network -> ",
						WDDebug.LogStr(networkResponse.getMediatedNetwork()),
						"\n...latency: ", WDDebug.LogStr(networkResponse.getLatencyMillis()),
						"\n...credentials: ", WDDebug.LogStr(networkResponse.getCredentials()), " milliseconds",
						"\n...error: ", WDDebug.LogStr(networkResponse.getError()));
			}
		}
	}

	protected void trackPangleRevenue(MaxAd maxAd) {
		AttributionTracker ttx = (AttributionTracker) AppManager.getAdapterManager().getAdapter("wd_pangle_track");
		// Nothing is sent when the "wd_pangle_track" adapter is missing or maxAd is null.
		if (maxAd == null || ttx == null) {
			return;
		}

		JSONObject object = new JSONObject();
		try {
			// A fresh random UUID gives each revenue event its own id, even for repeated identical
			// impressions.
			object.put("event_id", UUID.randomUUID());
			object.put("revenue", maxAd.getRevenue());
			// The country code comes from the SDK's current configuration, not from the ad.
			object.put("country_code", AppLovinSdk.getInstance(getActivity()).getConfiguration().getCountryCode());
			object.put("network_name", maxAd.getNetworkName());
			object.put("ad_unit_id", maxAd.getAdUnitId());
			// Uses the format's toString, while AddListener uses getLabel, so the two reports can
			// spell the format differently.
			object.put("ad_format", maxAd.getFormat().toString());
			object.put("placement", maxAd.getPlacement());
			object.put("network_placement", maxAd.getNetworkPlacement());
			object.put("device_ad_mediation_platform", "applovin_max_sdk");
			WDDebug.LogD("wd_max", "AdRevenue", WDDebug.LogStr(object));
			ttx.logEventJson("AdRevenue", object);
		} catch (JSONException e) {
			// A JSON failure drops this event and only logs a warning.
			WDDebug.LogW("wd_max", "adRevenue pangle Json  error :", e.getLocalizedMessage());
		}
	}

	/**
	 * @param param 广告位参数
	 */
	@Override
	public void showConfigAd(WDAdParam param) {
		WDDebug.LogD("wd_max", WDDebug.LogAdType(param.mType), " show config ad placeId=", param.mCpPlaceId);
		WDAdInterface interface1 = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));
		if (interface1 != null) {
			// The slot may carry a different type than the request; this is logged, and the
			// original param is still passed to showAd.
			if (param.mType != interface1.mType) {
				WDDebug.LogD("wd_max", WDDebug.LogAdType(interface1.mType), " show config ad placeId2=", param.mCpPlaceId);
			}
			interface1.showAd(param);
		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(param.mType), " show config ad obj is null");
		}
	}

	/**
	 * @param param 广告位参数
	 */
	@Override
	public void closeConfigAd(WDAdParam param) {
		WDAdInterface interface1 = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));
		if (interface1 != null) {
			interface1.closeAd();

		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(param.mType), " close config ad obj is null");
		}
	}

	/**
	 * @param param 广告位参数
	 */
	@Override
	public boolean checkConfigAd(WDAdParam param) {
		WDAdInterface interface1 = getAdObj(param.mType, getPlaceIdx(param.mCpPlaceId));
		if (interface1 != null) {
			return interface1.isReady();
		} else {
			WDDebug.LogD("wd_max", WDDebug.LogAdType(param.mType), " check config ad obj is null");
		}
		return false;
	}

	/**
	 * Set on the SDK worker thread in initSdkInBackground. It is null until then and stays null if
	 * the class is absent.
	 */
	protected WDAdAdapter amazonAdapter;

	/**
	 * May return null before background initialization has reached the reflective lookup.
	 */
	public WDAdAdapter getAmazonAdapter() {
		return amazonAdapter;
	}
}
