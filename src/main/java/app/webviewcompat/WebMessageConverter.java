package app.webviewcompat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

public abstract class WebMessageConverter implements WebMessageBoundaryInterface {
    private static final String[] requiredFeatures = {"WEB_MESSAGE_ARRAY_BUFFER"};

    private static q6.f_2[] convertPorts(InvocationHandler[] invocationHandlerArr) {
        q6.f_2[] ports = new q6.f_2[invocationHandlerArr.length];
        for (int i = 0; i < invocationHandlerArr.length; i++) {
            ports[i] = new WebMessagePortAdapter(invocationHandlerArr[i]);
        }
        return ports;
    }

    /**
     * Ports are converted first, one adapter each, in order. Without the WEB_MESSAGE_PAYLOAD
     * runtime flag, getData() is used as the message.
     */
    public static q6.e_2 convertMessage(WebMessageBoundaryInterface webMessageBoundaryInterface) {
        q6.f_2[] convertPorts = convertPorts(webMessageBoundaryInterface.getPorts());
        if (!WebViewFeatures.WEB_MESSAGE_PAYLOAD.isSupportedByRuntime()) {
            return new q6.e_2(webMessageBoundaryInterface.getData(), convertPorts);
        }
        WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) am.a_2.a(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
        int type = webMessagePayloadBoundaryInterface.getType();
        // Payload type 0 yields the string form and 1 the array buffer; any other type returns
        // null instead of a message.
        if (type == 0) {
            return new q6.e_2(webMessagePayloadBoundaryInterface.getAsString(), convertPorts);
        }
        if (type != 1) {
            return null;
        }
        return new q6.e_2(webMessagePayloadBoundaryInterface.getAsArrayBuffer(), convertPorts);
    }
}
