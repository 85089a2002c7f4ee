/*
 * Gathers preset properties into the shared PresetPropManager instance and checks caller-supplied
 * event names and property objects before they are accepted. fillSessionProperties writes app and
 * session identifiers into commonProperties, suspending while the session providers resolve.
 * collectDeviceProperties writes device, app and network facts, most of them twice: once into
 * eventProperties and once under an #active_ key into activeUserProperties. Every write goes
 * through PropertyBucket.putProperty, so disabled keys are skipped and null values remove the key.
 * The two validators share EVENT_NAME_PATTERN and the reserved-prefix rule, and log only the first
 * failure before returning false.
 */
package app.cyrelio

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import config.SdkConfig
import session.SessionRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import java.util.regex.Pattern

/**
 * Event pre check
 */
object EventUtils {


    /**
     * Used with matches(), so the whole string must fit: one letter, then 0 to 49 letters, digits,
     * '_' or '#', giving 1 to 50 characters; "level_up" matches, "1abc" does not.
     */
    val EVENT_NAME_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z\\d_#]{0,49}", Pattern.CASE_INSENSITIVE)
    /**
     * Set only by initUserAgent and read only by collectDeviceProperties.
     */
    private var userAgent: String = ""

    //填充预置属性
    suspend fun fillSessionProperties(context: Context, session: SessionRequest?) {


        // Suspends until the account id resolves; a null session or a null id passes null, which
        // removes #acid from commonProperties.
        val manager = PresetPropManager.getOrCreate(context)
        //属性
        manager.commonProperties.putProperty("#acid", session?.accountIdProvider()?.deferred?.await())
        manager.commonProperties.putProperty(
            "#bundle_id",
            PackageUtils.getBundleId(context)
        )
        manager.commonProperties.putProperty("#app_id", SdkConfig.getInstance().appId)
        // #debug is only written when debug is on; when it is off, an earlier #debug value stays
        // in the bucket.
        if (SdkConfig.getInstance().debug) {
            manager.commonProperties.putProperty("#debug", true)
        }
        // With no session only the app-level values above are written, and #dt_id keeps whatever
        // value it already had.
        if (session == null) {
            return
        }
        val sessionId =
            session.deviceIdProvider()?.deferred?.await()
        // A null or empty device id skips the put, so an earlier #dt_id is kept rather than
        // removed.
        if (sessionId != null && sessionId.isNotEmpty()) {
            manager.commonProperties.putProperty(
                "#dt_id",
                sessionId
            )
        }
    }



