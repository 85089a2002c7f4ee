/*
 * Reports RAM and disk usage as strings of used over total.
 */
package app.cyrelio

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.util.Locale

/**
 * Used and total amounts as "used/totalG", in gigabytes with one decimal.
 */
object MemoryStorageUtils {

    /**
     * Dividing by 1e9 gives decimal gigabytes, and Locale.US keeps the decimal point a dot. For
     * example, 3_500_000_000 used of 8_000_000_000 gives "3.5/8.0G".
     */
    private fun format(used: Long, total: Long): String =
        String.format(Locale.US, "%.1f/%.1fG", used / 1e9, total / 1e9)

    fun getMemoryUsed(context: Context): String {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Used memory is the total minus what the system reports as available.
        return format(info.totalMem - info.availMem, info.totalMem)
    }

    /** The external storage when asked for, else the data partition. */
    @Suppress("DEPRECATION")
    fun getStorageUsed(context: Context, external: Boolean): String {
        val stat = StatFs((if (external) Environment.getExternalStorageDirectory() else Environment.getDataDirectory()).path)
        return format(stat.totalBytes - stat.availableBytes, stat.totalBytes)
    }
}
