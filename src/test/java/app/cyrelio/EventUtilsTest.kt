/*
 * Robolectric tests of EventUtils and the preset properties it fills into PresetPropManager. They
 * cover event name and property validation, device and latest properties, session properties, the
 * disable list read from resources, and the write-once delegate. The manager is a static singleton
 * and its disable list a static set, so each test starts from a fresh manager and a cleared
 * SdkConfig; without that, state would carry over from one test to the next.
 */
package app.cyrelio

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import app.task.QueuedDeferred
import app.task.TaskQueue
import config.SdkConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionRequest
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventUtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshManager() {
        // Reflection nulls the private static instance, so getOrCreate builds a new manager, and
        // clears the static disable list that a previous test may have filled.
        PresetPropManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (PresetPropManager::class.java.getDeclaredField("disableList").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        SdkConfig.getInstance().appId = null
        SdkConfig.getInstance().debug = false
    }

    @Test
    fun eventNames() {
        // A valid name starts with an ASCII letter, followed by letters, digits, _ or #, and has
        // at most 50 characters; 51 is too long.
        for (good in listOf("a_1", "Z9", "a#b", "a".repeat(50))) assertTrue(good, EventUtils.isValidEventName(good))
        for (bad in listOf(null, "", "1a", "_a", "#a", "\$a", "a".repeat(51), "a-b", "é")) {
            assertFalse(bad, EventUtils.isValidEventName(bad))
        }
    }

    @Test
    fun properties() {
        assertTrue(EventUtils.isValidProperties(null))
        // Strings, booleans, JSON arrays and objects, dates, JSON null and numbers up to
        // 9999999999999 in size are all allowed.
        assertTrue(EventUtils.isValidProperties(JSONObject().put("a_1", "x").put("n", 9999999999999L).put("b", true)
            .put("arr", JSONArray()).put("o", JSONObject()).put("d", Date(0)).put("nul", JSONObject.NULL)))
        // The bound also holds for negative numbers with a fraction.
        assertTrue(EventUtils.isValidProperties(JSONObject().put("x", -9999999999999.999)))
        // Each bad entry sits beside a valid one, so a single bad key or value fails the whole
        // object. The bad entries are an empty key, keys starting with # or a digit, numbers of
        // 10^13 and up, a Kotlin list and a Char.
        for (bad in listOf("" to "x", "#a" to "x", "1a" to "x", "n" to 1e13, "n" to 10000000000000L, "l" to listOf(1, 2), "c" to 'c')) {
            assertFalse(bad.toString(), EventUtils.isValidProperties(JSONObject().put("ok", 1).put(bad.first, bad.second)))
        }
    }

    @Test
    fun deviceAndLatestProperties() {
        // Device properties land in the manager's event and active-user sets. The expected values,
        // such as the network type and the missing SIM operator, are those of the Robolectric
        // environment.
        EventUtils.initUserAgent(app)
        EventUtils.collectDeviceProperties(app)
        val manager = PresetPropManager.getOrCreate(app)
        val events = manager.eventProperties.properties
        assertEquals("Android", events["#os"])
        assertEquals(35, events["#os_version_code"])
        assertEquals(app.resources.displayMetrics.widthPixels, events["#screen_width"])
        assertEquals(app.resources.displayMetrics.heightPixels, events["#screen_height"])
        assertEquals("2G", events["#network_type"])
        assertEquals(false, events["#simulator"])
        // The zone offset is given in hours as a double: a +5:30 zone gives 19800000 ms / 3600000
        // = 5.5.
        assertEquals(TimeZone.getDefault().getOffset(Date().time) / 3_600_000.0, events["#zone_offset"])
        assertEquals(1L, events["#app_version_code"])
        assertEquals("1.0.0", events["#app_version_name"])
        assertEquals("android", events["#sdk_type"])
        assertFalse("no SIM operator", events.containsKey("#mcc"))
        val active = manager.activeUserProperties.properties
        assertEquals(app.packageName, active["#active_bundle_id"])
        // Memory reads as used/total in gigabytes, each with one decimal, for example 1.5/7.8G.
        assertTrue(active["#active_memory_used"].toString().matches(Regex("\\d+\\.\\d/\\d+\\.\\dG")))
        assertFalse("zone offset is an event property only", active.containsKey("#active_zone_offset"))

        // Latest properties are exactly these three keys, and #latest_debug follows
        // SdkConfig.debug on each call.
        assertEquals(mapOf("#latest_debug" to false, "#latest_app_version_name" to "1.0.0", "#latest_app_version_code" to 1L),
            EventUtils.getLatestProperties(app))
        SdkConfig.getInstance().debug = true
        assertEquals(true, EventUtils.getLatestProperties(app)["#latest_debug"])
    }

    @Test
    fun sessionProperties() {
        val queue = TaskQueue("session")
        SdkConfig.getInstance().appId = "app-9"
        SdkConfig.getInstance().debug = true
        // Account id acc-1, device id dev-1, and no queued deferred.
        val session = SessionRequest(QueuedDeferred(CompletableDeferred("acc-1"), queue),
            SessionRequest.DeviceIdProvider(CompletableDeferred("dev-1")), null)
        // fillSessionProperties suspends, so runBlocking waits until the deferred ids are read.
        runBlocking { EventUtils.fillSessionProperties(app, session) }
        val common = PresetPropManager.getOrCreate(app).commonProperties.properties
        // The common properties hold exactly these five keys.
        assertEquals(mapOf("#acid" to "acc-1", "#bundle_id" to app.packageName, "#app_id" to "app-9", "#debug" to true,
            "#dt_id" to "dev-1"), common)

        SdkConfig.getInstance().appId = null
        SdkConfig.getInstance().debug = false
        // A second fill with no account, an empty device id, no app id and debug turned off.
        runBlocking { EventUtils.fillSessionProperties(app, SessionRequest(null, SessionRequest.DeviceIdProvider(CompletableDeferred("")), null)) }
        // common is the same live map. It now lacks #acid and #app_id, while #dt_id keeps dev-1
        // because an empty id does not replace it, and #debug stays true.
        assertEquals(mapOf("#bundle_id" to app.packageName, "#debug" to true, "#dt_id" to "dev-1"), common)
        // A null session leaves the remaining three keys in place.
        runBlocking { EventUtils.fillSessionProperties(app, null) }
        assertEquals(setOf("#bundle_id", "#debug", "#dt_id"), common.keys)
    }

    @Test
    fun disabledPresetProperties() {
        // These resources answer the DTDisPresetProperties lookup with four keys to disable.
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getIdentifier(name: String, defType: String, defPackage: String) = if (name == "DTDisPresetProperties") 1 else 0
            override fun getStringArray(id: Int) = arrayOf("#mcc", "#os", "#app_id", "#latest_debug")
        }
        val context: Context = object : ContextWrapper(app) {
            override fun getResources() = res
        }
        SdkConfig.getInstance().appId = "app-9"
        EventUtils.collectDeviceProperties(context)
        runBlocking { EventUtils.fillSessionProperties(context, null) }
        val manager = PresetPropManager.getOrCreate(context)
        // Disabled keys are matched exactly: #os is removed, but #active_os stays.
        assertFalse(manager.eventProperties.properties.containsKey("#os"))
        assertEquals("Android", manager.activeUserProperties.properties["#active_os"])
        assertEquals("core keys stay enabled", "app-9", manager.commonProperties.properties["#app_id"])
        // #latest_debug is disabled as well, so it is left out of the latest properties.
        assertFalse(EventUtils.getLatestProperties(context).containsKey("#latest_debug"))
    }

    /**
     * The delegated property starts out unset.
     */
    private class Holder {
        var value: Any? by WriteOnceProperty()
    }

    @Test
    fun writeOnceKeepsTheFirstValue() {
        val holder = Holder()
        // Reading before any write throws.
        assertThrows(IllegalStateException::class.java) { holder.value }
        // Writing null does not count as a value, so reading still throws.
        holder.value = null
        assertThrows(IllegalStateException::class.java) { holder.value }
        holder.value = "first"
        // The second write is ignored without an error.
        holder.value = "second"
        assertEquals("first", holder.value)
    }
}
