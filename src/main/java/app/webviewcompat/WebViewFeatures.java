/*
 * Holds the feature constants this glue checks, plus a factory for the exception used when a
 * feature is unavailable.
 */
package app.webviewcompat;

/**
 * The features this glue checks, with the runtime flags the WebView provider reports for them.
 */
public final class WebViewFeatures {
    /**
     * Each constant pairs a feature name with the provider's flag; here the two strings are the
     * same.
     */
    public static final WebFeature.UnsupportedFeature PROFILE_STORE = new WebFeature.UnsupportedFeature("MULTI_PROFILE", "MULTI_PROFILE");
    public static final WebFeature.ApiLevel27Feature SAFE_BROWSING_SHOW_INTERSTITIAL =
            new WebFeature.ApiLevel27Feature("SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL", "SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL");
    public static final WebFeature.UnsupportedFeature WEB_MESSAGE_PAYLOAD = new WebFeature.UnsupportedFeature("WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER");

    private WebViewFeatures() {
    }

    /**
     * Returns a new exception rather than throwing it, so callers write throw
     * unsupportedFeatureException().
     */
    public static UnsupportedOperationException unsupportedFeatureException() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
