/*
 * Implements the provider factory by forwarding each call to the runtime's factory boundary.
 * Results coming back are typed by cast, while objects going out, the start-up config and
 * callback, travel the other way as adapters turned into invocation handlers.
 * WebViewProviderLoader builds the single instance; ProfileStoreImpl, WebFeature and the loader's
 * converter holder read from it.
 */
package app.webviewcompat;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Factory backed by the provider's boundary object; each boundary interface it returns is typed by
 * passing the raw result through castToSuppLibClass with the target interface.
 */
public class WebViewProviderFactoryImpl implements WebViewProviderFactory {
    /**
     * Package-visible, so code in this package can reach the raw factory boundary.
     */
    final WebViewProviderFactoryBoundaryInterface boundary;

    public WebViewProviderFactoryImpl(WebViewProviderFactoryBoundaryInterface webViewProviderFactoryBoundaryInterface) {
        this.boundary = webViewProviderFactoryBoundaryInterface;
    }

    @Override
    public void startUp(WebViewStartUpConfig config, WebViewCompat.WebViewStartUpCallback callback) {
        // Config and callback are each wrapped in an adapter implementing the boundary interface,
        // then passed through createInvocationHandlerFor.
        this.boundary.startUpWebView(BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new StartUpConfigAdapter(config)), BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new StartUpCallbackAdapter(callback)));
    }

    @Override
    public String[] getSupportedFeatures() {
        // The runtime's array is returned as is; WebFeature copies it into a set on first use.
        return this.boundary.getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, this.boundary.createWebView(webView));
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        // ProfileStoreImpl.getInstance calls this when it first creates its instance.
        return (ProfileStoreBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileStoreBoundaryInterface.class, this.boundary.getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, this.boundary.getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // WebViewProviderLoader's converter holder reads this once, when that holder class is
        // initialized.
        return (WebkitToCompatConverterBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class, this.boundary.getWebkitToCompatConverter());
    }
}
