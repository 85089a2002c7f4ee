package app.webviewcompat;

import androidx.webkit.WebViewStartUpConfig;

import java.util.Set;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;

/**
 * Exposes the app's WebViewStartUpConfig to the runtime through the boundary config interface by
 * forwarding each getter to it.
 */
public class StartUpConfigAdapter implements WebViewStartUpConfigBoundaryInterface {
    private final WebViewStartUpConfig delegate;

    public StartUpConfigAdapter(WebViewStartUpConfig config) {
        this.delegate = config;
    }

    @Override
    public Executor getBackgroundExecutor() {
        return this.delegate.getBackgroundExecutor();
    }

    @Override
    public boolean shouldRunUiThreadStartUpTasks() {
        return this.delegate.shouldRunUiThreadStartUpTasks();
    }

    @Override
    public Set<String> getProfileNamesToLoad() {
        // The boundary's getProfileNamesToLoad maps onto the config's
        // getProfilesToLoadDuringStartup, and that set is returned as is.
        return this.delegate.getProfilesToLoadDuringStartup();
    }
}
