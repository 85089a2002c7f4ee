/*
 * Property delegate that keeps the first non-null value it is given; later or null writes only log
 * a warning, and a read before any write throws IllegalStateException.
 */
package app.cyrelio

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WriteOnceProperty : ReadWriteProperty<Any?, Any?> {

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return  value ?: throw IllegalStateException()
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        if (this.value == null && value != null) {
            this.value = value
        } else {
            SdkLogger.warn("illegal value ,can not set a exist value")
        }
    }
}
