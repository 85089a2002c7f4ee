/*
 * A named feature whose support combines an SDK-level test, left to each subclass, with whether
 * the runtime's advertised feature strings contain its flag name. isSupported is true if either
 * holds. Every feature adds itself to a shared static set when constructed, so getAllFeatures
 * lists all features created so far. The runtime feature strings are fetched from the provider
 * factory once, the first time any feature checks runtime support, and then shared by all
 * features.
 */
package app.webviewcompat;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class WebFeature implements FeatureSupport {
    /**
     * WebFeature does not override equals or hashCode, so entries are kept by identity and every
     * constructed feature stays in the set.
     */
    private static final Set<WebFeature> allFeatures = new HashSet<>();
    private final String flagName;
    private final String name;

    public abstract boolean isSdkSupported();

    public static Set<WebFeature> getAllFeatures() {
        // The unmodifiable view still reflects features added later, since it wraps the live set.
        return Collections.unmodifiableSet(allFeatures);
    }

    WebFeature(String name, String flagName) {
        this.name = name;
        this.flagName = flagName;
        // this is added before any subclass constructor body runs; the subclasses here declare no
        // fields and only call super.
        allFeatures.add(this);
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Matching uses flagName, not name, against the runtime's strings.
     */
    public boolean isSupportedByRuntime() {
        return BoundaryInterfaceReflectionUtil.containsFeature(SupportedFeaturesHolder.supportedFeatures, this.flagName);
    }

    @Override
    public boolean isSupported() {
        // The SDK test runs first, so when it passes the runtime list is never consulted and the
        // provider factory is not touched.
        return isSdkSupported() || isSupportedByRuntime();
    }

    /**
     * Holder class: its static field is initialized on first access to supportedFeatures, so
     * loading the factory is deferred until then and done once, with the JVM serializing class
     * initialization.
     */
    private static abstract class SupportedFeaturesHolder {
        static final Set<String> supportedFeatures = new HashSet<>(Arrays.asList(WebViewProviderLoader.getFactory().getSupportedFeatures()));
    }

    /**
     * Never supported by SDK level, so support depends on the runtime alone.
     */
    public static class UnsupportedFeature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return false;
        }

        UnsupportedFeature(String name, String flagName) {
            super(name, flagName);
        }
    }

    /**
     * Always reports SDK support, so isSupported is true without reading the runtime list.
     */
    public static class ForcedSupportedFeature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return true;
        }

        ForcedSupportedFeature(String name, String flagName) {
            super(name, flagName);
        }
    }

    /**
     * Behaves the same as ForcedSupportedFeature: isSdkSupported is always true.
     */
    public static class AlwaysSupportedFeature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return true;
        }

        AlwaysSupportedFeature(String name, String flagName) {
            super(name, flagName);
        }
    }

    /**
     * Example: on SDK 27 this reports true, while ApiLevel28Feature reports false there and
     * isSupported falls back to the runtime check.
     */
    public static class ApiLevel26Feature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 26;
        }

        ApiLevel26Feature(String name, String flagName) {
            super(name, flagName);
        }
    }

    public static class ApiLevel27Feature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 27;
        }

        ApiLevel27Feature(String name, String flagName) {
            super(name, flagName);
        }
    }

    public static class ApiLevel28Feature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 28;
        }

        ApiLevel28Feature(String name, String flagName) {
            super(name, flagName);
        }
    }

    public static class ApiLevel29Feature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 29;
        }

        ApiLevel29Feature(String name, String flagName) {
            super(name, flagName);
        }
    }

    /**
     * Unlike the other level classes, this one is abstract, so each such feature needs its own
     * subclass.
     */
    public static abstract class ApiLevel33Feature extends WebFeature {
        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 33;
        }

        ApiLevel33Feature(String name, String flagName) {
            super(name, flagName);
        }
    }
}
