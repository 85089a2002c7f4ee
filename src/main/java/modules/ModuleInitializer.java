/*
 * Turns WDDebug on when asked; passing false leaves the current setting unchanged.
 */
package modules;

import com.wd.util.debug.WDDebug;

public final class ModuleInitializer {
    private ModuleInitializer() {
    }

    /** With debug, the debug tools (log, panel) are switched on. */
    public static void Init(boolean debug) {
        if (debug) {
            WDDebug.SetDebug(true);
        }
    }
}
