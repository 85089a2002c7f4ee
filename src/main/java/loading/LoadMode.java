/*
 * Choice of media loading for VAST ads; streaming is the only mode.
 */
package loading;

/**
 * How a VAST ad's media is loaded.
 */
public enum LoadMode {
    Stream
}
