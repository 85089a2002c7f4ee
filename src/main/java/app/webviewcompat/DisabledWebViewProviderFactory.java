/*
 * Provider factory for devices without WebView's support-library glue. getSupportedFeatures is the
 * only call that returns normally and every other call throws, so code must consult the empty
 * feature list before asking for profiles, statics, converters or start-up.
 */
package app.webviewcompat;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * The factory when no WebView provider glue is found: it supports no feature, and everything else
 * is unsupported.
 */
public class DisabledWebViewProviderFactory implements WebViewProviderFactory {
    /**
     * One shared empty array is returned on every call; because it is empty, callers have nothing
     * in it to change.
     */
    private static final String[] NO_FEATURES = new String[0];

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Creating a WebView throws UnsupportedOperationException, not the feature exception used
        // below, which marks it as a call that should never be reached.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public String[] getSupportedFeatures() {
        return NO_FEATURES;
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        // Each of these methods throws the exception that
        // WebViewFeatures.unsupportedFeatureException builds.
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public void startUp(WebViewStartUpConfig config, WebViewCompat.WebViewStartUpCallback callback) {
        throw WebViewFeatures.unsupportedFeatureException();
    }
}
