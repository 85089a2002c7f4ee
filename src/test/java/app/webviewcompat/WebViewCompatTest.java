/*
 * Tests the WebView compatibility layer in two modes. With no provider loaded, features rest on
 * the SDK level alone. Otherwise the provider objects are faked with dynamic proxies. provider
 * turns a function of method name and arguments into an InvocationHandler and logs each method
 * name into calls. That lets a test both script answers and see which calls crossed the boundary.
 * castToSuppLibClass wraps such a handler as a boundary interface, which is the form the adapters
 * under test receive.
 */
package app.webviewcompat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.webkit.SafeBrowsingResponse;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewStartUpConfig;
import androidx.webkit.WebViewStartUpResult;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewCompatTest {
    /**
     * Names of every proxied method called, in order, across all fake providers in a test.
     */
    final List<String> calls = new ArrayList<>();

    /** A provider-side object: records each call and answers from the given function. */
    InvocationHandler provider(java.util.function.BiFunction<String, Object[], Object> answers) {
        return (proxy, method, args) -> {
            calls.add(method.getName());
            // For methods without parameters a proxy receives null args, so the answer functions
            // only index args for methods known to take them.
            return answers.apply(method.getName(), args);
        };
    }

    @Test
    public void withoutAProviderOnlyTheSdkLevelCounts() {
        // With no provider installed, the loader falls back to a disabled factory that reports no
        // features.
        assertTrue(WebViewProviderLoader.getFactory() instanceof DisabledWebViewProviderFactory);
        assertEquals(0, WebViewProviderLoader.getFactory().getSupportedFeatures().length);
        // The interstitial feature counts as supported from the SDK level alone, while features
        // that need the provider do not.
        assertTrue(WebViewFeatures.SAFE_BROWSING_SHOW_INTERSTITIAL.isSupported());
        assertTrue(!WebViewFeatures.PROFILE_STORE.isSupported());
        assertTrue(!WebViewFeatures.WEB_MESSAGE_PAYLOAD.isSupported());
        // The full feature list is exactly these three boundary names.
        assertEquals(Set.of("MULTI_PROFILE", "SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL", "WEB_MESSAGE_ARRAY_BUFFER"),
                WebFeature.getAllFeatures().stream().map(WebFeature::getName).collect(Collectors.toSet()));
        // The profile store needs the provider, so getInstance refuses without one.
        assertThrows(UnsupportedOperationException.class, ProfileStoreImpl::getInstance);

        boolean[] shown = new boolean[1];
        // The adapter forwards showInterstitial and its flag to the framework response.
        new SafeBrowsingResponseAdapter(new SafeBrowsingResponse() {
            @Override
            public void showInterstitial(boolean allowReporting) {
                shown[0] = allowReporting;
            }

            @Override
            public void proceed(boolean report) {
            }

            @Override
            public void backToSafety(boolean report) {
            }
        }).showInterstitial(true);
        assertTrue(shown[0]);
    }

    @Test
    public void adaptersCarryCallsAcrossTheBoundary() throws Exception {
        // start-up: the config goes over, the provider's result comes back to the app's callback
        Executor executor = Runnable::run;
        WebViewStartUpConfig config = new WebViewStartUpConfig.Builder(executor).setShouldRunUiThreadStartUpTasks(true).build();
        // The fake start-up result has one blocking location built from an exception, 42 for the
        // total UI-thread time, and 7 for every other getter, including the maximum time per task.
        InvocationHandler result = provider((name, args) -> name.equals("getBlockingStartUpLocations")
                ? List.of(new IllegalStateException("blocked here")) : name.equals("getTotalTimeInUiThreadMillis") ? 42L : 7L);
        WebViewProviderFactoryImpl factory = new WebViewProviderFactoryImpl(BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebViewProviderFactoryBoundaryInterface.class, provider((name, args) -> {
                    // The fake factory checks that the config flag crossed over, then calls the
                    // app's callback with the fake result straight away.
                    if (name.equals("startUpWebView")) {
                        assertTrue(((org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface) BoundaryInterfaceReflectionUtil
                                .castToSuppLibClass(org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface.class, (InvocationHandler) args[0]))
                                .shouldRunUiThreadStartUpTasks());
                        BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewStartUpCallbackBoundaryInterface.class, (InvocationHandler) args[1])
                                .onSuccess(result);
                    }
                    // Every call, including getSupportedFeatures, answers with a single feature
                    // name.
                    return new String[] {"A"};
                })));
        List<WebViewStartUpResult> results = new ArrayList<>();
        factory.startUp(config, results::add);
        assertEquals(42L, (long) results.get(0).getTotalTimeInUiThreadMillis());
        assertEquals(7L, (long) results.get(0).getMaxTimePerTaskInUiThreadMillis());
        // The stack information of the blocking location includes the exception's message.
        assertTrue(results.get(0).getUiThreadBlockingStartUpLocations().get(0).getStackInformation().contains("blocked here"));
        assertArrayEquals(new String[] {"A"}, factory.getSupportedFeatures());

        // a web message and its reply through the listener the app adds
        List<String> replies = new ArrayList<>();
        InvocationHandler reply = provider((name, args) -> {
            // getOrCreatePeer runs the supplied Callable and returns what it builds, so the
            // adapter receives a freshly built peer.
            if (name.equals("getOrCreatePeer")) {
                try {
                    return ((Callable<?>) args[0]).call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            // Every other call on the reply proxy is logged as the method name plus its first
            // argument.
            replies.add(name + " " + args[0]);
            return null;
        });
        // A message with no ports whose data getter answers "hello".
        InvocationHandler message = provider((name, args) -> name.equals("getPorts") ? new InvocationHandler[0] : "hello");
        List<WebMessageListenerBoundaryInterface> listeners = new ArrayList<>();
        WebViewProviderAdapter webView = new WebViewProviderAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebViewProviderBoundaryInterface.class, provider((name, args) -> {
                    if (name.equals("addWebMessageListener")) {
                        // The adapter passes the app's listener, wrapped as a handler, in the
                        // third argument. Keeping it lets the test call the listener as the
                        // provider would.
                        listeners.add(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageListenerBoundaryInterface.class, (InvocationHandler) args[2]));
                    }
                    // addDocumentStartJavaScript must return a handler for the script handle; its
                    // remove call then shows up in calls.
                    return name.equals("addDocumentStartJavaScript") ? provider((n, a) -> null) : null;
                })));
        List<WebMessageCompat> got = new ArrayList<>();
        webView.addMessageListener("bridge", new String[] {"*"}, (view, msg, origin, isMain, replyProxy) -> {
            got.add(msg);
            replyProxy.postMessage("ack");
        });
        // Delivers a message the way the provider would: the app's listener sees "hello", and its
        // reply goes out through the reply proxy.
        listeners.get(0).onPostMessage(null, message, null, true, reply);
        assertEquals("hello", got.get(0).getData());
        assertEquals(List.of("postMessage ack"), replies);

        webView.addDocumentStartScript("var a = 1;", new String[] {"*"}).remove();
        assertTrue(calls.contains("remove"));

        // The converter builds the app-side message directly from the boundary message, without a
        // listener.
        WebMessageCompat converted = WebMessageConverter.convertMessage(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message));
        assertEquals("hello", converted.getData());
        // fromInvocationHandler wraps the same reply handler, so the reply lands in the same log.
        JsReplyProxyAdapter.fromInvocationHandler(reply).postMessage("again");
        assertEquals("postMessage again", replies.get(1));
        assertTrue(BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, reply) != null);
    }
}
