package app.webviewcompat;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

/**
 * Receives WebView startup results across the boundary and forwards them to the app's callback.
 */
public class StartUpCallbackAdapter implements WebViewStartUpCallbackBoundaryInterface {
    private final q6.m_2.d_2 callback;

    public StartUpCallbackAdapter(q6.m_2.d_2 callback) {
        this.callback = callback;
    }

    /**
     * Holds one blocking startup location as a Throwable.
     */
    private static class StartUpErrorWrapper {
        private final Throwable throwable;

        StartUpErrorWrapper(Throwable th) {
            this.throwable = th;
        }
    }

    private q6.p_2 toStartUpResult(final WebViewStartUpResultBoundaryInterface webViewStartUpResultBoundaryInterface) {
        return new q6.p_2() {
            // Locations are wrapped once, when the result object is built, so the list is fixed at
            // that point; an empty input gives an empty list.
            private final List<StartUpErrorWrapper> blockingStartUpLocations = wrapLocations(webViewStartUpResultBoundaryInterface.getBlockingStartUpLocations());

            private List<StartUpErrorWrapper> wrapLocations(List<Throwable> list) {
                ArrayList arrayList = new ArrayList();
                for (Throwable th : list) {
                    arrayList.add(new StartUpErrorWrapper(th));
                }
                return arrayList;
            }

            @Override // q6.p_2
            public Long getTotalTimeInUiThreadMillis() {
                // Boxed Long passed through unchanged.
                return webViewStartUpResultBoundaryInterface.getTotalTimeInUiThreadMillis();
            }
        };
    }

    @Override // org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface
    public void onSuccess(InvocationHandler invocationHandler) {
        // The handler is typed to the result interface and must not be null; a null result throws
        // NullPointerException before the callback runs.
        q6.p_2 startUpResult = toStartUpResult((WebViewStartUpResultBoundaryInterface) Objects.requireNonNull((WebViewStartUpResultBoundaryInterface) am.a_2.a(WebViewStartUpResultBoundaryInterface.class, invocationHandler)));
        this.callback.onSuccess(startUpResult);
    }
}
