/*
 * Finds the WebView provider's support glue by reflection and exposes one process-wide factory and
 * converter. The glue class is loaded from the WebView class loader and its static
 * createWebViewProviderFactory supplies the factory handler. Holder classes defer creating the
 * factory and the converter until getFactory or getConverter is first called, and the converter is
 * built from the factory. When the glue class is absent a DisabledWebViewProviderFactory is used;
 * other reflection failures are rethrown unchecked.
 */
package app.webviewcompat;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import androidx.webkit.internal.ApiHelperForP;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    static WebViewProviderFactory createFactory() {
        try {
            InvocationHandler handler = createReflectiveHandler();
            return new WebViewProviderFactoryImpl((WebViewProviderFactoryBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ClassNotFoundException unused) {
            return new DisabledWebViewProviderFactory();
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // Because this runs inside FactoryHolder's static initializer, this exception reaches
            // the caller as ExceptionInInitializerError, and later accesses to the holder fail
            // with NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    public static WebViewProviderFactory getFactory() {
        return FactoryHolder.factory;
    }

    public static SafeBrowsingConverter getConverter() {
        return ConverterHolder.converter;
    }

    private static abstract class FactoryHolder {
        static final WebViewProviderFactory factory = WebViewProviderLoader.createFactory();
    }

    private static abstract class ConverterHolder {
        /**
         * Initializing this holder calls getFactory first, so the factory is always created before
         * the converter.
         */
        static final SafeBrowsingConverter converter = new SafeBrowsingConverter(WebViewProviderLoader.getFactory().getWebkitToCompatConverter());
    }

    private static InvocationHandler createReflectiveHandler() throws InvocationTargetException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // forName with initialize false loads the class without running its static initializers;
        // invoke receives null because the method is static.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, getWebViewClassLoader()).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }

    public static ClassLoader getWebViewClassLoader() {
        // From API 28 the framework supplies the loader through ApiHelperForP; below that, the
        // loader of the framework's provider factory object is used instead.
        if (Build.VERSION.SDK_INT >= 28) {
            return ApiHelperForP.getWebViewClassLoader();
        }
        return getWebViewProviderFactory().getClass().getClassLoader();
    }

    private static Object getWebViewProviderFactory() {
        try {
            Method declaredMethod = WebView.class.getDeclaredMethod("getFactory");
            // setAccessible lets the reflective call reach WebView.getFactory whatever its access
            // modifier; the null target works because it is a static method.
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(null);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
