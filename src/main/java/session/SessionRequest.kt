/*
 * An immutable holder of three nullable deferred sources. The companion keeps one shared current
 * session; it is volatile, so a session set on one thread is seen by the others. get returns that
 * session, or null when none has been set.
 */
package session

import app.task.QueuedDeferred
import kotlinx.coroutines.Deferred

/**
 * One analytics session: deferred results for its account id, device id and queued count. The
 * session in use is the one set as current.
 */
class SessionRequest(
    private val accountId: QueuedDeferred?,
    private val deviceId: DeviceIdProvider?,
    private val queued: QueuedDeferred?
) {
    fun accountIdProvider(): QueuedDeferred? = accountId

    fun deviceIdProvider(): DeviceIdProvider? = deviceId

    fun queuedDeferred(): QueuedDeferred? = queued

    /** The device id, which is read as a String. */
    class DeviceIdProvider(val deferred: Deferred<String?>)

    companion object {
        @Volatile
        @JvmStatic
        var current: SessionRequest? = null

        @JvmStatic
        fun get(): SessionRequest? = current
    }
}
