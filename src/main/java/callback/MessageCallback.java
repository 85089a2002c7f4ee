/*
 * Single-method callback taking the platform's android.os.Message.
 */
package callback;

import android.os.Message;

/**
 * Gets the scheduler's messages that no SDK part handled.
 */
public interface MessageCallback {
    void onMessage(Message msg);
}
