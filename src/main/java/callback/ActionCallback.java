/*
 * MessageDialog calls onOpened after showing and onDismissed on dismiss.
 */
package callback;

/**
 * Told when a page or dialog opens and when it is dismissed.
 */
public interface ActionCallback {
    void onOpened();

    void onDismissed();
}
