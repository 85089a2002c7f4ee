package app.webviewcompat;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessagePortImpl;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

/**
 * Builds a WebMessageCompat from a runtime message boundary object. Ports are always converted;
 * the data then comes either from getData, when the runtime lacks WEB_MESSAGE_PAYLOAD support, or
 * from the typed payload, whose type code chooses between string and array-buffer content.
 */
public abstract class WebMessageConverter implements WebMessageBoundaryInterface {
    private static final String[] requiredFeatures = {"WEB_MESSAGE_ARRAY_BUFFER"};

    /**
     * Produces one WebMessagePortImpl per handler in the same order; an empty array gives an empty
     * array.
     */
    private static WebMessagePortCompat[] convertPorts(InvocationHandler[] invocationHandlerArr) {
        WebMessagePortCompat[] ports = new WebMessagePortCompat[invocationHandlerArr.length];
        for (int i = 0; i < invocationHandlerArr.length; i++) {
            ports[i] = new WebMessagePortImpl(invocationHandlerArr[i]);
        }
        return ports;
    }

    public static WebMessageCompat convertMessage(WebMessageBoundaryInterface webMessageBoundaryInterface) {
        // Ports are converted before the feature check, so every return path that builds a message
        // shares the same array.
        WebMessagePortCompat[] convertPorts = convertPorts(webMessageBoundaryInterface.getPorts());
        // Without payload support the message data is taken from getData and the payload is not
        // read.
        if (!WebViewFeatures.WEB_MESSAGE_PAYLOAD.isSupportedByRuntime()) {
            return new WebMessageCompat(webMessageBoundaryInterface.getData(), convertPorts);
        }
        WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
        int type = webMessagePayloadBoundaryInterface.getType();
        // Type 0 is read as a string and type 1 as an array buffer; any other type makes this
        // method return null rather than throw.
        if (type == 0) {
            return new WebMessageCompat(webMessagePayloadBoundaryInterface.getAsString(), convertPorts);
        }
        if (type != 1) {
            return null;
        }
        return new WebMessageCompat(webMessagePayloadBoundaryInterface.getAsArrayBuffer(), convertPorts);
    }
}
