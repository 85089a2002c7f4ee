/*
 * Only the adapter's simple class name is logged; nothing is sent or stored.
 */
package tracking;

import com.wd.adapter.AdapterBase;
import com.wd.util.debug.WDDebug;

public final class EventTracker {
    private EventTracker() {
    }

    /** Logs which adapter an event was dispatched to. */
    public static void track(AdapterBase adapter) {
        WDDebug.LogD("wd_common", "dispatch to ", adapter.getClass().getSimpleName());
    }
}
