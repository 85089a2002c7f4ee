/*
 * Reads the app's own version code and version name from the package manager.
 */
package app.cyrelio

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The app's own version, null when the package cannot be read.
 */
object AppVersionInfo {

    /**
     * Any exception, such as the package not being found, becomes null. PackageInfoCompat reads
     * the long version code on every API level.
     */
    fun getVersionCode(context: Context): Long? = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    } catch (e: Exception) {
        null
    }

    fun getVersionName(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
}
