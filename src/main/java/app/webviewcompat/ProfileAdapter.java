/*
 * Wraps a provider's profile boundary object as an androidx Profile. The storage, cookie,
 * geolocation and service-worker getters, renderer warm-up and origin-matched header calls pass
 * straight through to the boundary. The prefetch and speculative-loading methods throw without
 * touching it.
 */
package app.webviewcompat;

import android.os.CancellationSignal;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ServiceWorkerController;
import android.webkit.WebStorage;

import androidx.webkit.OutcomeReceiverCompat;
import androidx.webkit.PrefetchException;
import androidx.webkit.Profile;
import androidx.webkit.SpeculativeLoadingConfig;
import androidx.webkit.SpeculativeLoadingParameters;

import java.util.Set;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/**
 * A WebView profile of the provider; prefetching and speculative loading are not offered by this
 * glue.
 */
public class ProfileAdapter implements Profile {
    /**
     * The provider-side profile that every supported call is forwarded to.
     */
    private final ProfileBoundaryInterface boundary;

    public ProfileAdapter(ProfileBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public String getName() {
        return boundary.getName();
    }

    @Override
    public CookieManager getCookieManager() {
        return boundary.getCookieManager();
    }

    @Override
    public WebStorage getWebStorage() {
        return boundary.getWebStorage();
    }

    @Override
    public GeolocationPermissions getGeolocationPermissions() {
        // The boundary spells this method getGeoLocationPermissions; only the name differs.
        return boundary.getGeoLocationPermissions();
    }

    @Override
    public ServiceWorkerController getServiceWorkerController() {
        return boundary.getServiceWorkerController();
    }

    @Override
    public void prefetchUrlAsync(String url, CancellationSignal signal, Executor executor, OutcomeReceiverCompat<Void, PrefetchException> callback) {
        // Throws on every call, whatever the boundary supports, as do the other prefetch and
        // speculative-loading methods below.
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public void prefetchUrlAsync(String url, CancellationSignal signal, Executor executor, SpeculativeLoadingParameters params,
            OutcomeReceiverCompat<Void, PrefetchException> callback) {
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public void clearPrefetchAsync(String url, Executor executor, OutcomeReceiverCompat<Void, PrefetchException> callback) {
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public void setSpeculativeLoadingConfig(SpeculativeLoadingConfig config) {
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public void warmUpRendererProcess() {
        // Forwarded directly, with no feature check in this class.
        boundary.warmUpRendererProcess();
    }

    @Override
    public void setOriginMatchedHeader(String name, String value, Set<String> rules) {
        // The name, value and origin rules pass through unchanged, and the rules set is handed
        // over as the same object.
        boundary.setOriginMatchedHeader(name, value, rules);
    }

    @Override
    public boolean hasOriginMatchedHeader(String name) {
        // Answered from the boundary's state, because this class keeps no header state of its own.
        return boundary.hasOriginMatchedHeader(name);
    }

    @Override
    public void clearOriginMatchedHeader(String name) {
        boundary.clearOriginMatchedHeader(name);
    }

    @Override
    public void clearAllOriginMatchedHeaders() {
        // Forwards to the boundary, which holds all origin-matched header state.
        boundary.clearAllOriginMatchedHeaders();
    }
}
