/*
 * Abstracts the provider's entry object: creating the boundary for each WebView, listing supported
 * feature strings, supplying the profile store, statics and converter boundaries, and starting the
 * provider up. WebViewProviderLoader returns either WebViewProviderFactoryImpl or
 * DisabledWebViewProviderFactory through this type.
 */
package app.webviewcompat;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getSupportedFeatures();

    ProfileStoreBoundaryInterface getProfileStore();

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    void startUp(WebViewStartUpConfig config, WebViewCompat.WebViewStartUpCallback callback);
}
