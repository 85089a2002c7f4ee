/*
 * Each call writes a debug line of event, detail and code. It then sends the event to the Firebase
 * adapter through the app's event bus, with detail and code in a bundle. The bundle is recycled
 * right after send returns, so nothing may use it after that.
 */
package support;

import android.os.Bundle;

import com.wd.util.WDBundle;
import com.wd.util.debug.WDDebug;

import adapter.AdapterType;
import manager.AppManager;

/**
 * Logs an SDK event and sends it to analytics with its detail and code.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String tag, String event, String detail, int code) {
        WDDebug.LogD(tag, event, " ", detail, " ", String.valueOf(code));
        WDBundle bundle = WDBundle.obtain();
        bundle.putString("detail", detail);
        bundle.putInt("code", code);
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_NFBundle", event, bundle);
        bundle.recycle();
    }
}