    fun collectDeviceProperties(context: Context) {

        // Takes a one-time snapshot: values such as network type, zone offset and memory use
        // reflect the moment of this call and change only when it is called again.
        val manager = PresetPropManager.getOrCreate(context)
        //将基础属性插入
        manager.activeUserProperties.putProperty(
            "#active_bundle_id",
            PackageUtils.getBundleId(context)
        )
        //手机运营商信息
        val mccCode = DeviceInfo.getMcc(context)
        // Carrier and country codes are stored only when non-empty, so an empty reading keeps any
        // previous value instead of overwriting it.
        if (mccCode.isNotEmpty()) {
            manager.eventProperties.putProperty("#mcc", mccCode)
            manager.activeUserProperties.putProperty("#active_mcc", mccCode)
        }

        //手机运营商信息
        val mncCode = DeviceInfo.getMnc(context)
        if (mncCode.isNotEmpty()) {
            manager.eventProperties.putProperty("#mnc", mncCode)
            manager.activeUserProperties.putProperty("#active_mnc", mncCode)
        }

        //手机属地 代码
        val countryCode = DeviceInfo.getCountryCode(context)
        if (countryCode.isNotEmpty()) {
            manager.eventProperties.putProperty("#os_country_code", countryCode)
            manager.activeUserProperties.putProperty("#active_os_country_code", countryCode)
        }
        //手机系统语言
        val osCode = DeviceInfo.getLanguageCode()
        // From here on, values are written unconditionally, so any null value removes its key from
        // the bucket.
        manager.eventProperties.putProperty("#os_lang_code", osCode)
        manager.activeUserProperties.putProperty("#active_os_lang_code", osCode)

        //用户UA
        manager.activeUserProperties.putProperty("#active_user_agent", this.userAgent)

        //版本号
        val appVersionCode = AppVersionInfo.getVersionCode(context)
        // Each value from here on is put into both buckets, with the #active_ prefix in
        // activeUserProperties.
        manager.eventProperties.putProperty("#app_version_code", appVersionCode)
        manager.activeUserProperties.putProperty(
            "#active_app_version_code",
            appVersionCode
        )

        //版本名
        val appVersionName = AppVersionInfo.getVersionName(context)
        manager.eventProperties.putProperty("#app_version_name", appVersionName)
        manager.activeUserProperties.putProperty(
            "#active_app_version_name",
            appVersionName
        )


        val sdkType = SdkConfig.getInstance().getSdkType()
        manager.eventProperties.putProperty("#sdk_type", sdkType)
        manager.activeUserProperties.putProperty(
            "#active_sdk_type",
            sdkType
        )

        val sdkVersionName = SdkConfig.getInstance().getSdkVersionName()
        manager.eventProperties.putProperty("#sdk_version_name", sdkVersionName)
        manager.activeUserProperties.putProperty(
            "#active_sdk_version_name",
            sdkVersionName
        )

        //操作系统
        val os = "Android"
        manager.eventProperties.putProperty(
            "#os",
            os
        )
        manager.activeUserProperties.putProperty("#active_os", os)

        //操作系统版本
        val versionName = DeviceInfo.getOsVersionName()
        manager.eventProperties.putProperty("#os_version_name", versionName)
        manager.activeUserProperties.putProperty("#active_os_version_name", versionName)

        //操作系统版本码
        val sdkInt = Build.VERSION.SDK_INT
        manager.eventProperties.putProperty("#os_version_code", sdkInt)
        manager.activeUserProperties.putProperty("#active_os_version_code", sdkInt)

        //设备制造商
        val deviceManufacturer = DeviceInfo.getManufacturer()
        manager.eventProperties.putProperty(
            "#device_manufacturer",
            deviceManufacturer
        )
        manager.activeUserProperties.putProperty(
            "#active_device_manufacturer",
            deviceManufacturer
        )

        //设备厂商
        val deviceBrand = DeviceInfo.getBrand()
        manager.eventProperties.putProperty("#device_brand", deviceBrand)
        manager.activeUserProperties.putProperty("#active_device_brand", deviceBrand)

        //设备名称
        val deviceID = Build.DEVICE
        manager.eventProperties.putProperty("#build_device", deviceID)
        manager.activeUserProperties.putProperty("#active_build_device", deviceID)

        //设备型号
        val model = DeviceInfo.getModel()
        manager.eventProperties.putProperty("#device_model", model)
        manager.activeUserProperties.putProperty("#active_device_model", model)

        //应用宽高
        val size = DeviceInfo.getScreenSize(context)
        // Index 0 is read as width and 1 as height, so getScreenSize must return at least two
        // elements.
        manager.eventProperties.putProperty("#screen_width", size[0])
        manager.activeUserProperties.putProperty("#active_screen_width", size[0])
        manager.eventProperties.putProperty("#screen_height", size[1])
        manager.activeUserProperties.putProperty("#active_screen_height", size[1])

        // The cast requires the application context to be an Application instance.
        val appContext = context.applicationContext as Application

        val netWorkType = NetworkInfo.getNetworkTypeName(NetworkInfo.getNetworkType(appContext))

        //网络类型
        manager.eventProperties.putProperty(
            "#network_type",
            netWorkType
        )
        manager.activeUserProperties.putProperty(
            "#active_network_type",
            netWorkType
        )

        //模拟器
        val simulator = SimulatorDetector.isSimulator()
        manager.eventProperties.putProperty("#simulator", simulator)
        manager.activeUserProperties.putProperty("#active_simulator", simulator)

        //zone_offset
        val time = Date().time
        // The offset is worked out for the current time and stored once, not recalculated for each
        // event.
        val zoneOffset = TimeZoneUtils.getZoneOffset(time, null)
        manager.eventProperties.putProperty("#zone_offset", zoneOffset)

        // Memory and storage use go only into activeUserProperties, while #zone_offset above goes
        // only into eventProperties.
        manager.activeUserProperties.putProperty(
            "#active_memory_used",
            MemoryStorageUtils.getMemoryUsed(context)
        )

        manager.activeUserProperties.putProperty(
            "#active_storage_used",
            MemoryStorageUtils.getStorageUsed(context, false)
        )

    }




    /**
     * 判断key是否以保留字符(#$)开头
     */
    private fun isReservedName(key: String): Boolean {
        // Only the first character is checked, so a '#' later in the name passes here and is also
        // accepted by EVENT_NAME_PATTERN.
        return key.startsWith("#") || key.startsWith("$")
    }


