/*
 * Connects the app to Singular. It builds the SDK config from stored keys, starts the SDK, and
 * forwards attribution and deep-link results to the given listeners and, through the event bus, to
 * other analytics adapters. A static entry point creates one shared instance, registers it with
 * the adapter manager and then runs initialize. A user stage kept in Prefs only moves forward from
 * A. Ad revenue arrives through onEvent and is scaled or filtered by a remote rule before reaching
 * Singular.
 */
package app.singular;

import com.alibaba.fastjson2.JSON;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;
import com.wd.ad.data.WDAdRevenueData;
import com.wd.model.WDDeepLinkData;
import com.wd.singular.WDSingularData;
import com.wd.util.WDBundle;
import com.wd.util.debug.WDDebug;

import java.util.Map;
import java.util.Objects;

import adapter.AdapterType;
import event.AdEvent;
import constants.AdKeys;
import callback.AttributionListener;
import manager.AppManager;
import analytics.AttributionTracker;
import app.util.AppInfo;
import app.util.Prefs;
import app.util.StringUtil;

import org.json.JSONObject;

/**
 * Singular 数据上报
 */
public class SingularTracker extends AttributionTracker {
    /**
     * Created by the first getInstance call and reused after that; creation is not locked.
     */
    private static  SingularTracker instance;
    private AttributionListener deeplinkListener;
    private AttributionListener attributionListener;

    /**
     * The listeners are stored before the key check, so they stay set even when a missing key or
     * secret ends setup before Singular.init runs.
     */
    protected void initialize(String dt_id, AttributionListener deeplinkListener, AttributionListener attributionListener) {
        this.deeplinkListener = deeplinkListener;
        this.attributionListener = attributionListener;

        String sc_key = AppManager.getConfigManager().getOtherString("lib_singular_key");
        String sc_secret = AppManager.getConfigManager().getOtherString("lib_singular_secret");
        if (StringUtil.isEmpty(sc_key) || StringUtil.isEmpty(sc_secret)) {
            WDDebug.LogE("wd_singular", "sdk_key or sdk_secret is null");
            return;
        }

        SingularConfig config = new SingularConfig(sc_key, sc_secret);
        config.withGlobalProperty("app_version", AppInfo.getVersionName(), true);

        if (!StringUtil.isEmpty(dt_id)) {
            config.withGlobalProperty("dt_id", dt_id, true)
                    ;
        }

        // Attribution results from the SDK are handled by onAttributionData.
        config.withSingularDeviceAttribution(this::onAttributionData);

        // 有提供链接监听器，自动开启深度链接
        if (this.deeplinkListener != null) {
            // 设置用户阶段：激活
            this.reportUserStage("A");

            // Stage A is recorded only when a deep-link listener is supplied. When a link
            // resolves, its link, passthrough and deferred flag go to that listener, and then
            // stage B is attempted.
            config.withSingularLink(getActivity().getIntent(), new SingularLinkHandler() {
                @Override
                public void onResolved(SingularLinkParams params) {
                    WDDeepLinkData data = new WDDeepLinkData();
                    data.mDeeplink = params.getDeeplink();
                    data.mPassthrough = params.getPassthrough();
                    data.mIsDeferred = params.isDeferred();

                    SingularTracker.this.deeplinkListener.onAttributed(data);

                    WDDebug.LogD("wd_singular", "onResolved: ", WDDebug.LogStr(data));

                    // 深度链接：链接
                    SingularTracker.this.reportUserStage("B");
                }
            }, 10);
        }

        // 读取 OAID 配置
        int OAID = AppManager.getConfigManager().getOtherStrToInt("lib_singular_OAID");
        // OAID collection is turned on only when the config value is exactly 1.
        if (OAID == 1) {
            config.withOAIDCollection();
        }

        Singular.init(this.getActivity(), config);

        // Tracking that was stopped is resumed right after init.
        if(Singular.isAllTrackingStopped()) {
            Singular.resumeAllTracking();
        }
    }

