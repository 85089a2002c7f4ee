/*
 * A single ProfileStore backed by the runtime's profile-store boundary, obtained from the provider
 * factory the first time getInstance is called. Each operation first checks that the runtime
 * reports PROFILE_STORE support and otherwise throws the unsupported-feature exception, so callers
 * get an exception rather than a null result on runtimes without it. Profiles come back as
 * ProfileAdapter wrappers around the typed boundary handler.
 */
package app.webviewcompat;

import androidx.webkit.Profile;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public class ProfileStoreImpl implements ProfileStore {
    /**
     * Cached after the first getInstance call and returned from then on.
     */
    private static ProfileStore instance;
    private final ProfileStoreBoundaryInterface boundary;

    private ProfileStoreImpl(ProfileStoreBoundaryInterface profileStoreBoundaryInterface) {
        this.boundary = profileStoreBoundaryInterface;
    }

    @Override
    public List<String> getAllProfileNames() {
        if (WebViewFeatures.PROFILE_STORE.isSupportedByRuntime()) {
            return this.boundary.getAllProfileNames();
        }
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public Profile getOrCreateProfile(String profileName) {
        if (WebViewFeatures.PROFILE_STORE.isSupportedByRuntime()) {
            // A new ProfileAdapter is built on every call, so two calls for the same name return
            // two distinct wrapper objects.
            return new ProfileAdapter((ProfileBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileBoundaryInterface.class, this.boundary.getOrCreateProfile(profileName)));
        }
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public Profile getProfile(String profileName) {
        if (WebViewFeatures.PROFILE_STORE.isSupportedByRuntime()) {
            InvocationHandler profile = this.boundary.getProfile(profileName);
            // A null handler from the runtime means no profile has that name; null is returned
            // instead of wrapping it, which getOrCreateProfile does not check for.
            if (profile != null) {
                return new ProfileAdapter((ProfileBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileBoundaryInterface.class, profile));
            }
            return null;
        }
        throw WebViewFeatures.unsupportedFeatureException();
    }

    @Override
    public boolean deleteProfile(String profileName) {
        if (WebViewFeatures.PROFILE_STORE.isSupportedByRuntime()) {
            return this.boundary.deleteProfile(profileName);
        }
        throw WebViewFeatures.unsupportedFeatureException();
    }

    public static ProfileStore getInstance() {
        if (instance == null) {
            // The factory's getProfileStore is only read here, when the instance is first needed.
            instance = new ProfileStoreImpl(WebViewProviderLoader.getFactory().getProfileStore());
        }
        return instance;
    }
}
