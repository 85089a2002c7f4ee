package app.webviewcompat;

import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;

/**
 * Exposes the app's startup config to WebView; both answers are read from the delegate on every
 * call, not cached.
 */
public class StartUpConfigAdapter implements WebViewStartUpConfigBoundaryInterface {
    private final q6.o_2 delegate;

    public StartUpConfigAdapter(q6.o_2 config) {
        this.delegate = config;
    }

    @Override // org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface
    public Executor getBackgroundExecutor() {
        return this.delegate.a();
    }

    @Override // org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface
    public boolean shouldRunUiThreadStartUpTasks() {
        return this.delegate.b();
    }
}