    /**
     * Acts only when the map has a network key. Any non-empty network other than Organic moves the
     * stage to C. The network is sent as a once-only user property, the raw map goes to the
     * attribution listener if there is one, and the network is stored in the local user
     * properties.
     */
    private void onAttributionData(Map attributionData) {
        WDDebug.LogD("wd_singular", "Attribution=", WDDebug.LogStr(attributionData));

        if (attributionData.containsKey("network")) {
            String network =  attributionData.get("network").toString();
            // 设置用户阶段：归因
            if (StringUtil.isEmpty(network) == false && !network.equals("Organic")) {
                this.reportUserStage("C");
            }

            WDBundle bundle = WDBundle.obtainWith(AdKeys.PROPERTY_UTA_SOURCE, network) ;
            AppManager.getEventBus().send(AdapterType.CyreLio, "UserPropertiesOnceNBundle", bundle);
            AppManager.getEventBus().send(AdapterType.ShuShuEvent, "UserPropertiesOnceNBundle", bundle);
            // The pooled bundle is recycled only after both sends have used it.
            bundle.recycle();

            if (this.attributionListener != null) {
                this.attributionListener.onAttributed(attributionData);
            }

            AppManager.getUserProperties().set(AdKeys.PROPERTY_UTA_SOURCE, network);
        }
    }

    // 获取实例
    protected static SingularTracker getInstance() {
        // The adapter manager registration happens only on first creation, so repeated calls do
        // not add the tracker twice.
        if (instance == null) {
            instance = new SingularTracker();
            AppManager.getAdapterManager().addAdapters("wd_singular", instance);
        }
        return instance;
    }

    // 构造函数
    public SingularTracker()
    {
        logVersionName("wd_singular", "com.wd.singular.BuildConfig");
    }

    // 初始化
    public static void trackEvent(String dtDid) {
        // Without listeners, deep-link handling and stage A are skipped.
        trackEventWithListeners(dtDid, null, null);
    }

    // 使用监听器初始化
    public static void trackEventWithListeners(String dtDid, AttributionListener deeplinkListener, AttributionListener attributionListener) {
        SingularTracker tracker = getInstance();
        tracker.initialize(dtDid, deeplinkListener, attributionListener);
    }

    @Override
    public void onEvent(AdEvent data) {
        // A null event, or any event type other than AdRevenue, is ignored. AdRevenue events are
        // cast, so they must be WDAdRevenueData instances.
        String eventType = data != null ? data.eventType : null;

        // 处理广告收益报告
        if (eventType != null && Objects.equals(eventType, "AdRevenue")) {
            this.reportAdRevenue((WDAdRevenueData)data);
        }
    }

    /**
     * The remote rule is parsed once from Firebase. It stays null while Firebase is absent or the
     * string is empty, so the lookup repeats on each revenue event until a value appears.
     */
    com.alibaba.fastjson2.JSONObject cachedConfig;

    // 调整上报收益
    private double applyRevenueMultiplier(double inEventRevenue) {
        // 读取配置
        if (cachedConfig == null && AppManager.getAdapterManager().getFirebase() != null) {
            // 读取配置
            String strConfig = AppManager.getAdapterManager().getFirebase().getConfigString(AdKeys.PARAM_ENABLE_IMPRESSION_DATA_TO_SINGULAR);
            // 有配置
            if (strConfig.isEmpty() == false) {
                cachedConfig = JSON.parseObject(strConfig);
            }
        }

        if (cachedConfig == null) {
            return inEventRevenue;
        }

        // A missing key reads as 0.0, which turns that rule off.
        double multiplier = cachedConfig.containsKey(AdKeys.PARAM_EVENT_REVENUE_MULTIPLIER) ? cachedConfig.getDoubleValue(AdKeys.PARAM_EVENT_REVENUE_MULTIPLIER) : 0.0;

        double maxCpmThreshold = cachedConfig.containsKey(AdKeys.PARAM_MAX_TOPON_REPORT_CPM_LIMIT) ? cachedConfig.getDoubleValue(AdKeys.PARAM_MAX_TOPON_REPORT_CPM_LIMIT) : 0.0;

        // A positive multiplier takes priority over the threshold, so revenue 0.002 with
        // multiplier 1.5 reports 0.003.
        if (multiplier > 0.0) {
            return inEventRevenue * multiplier;
        }

        // With only a threshold, revenue is either kept whole or dropped. At limit 5, revenue 0.01
        // gives CPM 10 and is kept, while 0.002 gives CPM 2 and returns 0.0, which reportAdRevenue
        // then skips.
        if (maxCpmThreshold > 0.0) {
            double cpm = inEventRevenue * 1000.0;
            if (cpm > maxCpmThreshold) {
                return inEventRevenue;
            }
            return 0.0;
        }

        return inEventRevenue;
    }

