/*
 * Singleton that writes coded SDK messages to logcat under the tag DTLogger: states at debug
 * level, failures at error level.
 */
package app.cyrelio

import android.util.Log

/**
 * The SDK's coded reports: d for a state code, f for a failure with its description and level.
 */
class Logger private constructor() {

    fun d(code: Int, message: String) {
        Log.d(TAG, "$code $message")
    }

    fun f(code: Int, message: String?, description: String, level: Int) {
        // The description and the message are joined with no separator, and a null message prints
        // as "null".
        Log.e(TAG, "$code $description$message (level $level)")
    }

    companion object {
        const val TAG = "DTLogger"
        private val instance = Logger()

        @JvmStatic
        fun get(): Logger = instance
    }
}
