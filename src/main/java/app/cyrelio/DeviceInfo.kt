/*
 * Gathers device, SIM, locale, screen and user-agent values, reading them fresh on every call. SIM
 * values fall back to empty strings when telephony or the SIM gives nothing.
 */
package app.cyrelio

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Device values for the preset properties. Operator and country codes are "" when unknown.
 */
object DeviceInfo {

    /**
     * This is empty when the telephony service is missing or reports no operator. With the
     * operator "12345", getMcc gives "123" and getMnc gives "45". Under three characters, both are
     * empty. With exactly three characters, getMnc is empty.
     */
    private fun simOperator(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator ?: ""

    /** The first three digits of the SIM operator. */
    fun getMcc(context: Context): String = simOperator(context).let { if (it.length >= 3) it.substring(0, 3) else "" }

    /** The digits after the MCC. */
    fun getMnc(context: Context): String = simOperator(context).let { if (it.length > 3) it.substring(3) else "" }

    /** The SIM's country, else the locale's. */
    fun getCountryCode(context: Context): String {
        val iso = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso ?: ""
        // The SIM's ISO code is uppercased with the root locale, so the result does not depend on
        // the device language.
        return if (iso.isNotEmpty()) iso.uppercase(Locale.ROOT) else Locale.getDefault().country
    }

    fun getLanguageCode(): String = Locale.getDefault().language

    fun getOsVersionName(): String = Build.VERSION.RELEASE

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL

    /** [width, height] in pixels. */
    fun getScreenSize(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    fun getUserAgent(context: Context): String = System.getProperty("http.agent") ?: ""
}
