/*
 * A named feature that can report whether the current device supports it.
 */
package app.webviewcompat;

/**
 * A feature that may or may not be supported here.
 */
public interface FeatureSupport {
    String getName();

    boolean isSupported();
}
