/*
 * Wraps the runtime's converter boundary to move safe-browsing responses and web-resource errors
 * between their framework types and InvocationHandler form. The same boundary method name serves
 * both directions, and Java picks the overload from the static type of the argument.
 */
package app.webviewcompat;

import android.webkit.SafeBrowsingResponse;
import android.webkit.WebResourceError;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class SafeBrowsingConverter {
    private final WebkitToCompatConverterBoundaryInterface boundary;

    public SafeBrowsingConverter(WebkitToCompatConverterBoundaryInterface webkitToCompatConverterBoundaryInterface) {
        this.boundary = webkitToCompatConverterBoundaryInterface;
    }

    /**
     * The boundary result is cast to the framework type, so a mismatched object fails with
     * ClassCastException here.
     */
    public SafeBrowsingResponse toSafeBrowsingResponse(InvocationHandler invocationHandler) {
        return (SafeBrowsingResponse) this.boundary.convertSafeBrowsingResponse(invocationHandler);
    }

    /**
     * Inverse of toSafeBrowsingResponse; SafeBrowsingResponseAdapter uses it to reach the boundary
     * view of a framework response.
     */
    public InvocationHandler toResponseHandler(SafeBrowsingResponse safeBrowsingResponse) {
        return this.boundary.convertSafeBrowsingResponse(safeBrowsingResponse);
    }

    public WebResourceError toWebResourceError(InvocationHandler invocationHandler) {
        return (WebResourceError) this.boundary.convertWebResourceError(invocationHandler);
    }

    public InvocationHandler toErrorHandler(WebResourceError webResourceError) {
        return this.boundary.convertWebResourceError(webResourceError);
    }
}
