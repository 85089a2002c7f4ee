/*
 * Bridges the WebView provider's boundary callback to the app's WebViewCompat.WebMessageListener.
 * The provider passes raw InvocationHandlers: the message is cast to the boundary interface and
 * converted by WebMessageConverter, and the reply proxy is wrapped by JsReplyProxyAdapter. Both
 * then reach the listener with the view, the origin and the frame flag.
 */
package app.webviewcompat;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Hands the provider's web messages to the app's listener, with a reply proxy; a message whose
 * payload this glue cannot read is dropped.
 */
public class WebMessageListenerAdapter implements org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface {
    private final WebViewCompat.WebMessageListener listener;

    public WebMessageListenerAdapter(WebViewCompat.WebMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageCompat compat = WebMessageConverter.convertMessage(
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message));
        if (compat != null) {
            listener.onPostMessage(view, compat, sourceOrigin, isMainFrame, JsReplyProxyAdapter.fromInvocationHandler(replyProxy));
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // The feature names this adapter reports back to the provider as handled; a new array is
        // built on each call.
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }
}
