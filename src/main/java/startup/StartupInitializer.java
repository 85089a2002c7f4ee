/*
 * init checks whether the process lifecycle initializer has already run. If it has not, init
 * builds the startup provider by hand, under the authority made of the package name plus
 * ".androidx-startup". attachInfo makes the provider run its onCreate, which discovers and starts
 * the initializers listed in the manifest.
 */
package startup;

import android.app.Application;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

/**
 * Makes sure the androidx.startup components of the manifest are started, the process lifecycle
 * among them: the system starts their provider before the application, and where it has not
 * (a host without content providers) it is started here.
 */
public final class StartupInitializer {
    private StartupInitializer() {
    }

    public static void init(Application application) {
        if (!AppInitializer.getInstance(application).isEagerlyInitialized(ProcessLifecycleInitializer.class)) {
            ProviderInfo info = new ProviderInfo();
            info.authority = application.getPackageName() + ".androidx-startup";
            new InitializationProvider().attachInfo(application, info);
        }
    }
}
