package app.webviewcompat;

import androidx.webkit.SafeBrowsingResponseCompat;
import androidx.webkit.internal.ApiHelperForOMR1;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import android.webkit.SafeBrowsingResponse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

/**
 * Adapts a safe-browsing response that starts out either as a runtime boundary object or as a
 * framework SafeBrowsingResponse, depending on which constructor is used. The other form is
 * produced lazily through the shared converter the first time a method needs it, then kept.
 * showInterstitial prefers the framework API when the SDK level supports it and falls back to the
 * boundary when only the runtime does; proceed and backToSafety always throw.
 */
public class SafeBrowsingResponseAdapter extends SafeBrowsingResponseCompat {
    /**
     * Exactly one of these two fields is set by a constructor; the other is filled and cached on
     * first need.
     */
    private SafeBrowsingResponse frameworkResponse;
    private SafeBrowsingResponseBoundaryInterface boundary;

    public SafeBrowsingResponseAdapter(InvocationHandler invocationHandler) {
        this.boundary = (SafeBrowsingResponseBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(SafeBrowsingResponseBoundaryInterface.class, invocationHandler);
    }

    public SafeBrowsingResponseAdapter(SafeBrowsingResponse safeBrowsingResponse) {
        this.frameworkResponse = safeBrowsingResponse;
    }

    private SafeBrowsingResponseBoundaryInterface getBoundary() {
        if (this.boundary == null) {
            // Converts the framework response to a handler and types it as the boundary interface;
            // only reached when this adapter was built from a framework response.
            this.boundary = (SafeBrowsingResponseBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(SafeBrowsingResponseBoundaryInterface.class, WebViewProviderLoader.getConverter().toResponseHandler(this.frameworkResponse));
        }
        return this.boundary;
    }

    private SafeBrowsingResponse getFrameworkResponse() {
        if (this.frameworkResponse == null) {
            // Proxy.getInvocationHandler recovers the handler behind the boundary proxy, and it
            // throws IllegalArgumentException if the object is not a proxy.
            this.frameworkResponse = WebViewProviderLoader.getConverter().toSafeBrowsingResponse(Proxy.getInvocationHandler(this.boundary));
        }
        return this.frameworkResponse;
    }

    @Override
    public void showInterstitial(boolean z) {
        // The SDK check runs first, so on a supporting SDK level the framework path is used even
        // when the runtime also supports the feature.
        if (WebViewFeatures.SAFE_BROWSING_SHOW_INTERSTITIAL.isSdkSupported()) {
            ApiHelperForOMR1.showInterstitial(getFrameworkResponse(), z);
        } else if (WebViewFeatures.SAFE_BROWSING_SHOW_INTERSTITIAL.isSupportedByRuntime()) {
            getBoundary().showInterstitial(z);
        } else {
            throw WebViewFeatures.unsupportedFeatureException();
        }
    }

    /** Only the interstitial is offered by this glue. */
    @Override
    public void proceed(boolean report) {
        throw WebViewFeatures.unsupportedFeatureException();
    }

    /**
     * Like proceed, throws on every call whatever the SDK level or runtime support.
     */
    @Override
    public void backToSafety(boolean report) {
        throw WebViewFeatures.unsupportedFeatureException();
    }
}
