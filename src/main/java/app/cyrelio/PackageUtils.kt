/*
 * Uses the app's package name as its bundle id.
 */
package app.cyrelio

import android.content.Context

object PackageUtils {

    fun getBundleId(context: Context): String = context.packageName
}
