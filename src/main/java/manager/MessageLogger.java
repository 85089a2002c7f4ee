/*
 * Forwards text to the debug log view by posting to the view's thread; messages sent before
 * setView are dropped.
 */
package manager;

import com.wd.view.debug.WDDraggableLogView;

/**
 * Shows debug messages in the log view of the debug panel once that view exists.
 */
public final class MessageLogger {
    private WDDraggableLogView view;

    void setView(WDDraggableLogView view) {
        this.view = view;
    }

    public void logMessage(String text) {
        WDDraggableLogView v = view;
        if (v != null) {
            v.post(() -> v.logMessage(text));
        }
    }
}
