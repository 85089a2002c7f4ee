/*
 * Builds dynamic-proxy handlers. The factory answers getSupportedFeatures with two feature names
 * and getProfileStore with a store handler, and returns null for anything else. The store keeps
 * profile names in the static profiles list, and each profile handler answers only getName.
 */
package org.chromium.support_lib_glue;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the WebView app's glue (not on this machine): a provider with the multi-profile and
 * array-buffer features and a store of named profiles.
 */
public final class SupportLibReflectionUtil {
    public static final List<String> profiles = new ArrayList<>();

    private SupportLibReflectionUtil() {
    }

    public static InvocationHandler createWebViewProviderFactory() {
        InvocationHandler store = (proxy, method, args) -> {
            // Every store method reads the name from args[0]; a call with no arguments sees null.
            String name = args != null ? (String) args[0] : null;
            switch (method.getName()) {
                case "getAllProfileNames":
                    return new ArrayList<>(profiles);
                case "getOrCreateProfile":
                    // getOrCreateProfile adds a name only once, while deleteProfile returns
                    // whether the name was there.
                    if (!profiles.contains(name)) {
                        profiles.add(name);
                    }
                    return profile(name);
                case "getProfile":
                    return profiles.contains(name) ? profile(name) : null;
                case "deleteProfile":
                    return profiles.remove(name);
                default:
                    return null;
            }
        };
        return (proxy, method, args) -> method.getName().equals("getSupportedFeatures")
                ? new String[] {"MULTI_PROFILE", "WEB_MESSAGE_ARRAY_BUFFER"}
                : method.getName().equals("getProfileStore") ? store : null;
    }

    private static InvocationHandler profile(String name) {
        return (proxy, method, args) -> method.getName().equals("getName") ? name : null;
    }
}
