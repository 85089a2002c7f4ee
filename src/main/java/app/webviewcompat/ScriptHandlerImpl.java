/*
 * Lets a document-start script added through the runtime be removed again by forwarding remove to
 * the runtime's script-handler boundary object.
 */
package app.webviewcompat;

import androidx.webkit.ScriptHandler;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

/**
 * Holds a script handler from addDocumentStartScript; it is built only through wrap, which types
 * the handler through castToSuppLibClass.
 */
public class ScriptHandlerImpl implements ScriptHandler {
    private final ScriptHandlerBoundaryInterface scriptHandler;

    private ScriptHandlerImpl(ScriptHandlerBoundaryInterface scriptHandlerBoundaryInterface) {
        this.scriptHandler = scriptHandlerBoundaryInterface;
    }

    public static ScriptHandlerImpl wrap(InvocationHandler invocationHandler) {
        return new ScriptHandlerImpl((ScriptHandlerBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(ScriptHandlerBoundaryInterface.class, invocationHandler));
    }

    @Override
    public void remove() {
        // No local state is kept, so each call to remove is forwarded to the boundary again.
        scriptHandler.remove();
    }
}
