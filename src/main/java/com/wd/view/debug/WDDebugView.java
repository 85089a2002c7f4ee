/*
 * A TextView that shows a snapshot of app info and the names of registered adapters each time
 * performData is called.
 */
package com.wd.view.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.TreeSet;

import app.util.AppInfo;
import manager.AppManager;

/**
 * The debug panel: the app's version and channel and the adapters that are registered.
 */
public class WDDebugView extends TextView {
    public WDDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the current state. */
    public void performData() {
        StringBuilder text = new StringBuilder();
        text.append(AppInfo.getPackageName()).append(' ').append(AppInfo.getVersionName())
                .append(" (").append(AppInfo.getChannel()).append(")\n");
        // Copying the keys into a TreeSet lists the adapters alphabetically, whatever order the
        // map keeps.
        for (String name : new TreeSet<>(AppManager.getAdapterManager().getAdapters().keySet())) {
            text.append(name).append('\n');
        }
        // Nothing refreshes on its own; call performData again to update the text.
        setText(text);
    }
}
