package app.webviewcompat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class JsReplyProxyAdapter extends q6.a_2 {
    private final JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        this.boundary = jsReplyProxyBoundaryInterface;
    }

    private static Object createPeer(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        return new JsReplyProxyAdapter(jsReplyProxyBoundaryInterface);
    }

    public static JsReplyProxyAdapter fromInvocationHandler(InvocationHandler invocationHandler) {
        final JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) am.a_2.a(JsReplyProxyBoundaryInterface.class, invocationHandler);
        // getOrCreatePeer receives a factory, so the adapter is created only when the boundary
        // asks for one.
        return (JsReplyProxyAdapter) jsReplyProxyBoundaryInterface.getOrCreatePeer(() -> createPeer(jsReplyProxyBoundaryInterface));
    }
}
