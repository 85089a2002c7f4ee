/*
 * Receives the runtime's start-up completion through the boundary callback interface and reports
 * it to the app's WebViewStartUpCallback. onSuccess types the raw handler as a start-up result
 * boundary, wraps it in a WebViewStartUpResult and calls the app callback on the same thread.
 * Timing values are read live from the boundary on each getter call, while blocking locations are
 * read once, when the wrapper is built, and turned into StartUpLocation objects whose stack
 * information is the text of a Throwable.
 */
package app.webviewcompat;

import androidx.webkit.WebViewCompat;
import androidx.webkit.StartUpLocation;
import androidx.webkit.WebViewStartUpResult;

import android.util.Log;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

public class StartUpCallbackAdapter implements WebViewStartUpCallbackBoundaryInterface {
    private final WebViewCompat.WebViewStartUpCallback callback;

    public StartUpCallbackAdapter(WebViewCompat.WebViewStartUpCallback callback) {
        this.callback = callback;
    }

    /**
     * Each Throwable from the runtime becomes one location, and its stack information is rebuilt
     * on every call with Log.getStackTraceString.
     */
    private static class StartUpErrorWrapper implements StartUpLocation {
        private final Throwable throwable;

        StartUpErrorWrapper(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public String getStackInformation() {
            return Log.getStackTraceString(throwable);
        }
    }

    private WebViewStartUpResult toStartUpResult(final WebViewStartUpResultBoundaryInterface webViewStartUpResultBoundaryInterface) {
        return new WebViewStartUpResult() {
            // The field initializer runs when the anonymous result is created inside onSuccess, so
            // the blocking locations are captured exactly once at that moment.
            private final List<StartUpLocation> blockingStartUpLocations = wrapLocations(webViewStartUpResultBoundaryInterface.getBlockingStartUpLocations());

            // Keeps the runtime's order, one wrapper per Throwable; an empty list gives an empty
            // list.
            private List<StartUpLocation> wrapLocations(List<Throwable> list) {
                List<StartUpLocation> locations = new ArrayList<>();
                for (Throwable throwable : list) {
                    locations.add(new StartUpErrorWrapper(throwable));
                }
                return locations;
            }

            @Override
            public Long getTotalTimeInUiThreadMillis() {
                return webViewStartUpResultBoundaryInterface.getTotalTimeInUiThreadMillis();
            }

            @Override
            public Long getMaxTimePerTaskInUiThreadMillis() {
                return webViewStartUpResultBoundaryInterface.getMaxTimePerTaskInUiThreadMillis();
            }

            @Override
            public List<StartUpLocation> getUiThreadBlockingStartUpLocations() {
                // Returns a copy, so a caller that changes the list cannot alter what later calls
                // return.
                return new ArrayList<>(blockingStartUpLocations);
            }

            /** Only the blocking locations are taken over from the runtime. */
            @Override
            public List<StartUpLocation> getNonUiThreadBlockingStartUpLocations() {
                return null;
            }
        };
    }

    @Override
    public void onSuccess(InvocationHandler invocationHandler) {
        // requireNonNull throws NullPointerException before the app callback runs if the typed
        // result is null.
        WebViewStartUpResult startUpResult = toStartUpResult((WebViewStartUpResultBoundaryInterface) Objects.requireNonNull((WebViewStartUpResultBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewStartUpResultBoundaryInterface.class, invocationHandler)));
        this.callback.onSuccess(startUpResult);
    }
}
