/*
 * Process-wide singleton holding the analytics SDK's settings, created eagerly in the companion
 * object.
 */
package config

/**
 * The analytics SDK's settings: the app id and debug flag its host sets, and the SDK's own type and
 * version sent with every event.
 */
class SdkConfig private constructor() {

    /**
     * Volatile, so a value set on one thread is seen by readers on other threads without locking.
     */
    @Volatile var appId: String? = null
    @Volatile var debug = false

    fun getSdkType(): String = "android"

    fun getSdkVersionName(): String = "1.0.0"

    companion object {
        private val instance = SdkConfig()

        @JvmStatic
        fun getInstance(): SdkConfig = instance
    }
}
