/*
 * Checks that a WebView provider reached through Robolectric's WebView shadow yields the
 * support-library glue factory and its features, then drives that factory's profile store and
 * web-message conversion. The provider and the messages are dynamic proxies whose handlers answer
 * by method name, so only the calls named in each lambda return anything and all others return
 * null. The provider is installed in the shadow before anything asks the loader for its factory.
 */
package app.webviewcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebViewFactoryProvider;

import androidx.webkit.ProfileStore;
import androidx.webkit.WebMessageCompat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewProviderTest {
    @Test
    public void aProviderGivesTheRealFactoryAndItsFeatures() {
        // Only getWebViewClassLoader is answered, with the class loader that holds the glue
        // classes, so the factory lookup can find them through it.
        WebViewFactoryProvider webView = (WebViewFactoryProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebViewFactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getWebViewClassLoader") ? SupportLibReflectionUtil.class.getClassLoader() : null);
        // Writes the proxy into ShadowWebView's static field by reflection; the loader is expected
        // to reach the provider through that shadow.
        ReflectionHelpers.setStaticField(ShadowWebView.class, "webViewFactoryProvider", webView);

        assertTrue(WebViewProviderLoader.getFactory() instanceof WebViewProviderFactoryImpl);
        assertTrue(WebViewFeatures.PROFILE_STORE.isSupported());
        assertTrue(WebViewFeatures.WEB_MESSAGE_PAYLOAD.isSupported());

        ProfileStore store = ProfileStoreImpl.getInstance();
        // A created profile keeps its name and is the only one listed, an unknown name gives null,
        // and deleting an existing profile returns true.
        assertEquals("player", store.getOrCreateProfile("player").getName());
        assertEquals(List.of("player"), store.getAllProfileNames());
        assertNull(store.getProfile("guest"));
        assertTrue(store.deleteProfile("player"));

        // with the array-buffer feature the payload decides: text, bytes, or nothing
        int[] type = {0};
        // The one-element array lets the test change what getType reports after the proxy exists;
        // getAsString gives "text" and every other method gives the two-byte array.
        InvocationHandler payload = (proxy, method, args) -> method.getName().equals("getType") ? type[0]
                : method.getName().equals("getAsString") ? "text" : new byte[] {1, 2};
        // getPorts gives an empty port array; every other method, such as the payload getter,
        // returns the payload handler above.
        WebMessageBoundaryInterface message = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class,
                (proxy, method, args) -> method.getName().equals("getPorts") ? new InvocationHandler[0] : payload);
        WebMessageCompat text = WebMessageConverter.convertMessage(message);
        assertEquals("text", text.getData());
        // Type 0 read the string; type 1 reads the byte array of length 2, and type 5 matches
        // neither kind, so convertMessage returns null.
        type[0] = 1;
        assertEquals(2, WebMessageConverter.convertMessage(message).getArrayBuffer().length);
        type[0] = 5;
        assertNull(WebMessageConverter.convertMessage(message));
    }
}
