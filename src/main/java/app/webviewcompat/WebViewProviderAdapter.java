package app.webviewcompat;

import androidx.webkit.WebViewCompat;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import android.webkit.WebViewClient;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Per-WebView wrapper that forwards script, message-listener, profile and audio calls to the
 * provider's WebView boundary, turning app-side objects into invocation handlers where the
 * boundary needs them.
 */
public class WebViewProviderAdapter {
    /**
     * Package-visible, so code in this package can call the boundary directly.
     */
    final WebViewProviderBoundaryInterface boundary;

    public WebViewProviderAdapter(WebViewProviderBoundaryInterface webViewProviderBoundaryInterface) {
        this.boundary = webViewProviderBoundaryInterface;
    }

    public WebViewClient getWebViewClient() {
        return this.boundary.getWebViewClient();
    }

    public ScriptHandlerImpl addDocumentStartScript(String script, String[] allowedOriginRules) {
        // Calling remove on the returned handler forwards to the runtime's handler for this
        // script.
        return ScriptHandlerImpl.wrap(this.boundary.addDocumentStartJavaScript(script, allowedOriginRules));
    }

    public void addMessageListener(String jsObjectName, String[] allowedOriginRules, WebViewCompat.WebMessageListener listener) {
        // The listener is wrapped in WebMessageListenerAdapter and passed through
        // createInvocationHandlerFor before crossing the boundary.
        this.boundary.addWebMessageListener(jsObjectName, allowedOriginRules, BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new WebMessageListenerAdapter(listener)));
    }

    public void removeMessageListener(String jsObjectName) {
        // Removal is keyed only by the JavaScript object name passed when the listener was added.
        this.boundary.removeWebMessageListener(jsObjectName);
    }

    public void setProfile(String profileName) {
        this.boundary.setProfile(profileName);
    }

    public void setAudioMuted(boolean z) {
        this.boundary.setAudioMuted(z);
    }
}