    // 设置用户阶段
    private void reportUserStage(String stage) {
        // 当前阶段
        String nowStage = Prefs.getString(AdKeys.PROPERTY_APP_LTV);
        // 已经设置
        if (StringUtil.isEmpty(nowStage) == false) {
            // ABC -> AB
            if (!nowStage.equals("A")) {
                // An empty stored stage accepts any new stage, a stored A can only be replaced by
                // B or C, and any other stored stage is final. So A then C is written, while B
                // then C is ignored.
                return;
            }
            // ABC -> C
            else if (stage.equals("B") == false && stage.equals("C") == false) {
                return;
            }
        }

        // The same bundle goes to three adapters before it is recycled. The stage is saved last so
        // that the next call checks against it.
        WDBundle bundle = WDBundle.obtainWith(AdKeys.PROPERTY_APP_LTV, stage);
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "UserPropertiesNBundle", bundle);
        AppManager.getEventBus().send(AdapterType.CyreLio, "UserPropertiesNBundle", bundle);
        AppManager.getEventBus().send(AdapterType.ShuShuEvent, "UserPropertiesNBundle", bundle);

        bundle.recycle();

        Prefs.putString(AdKeys.PROPERTY_APP_LTV, stage);
    }

    // 上报广告收益
    public void reportAdRevenue(WDAdRevenueData pData) {
        // 调整收益
        double adjustedRevenue = this.applyRevenueMultiplier(pData.revenue);
        // Zero or negative adjusted revenue, including amounts dropped by the threshold rule, is
        // not reported.
        if (adjustedRevenue <= 0.0) {
            WDDebug.LogD("wd_singular","not report");
            return;
        }

        // Singular 数据
        WDSingularData singularData = WDSingularData.Create();
        // Platform, currency and adjusted revenue are always set, while the optional fields that
        // follow are attached only when non-empty.
        singularData.setSingularAdData(pData.adPlatform, pData.currency, adjustedRevenue);

        // 填充数据
        if (!StringUtil.isEmpty(pData.adUnitId)) {
            singularData.withAdUnitId(pData.adUnitId);
        }
        if (!StringUtil.isEmpty(pData.adGroupId)) {
            singularData.withAdGroupId(pData.adGroupId);
        }
        if (!StringUtil.isEmpty(pData.networkName)) {
            singularData.withNetworkName(pData.networkName);
        }
        if (!StringUtil.isEmpty(pData.adType)) {
            singularData.withAdType(pData.adType);
        }
        if (!StringUtil.isEmpty(pData.impressionId)) {
            singularData.withImpressionId(pData.impressionId);
        }
        if (!StringUtil.isEmpty(pData.placementId)) {
            singularData.withPlacementId(pData.placementId);
        }
        if (!StringUtil.isEmpty(pData.adPlacementName)) {
            singularData.withAdPlacementName(pData.adPlacementName);
        }

        // 输出消息
        if (WDDebug.IsDebug()) {
            WDDebug.LogD("wd_singular", singularData.GetSingularAdData().toString());
        }

        // 上报事件
        Singular.adRevenue(singularData.GetSingularAdData());

        // The data is recycled after the report, so singularData must not be used past this point.
        singularData.recycle();
    }

    @Override
    public void logEvent(String aName) {
        Singular.event(aName);
    }

    @Override
    public void logEventJson(String aName, JSONObject aData) { Singular.eventJSON(aName, aData); }

    @Override
    public void logRevenue(String aName, double revenue, Object aData) {
        WDDebug.LogD("wd_singular", "currency=", aName, "amount=", WDDebug.LogStr(revenue));
        // aName is passed as the first argument of Singular.revenue and is logged above as the
        // currency.
        Singular.revenue(aName, revenue, aData);
    }
}
