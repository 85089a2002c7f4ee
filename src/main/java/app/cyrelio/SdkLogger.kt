/*
 * Logcat helpers. An error may name its own tag; otherwise "SdkLogger" is used.
 */
package app.cyrelio

import android.util.Log

object SdkLogger {

    private const val TAG = "SdkLogger"

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun error(msg: String) = error(TAG, msg)

    fun warn(msg: String) {
        Log.w(TAG, msg)
    }
}
