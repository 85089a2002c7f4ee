/*
 * Tells whether the process runs on an emulator from Build constants alone. Any single matching
 * fingerprint, model, hardware or product value is enough, and the answer never changes within a
 * process.
 */
package app.cyrelio

import android.os.Build

object SimulatorDetector {

    /** True on the SDK's emulator images, told apart by their build values. */
    fun isSimulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")
}
