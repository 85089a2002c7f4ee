/*
 * Classifies the current connection. getNetworkType returns a code, and getNetworkTypeName turns
 * that code into a generation label.
 */
package app.cyrelio

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * The active connection as a type (a TelephonyManager network type on mobile) and its name.
 */
object NetworkInfo {

    /**
     * These sentinels are negative, so they cannot collide with TelephonyManager network types,
     * which are zero or above.
     */
    private const val TYPE_NONE = -1
    private const val TYPE_WIFI = -2

    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        return when {
            // No active network, or one that is not yet connected, counts as none.
            info == null || !info.isConnected -> TYPE_NONE
            // Wi-Fi is checked before the subtype is read. Any other transport returns its subtype
            // as is.
            info.type == ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
            else -> info.subtype
        }
    }

    /**
     * An LTE connection returns NETWORK_TYPE_LTE, which maps to "4G". TYPE_NONE,
     * NETWORK_TYPE_UNKNOWN and any code not listed map to "NULL".
     */
    fun getNetworkTypeName(type: Int): String = when (type) {
        TYPE_WIFI -> "WIFI"
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
        TelephonyManager.NETWORK_TYPE_NR -> "5G"
        else -> "NULL"
    }
}
