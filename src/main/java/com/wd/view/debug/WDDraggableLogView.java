/*
 * A TextView that appends log lines and follows vertical drags by shifting its translationY.
 */
package com.wd.view.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A log panel that shows one message a line and can be dragged up and down.
 */
public class WDDraggableLogView extends TextView {
    private float lastY;

    public WDDraggableLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void logMessage(String message) {
        // The newline goes only between messages, so the text never starts with a blank line.
        if (length() > 0) {
            append("\n");
        }
        append(message);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the view itself moves, which would skew
            // coordinates measured relative to the view.
            lastY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
            lastY = event.getRawY();
        }
        // Consuming every event keeps the following MOVE events coming to this view; because super
        // is not called, there is no click handling.
        return true;
    }
}
