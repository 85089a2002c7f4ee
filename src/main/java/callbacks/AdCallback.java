/*
 * Single-method interface; the meaning of each code is left to the caller.
 */
package callbacks;

/**
 * Result of a consent or tracking flow: a code and a message or token.
 */
public interface AdCallback {
    void onCallBack(int code, String msg);
}
