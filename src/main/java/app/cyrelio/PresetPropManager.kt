/*
 * Holds one process-wide set of preset-property buckets and the set of keys the app has switched
 * off through a string-array resource. getOrCreate builds the single instance once, loading the
 * disable list before the instance is published, and every put method checks that list and
 * silently skips disabled keys.
 */
package app.cyrelio

import android.content.Context
import android.content.res.Resources
import org.json.JSONObject

class PresetPropManager {

    companion object {
        /**
         * Shared by all buckets; filled only by loadDisableList, so it stays empty until
         * getOrCreate first runs.
         */
        private val disableList = hashSetOf<String>()

        @Volatile
        private var instance: PresetPropManager? = null
        fun getOrCreate(context: Context): PresetPropManager {
            // Double-checked locking: @Volatile makes the published instance visible to other
            // threads, and the second null check inside the lock stops two callers from each
            // building one.
            return instance ?: synchronized(this) {
                instance ?: PresetPropManager().apply {
                    loadDisableList(context)
                    instance = this
                }
            }
        }

        @Synchronized
        private fun loadDisableList(context: Context) {
            //关闭的预置属性列表
            try {
                val res = context.resources
                val stringArray =
                    res.getStringArray(res.getIdentifier("DTDisPresetProperties", "array", context.packageName))
                disableList.addAll(stringArray)
                val updateCoreData = listOf(
                    "#bundle_id",
                    "#app_id",
                    "#debug",
                    "#dt_id",
                    "#acid",
                    "#session_id",
                    "#sdk_type",
                    "#sdk_version_name"
                )
                // These core keys are taken back out, so they are still written even if the app
                // lists them as disabled.
                for (i in updateCoreData) {
                    disableList.remove(i)
                }
            } catch(e: Resources.NotFoundException) {
            } catch (e: NoClassDefFoundError) {
                SdkLogger.error("ExampleSdk", e.toString())
            } catch (e: Exception) {
                SdkLogger.error("ExampleSdk", e.toString())
            }
        }
    }

    class PropertyBucket {
        val properties = mutableMapOf<String, Any?>()
        fun putProperty(key: String, value: Any?) {
            if (disableList.contains(key)) {
                return
            }
            if (value != null) {
                properties[key] = value
            } else {
                properties.remove(key)
            }
        }

        override fun toString(): String {
            return properties.toString()
        }
    }

    val commonProperties = PropertyBucket()
    val eventProperties = PropertyBucket()
    val activeUserProperties = PropertyBucket()

    fun putPresetProperty(props: MutableMap<String, Any>, key: String, value: Any?) {
        if (disableList.contains(key)) {
            return
        }
        if (value != null) {
            props[key] = value
        } else {
            props.remove(key)
        }
    }

    fun putPresetJsonProperty(props: JSONObject, key: String, value: Any?) {
        if (disableList.contains(key)) {
            return
        }
        // JSONObject.put with a null value removes the key, which matches the null handling of the
        // map-based puts.
        props.put(key, value)
    }

    override fun toString(): String {
        return "PresetPropManager(\n\tdisableList: $disableList, \n\teventProperties: $eventProperties" +
                "\n\tactiveUserProperties: $activeUserProperties\n)"
    }
}
