package app.webviewcompat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

/**
 * Holds a script handler from addDocumentStartScript; it is built only through wrap, which types
 * the handler through am.a_2.a.
 */
public class ScriptHandlerImpl implements q6.d_2 {
    private final ScriptHandlerBoundaryInterface scriptHandler;

    private ScriptHandlerImpl(ScriptHandlerBoundaryInterface scriptHandlerBoundaryInterface) {
        this.scriptHandler = scriptHandlerBoundaryInterface;
    }

    public static ScriptHandlerImpl wrap(InvocationHandler invocationHandler) {
        return new ScriptHandlerImpl((ScriptHandlerBoundaryInterface) am.a_2.a(ScriptHandlerBoundaryInterface.class, invocationHandler));
    }
}
