package app.webviewcompat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Factory backed by the provider's boundary object; each boundary interface it returns is typed by
 * passing the raw result through am.a_2.a with the target interface.
 */
public class WebViewProviderFactoryImpl implements WebViewProviderFactory {
    final WebViewProviderFactoryBoundaryInterface boundary;

    public WebViewProviderFactoryImpl(WebViewProviderFactoryBoundaryInterface webViewProviderFactoryBoundaryInterface) {
        this.boundary = webViewProviderFactoryBoundaryInterface;
    }

    @Override // app.webviewcompat.WebViewProviderFactory
    public void startUp(q6.o_2 config, q6.m_2.d_2 callback) {
        // Config and callback are each wrapped in an adapter implementing the boundary interface,
        // then passed through am.a_2.c.
        this.boundary.startUpWebView(am.a_2.c(new StartUpConfigAdapter(config)), am.a_2.c(new StartUpCallbackAdapter(callback)));
    }

    @Override // app.webviewcompat.WebViewProviderFactory
    public String[] getSupportedFeatures() {
        // Returned exactly as the boundary gives it.
        return this.boundary.getSupportedFeatures();
    }

    @Override // app.webviewcompat.WebViewProviderFactory
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) am.a_2.a(WebViewProviderBoundaryInterface.class, this.boundary.createWebView(webView));
    }

    @Override // app.webviewcompat.WebViewProviderFactory
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) am.a_2.a(ProfileStoreBoundaryInterface.class, this.boundary.getProfileStore());
    }

    @Override // app.webviewcompat.WebViewProviderFactory
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) am.a_2.a(StaticsBoundaryInterface.class, this.boundary.getStatics());
    }

    @Override // app.webviewcompat.WebViewProviderFactory
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) am.a_2.a(WebkitToCompatConverterBoundaryInterface.class, this.boundary.getWebkitToCompatConverter());
    }
}
