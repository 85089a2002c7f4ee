/*
 * Single-method listener; the data's type is left open as Object.
 */
package callback;

/**
 * Told when attribution or deep-link data arrives.
 */
public interface AttributionListener {
    void onAttributed(Object data);
}
