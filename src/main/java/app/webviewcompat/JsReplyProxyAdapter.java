/*
 * Presents a runtime reply-proxy boundary object as a JavaScriptReplyProxy, so app code can post
 * string or byte-array messages back through it. Instances come from fromInvocationHandler, which
 * types the raw handler and then lets the boundary's getOrCreatePeer supply the adapter, with
 * createPeer as the factory it is given.
 */
package app.webviewcompat;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.internal.WebMessagePayloadAdapter;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class JsReplyProxyAdapter extends JavaScriptReplyProxy {
    private final JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        this.boundary = jsReplyProxyBoundaryInterface;
    }

    private static Object createPeer(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        return new JsReplyProxyAdapter(jsReplyProxyBoundaryInterface);
    }

    public static JsReplyProxyAdapter fromInvocationHandler(InvocationHandler invocationHandler) {
        final JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, invocationHandler);
        // The supplier is passed to getOrCreatePeer rather than calling the constructor directly,
        // so the boundary object decides whether a new adapter is made or a kept one is returned.
        return (JsReplyProxyAdapter) jsReplyProxyBoundaryInterface.getOrCreatePeer(() -> createPeer(jsReplyProxyBoundaryInterface));
    }

    @Override
    public void postMessage(String message) {
        boundary.postMessage(message);
    }

    @Override
    public void postMessage(byte[] message) {
        // Byte arrays cannot be passed as plain data: they are wrapped in a
        // WebMessagePayloadAdapter and turned into an InvocationHandler, while the string overload
        // above is forwarded as is.
        boundary.postMessageWithPayload(BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new WebMessagePayloadAdapter(message)));
    }
}
