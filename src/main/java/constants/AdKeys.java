/*
 * Collects the string constants that the SDK parts must agree on, from remote-config keys and
 * condition tokens to event names, property keys and preference keys. Changing a value changes
 * what is read from remote config and the config asset, what is sent to analytics and which
 * preferences are found. Server config or stored data keyed by the old string would then no longer
 * match.
 */
package constants;

/**
 * Key, event and token names shared by the SDK parts, the config asset and the remote config.
 */
public final class AdKeys {
    private AdKeys() {
    }

    // remote-config keys; the two suffixes route ad objects and revenue configs
    public static final String AD_OBJECT_SUFFIX = "_AdObject";
    public static final String REVENUE_CONFIG_SUFFIX = "_RevenueConfig";
    public static final String IGNORED_KEY = "IgnoredKey";
    public static final String IGNORED_KEY_ALT = "IgnoredKeyAlt";
    public static final String STAR_FAVOR_SPLASH_CONFIG = "StarFavorSplashConfig";
    public static final String APP_LUCK_CONFIG = "AppLuckConfig";
    public static final String ADMOB_CONFIG = "AdmobConfig";
    public static final String MAX_CONFIG = "MaxConfig";
    public static final String APP_UPDATE_TYPE = "AppUpdateType";
    /**
     * An alias holding the same string as APP_UPDATE_TYPE, so both read the same remote key.
     */
    public static final String UPDATE_CONFIG_KEY = APP_UPDATE_TYPE;
    public static final String PROMO_CONFIG_KEY = "PromoConfig";
    public static final String SPLASH_DELAY_KEY = "SplashDelay";
    public static final String PARAM_ENABLE_IMPRESSION_DATA_TO_SINGULAR = "EnableImpressionDataToSingular";

    // field names inside remote-config values
    public static final String PARAM_EVENT_REVENUE_MULTIPLIER = "EventRevenueMultiplier";
    public static final String PARAM_MAX_TOPON_REPORT_CPM_LIMIT = "MaxReportCpmLimit";
    public static final String PROMO_SECOND_KEY = "positive";
    public static final String PROMO_THIRD_KEY = "negative";
    public static final String PROMO_TYPE_KEY = "type";

    // field names of the Max units in the config asset
    public static final String PARAM_LIST = "ParamList";
    /**
     * These match the WDAdInterface fields of the same names.
     */
    public static final String AUTO_INIT = "AutoInit";
    public static final String LOADING_TIMING = "LoadingTiming";

    // tokens in condition expressions
    public static final String GAME_COUNT = "GameCount";
    public static final String ROUND_COUNT = "RoundCount";
    public static final String STAGE = "Stage";
    public static final String ECPM_KEY = "ecpm";

    // event names and values
    public static final String UPDATE_FLEXIBLE = "flexible";
    public static final String STORE_OPEN_SUCCESS = "store_open_success";
    public static final String STORE_OPEN_FAILED = "store_open_failed";
    public static final String AD_REVENUE_EVENT = "wd_ad_revenue";
    public static final String PREMIUM_REVENUE_EVENT = "wd_premium_revenue";
    public static final String EVENT_NAME = "wd_ad_event";
    public static final String AD_INIT_SUCCESS = "init_success";

    // bundle, JSON and user-property keys
    public static final String ACTION_NAME = "ActionName";
    public static final String AD_KEY = "AdKey";
    public static final String AD_ACTION = "ad_action";
    public static final String AD_PLACE_ID = "ad_place_id";
    public static final String PLATFORM_KEY = "platform";
    public static final String AD_TYPE_KEY = "ad_type";
    public static final String AD_UNIT_ID_KEY = "ad_unit_id";
    /**
     * "placement" here and "ad_place_id" in AD_PLACE_ID are separate keys and cannot be used in
     * each other's place.
     */
    public static final String AD_PLACE_ID_KEY = "placement";
    public static final String AD_SOURCE_NAME_KEY = "ad_source";
    public static final String ERROR_MESSAGE_KEY = "error_message";
    public static final String DURATION_KEY = "duration";
    public static final String PRODUCT_ID = "product_id";
    public static final String ACCOUNT_ID = "account_id";
    public static final String PROPERTY_UTA_SOURCE = "uta_source";
    public static final String PROPERTY_APP_LTV = "app_ltv";

    // preference keys
    public static final String PLAY_TIME = "wd_play_time";
    public static final String PREMIUM_REVENUE_TOTAL = "wd_premium_revenue_total";
    public static final String AD_REVENUE = "wd_ad_revenue_total";
}
