/*
 * Builds and shows a platform AlertDialog from a Builder that only stores settings. show reads
 * them all, picks a theme, adds the buttons and wires the ActionCallback, then returns the dialog
 * on screen. Neither button has a click listener, so pressing one just dismisses the dialog, and
 * that dismissal reaches onDismissed.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import callback.ActionCallback;

/**
 * A dialog with a title, a text, a positive and an optional negative button. The callback hears
 * when it opens and when it is dismissed, whichever way.
 */
public final class MessageDialog {
    private MessageDialog() {
    }

    public static final class Builder {
        String title;
        String content;
        Activity activity;
        String positiveText;
        String negativeText;
        int type;
        /**
         * By default the dialog can be cancelled and shows a negative button, unless the builder
         * says otherwise.
         */
        boolean cancelable = true;
        boolean showCancel = true;
        ActionCallback callback;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** 1 gives the dark dialog theme, anything else the light one. */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowCancel(Boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static AlertDialog show(Builder b) {
        // Type 1 selects the dark alert theme; 0, the default, or any other value selects the
        // light one.
        int theme = b.type == 1 ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        AlertDialog.Builder dialog = new AlertDialog.Builder(b.activity, theme)
                .setTitle(b.title)
                .setMessage(b.content)
                .setCancelable(b.cancelable)
                .setPositiveButton(b.positiveText == null ? "OK" : b.positiveText, null);
        if (b.showCancel) {
            dialog.setNegativeButton(b.negativeText == null ? "Cancel" : b.negativeText, null);
        }
        if (b.callback != null) {
            // Registered before showing; the dismiss listener fires on every way out, buttons
            // included.
            dialog.setOnDismissListener(d -> b.callback.onDismissed());
        }
        AlertDialog shown = dialog.show();
        if (b.callback != null) {
            // onOpened runs after show() returns, so the dialog is already on screen when the
            // callback hears of it.
            b.callback.onOpened();
        }
        return shown;
    }
}