    /**
     * 事件参数检查
     */
    fun isValidProperties(properties: JSONObject?): Boolean {
        // A null object or one with no keys passes; otherwise keys are checked in iterator order
        // and the first bad key or value ends the check.
        if (properties != null) {
            val it = properties.keys()
            while (it.hasNext()) {
                val key = it.next()
                if (TextUtils.isEmpty(key)) {
                    SdkLogger.error("ES.EventUtils", "Empty property name is not allowed.")
                    return false
                }
                // This runs before the pattern check, so a key such as "#x" gets the
                // reserved-prefix message instead of the general one.
                if (isReservedName(key)) {
                    SdkLogger.error(" property name [$key] start with # or $ is not allowed.")
                    return false
                }
                // 检测 Key 是否符合 EVENT_NAME_PATTERN
                if (!EVENT_NAME_PATTERN.matcher(key).matches()) {
                    SdkLogger.error(
                        "ES.EventUtils", "Property name [" + key + "] is not valid. The property " +
                                "KEY must be string that starts with English letter, and contains letter, number, and '_'. " +
                                "The max length of the property KEY is 50. "
                    )
                    return false
                }

                // 检查 Value 类型是否符合要求
                try {
                    val value = properties[key]
                    // value.equals(null) accepts JSONObject.NULL, whose equals returns true for
                    // null, so explicit JSON nulls are allowed.
                    if (value is String || value is Number || value is Boolean
                        || value is Date || value is JSONArray || value is JSONObject || value.equals(null)
                    ) {
                        if (value is Number) {
                            val number = value.toDouble()
                            // Numbers are compared as doubles against a symmetric bound: 123.45
                            // passes, while 1e13 (10000000000000) is above 9999999999999.999 and
                            // is rejected.
                            if (number > 9999999999999.999 || number < -9999999999999.999) {
                                SdkLogger.error("ES.EventUtils", "The number value [$value] is invalid.")
                                return false
                            }
                        }
                    } else {
                        SdkLogger.error(
                            "ES.EventUtils", "Property value must be type String, Number, Boolean, Date, JSONObject or JSONArray." +
                                    " Invalid pair: \"" + key + "\" = " + value + ", type of value: " +
                                    value.javaClass
                        )
                        return false
                    }
                } catch (e: JSONException) {
                    // properties[key] calls JSONObject.get, which throws JSONException when the
                    // key has no value; that case is reported as invalid.
                    SdkLogger.error("ES.EventUtils", "Unexpected parameters.$e")
                    return false
                }
            }
        }
        return true
    }

    fun getLatestProperties(context: Context): Map<String, Any> {
        // A fresh insertion-ordered map is built on each call and not kept in the manager;
        // disabled keys are left out and null values are not stored.
        val props: MutableMap<String, Any> =
            LinkedHashMap()

        val manager = PresetPropManager.getOrCreate(context)

        manager.putPresetProperty(props, "#latest_debug", SdkConfig.getInstance().debug)
        //版本名
        val appVersionName = AppVersionInfo.getVersionName(context)
        manager.putPresetProperty(props, "#latest_app_version_name", appVersionName)

        //版本号
        val appVersionCode = AppVersionInfo.getVersionCode(context)
        manager.putPresetProperty(props, "#latest_app_version_code", appVersionCode)

        return props
    }

    /**
     * 验证事件名称
     */
    fun isValidEventName(eventName: String?): Boolean {
        // 非空判断
        if (eventName == null || eventName.isEmpty() || TextUtils.isEmpty(eventName)) {
            // Null and empty names fail first, before the prefix and pattern checks.
            SdkLogger.error("Empty event name is not allowed.")
            return false
        }
        //非#、$
        if (isReservedName(eventName)) {
            SdkLogger.error(" event name [$eventName] start with # or $ is not allowed.")
            return false
        } //正则判断
        // Same rule as for property keys: "purchase_done" passes, "9lives" fails the
        // leading-letter rule, and a 51-character name is too long.
        if (!EVENT_NAME_PATTERN.matcher(eventName).matches()) {
            SdkLogger.error(
                "event name [" + eventName + "] is not valid. The property " +
                        "KEY must be string that starts with English letter, and contains letter, number, and '_'. " +
                        "The max length of the property KEY is 50. "
            )
            return false
        }
        return true
    }

    fun initUserAgent(context: Context) {
        // Must run before collectDeviceProperties; otherwise #active_user_agent is recorded with
        // the field's initial value.
        userAgent = DeviceInfo.getUserAgent(context)
    }
}
