/*
 * Reads the installed app's version name and code, and splits hardware version strings that use
 * dashes into parts. Only "M5" strings containing a dash are split. All other strings pass through
 * whole.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.os.Build

object VersionHelper {
    fun getAppVersionInfo(context: Context): Pair<String, Long> {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = info.versionName ?: ""
        // From API 28 (Build.VERSION_CODES.P) the long code is read. Older releases fall back to
        // the deprecated int field, widened to Long.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        }
        return Pair(versionName, versionCode)
    }

    private fun isM5Version(hardwareType: String, versionString: String): Boolean {
        return hardwareType == "M5" && versionString.contains("-")
    }

    fun getShowVersionName(hardwareType: String, versionString: String): String {
        val versions = getVersions(hardwareType, versionString)
        return if (isM5Version(hardwareType, versionString)) versions.first else versions.second
    }

    /**
     * For M5, "1.2-3.4-5" gives ("1.2","3.4","5"). With only one dash, "1.2-3.4" gives
     * ("1.2","3.4","3.4"), because last() and [1] are the same part. Otherwise "1.0.5" gives ("",
     * "1.0.5", "").
     */
    fun getVersions(hardwareType: String, versionString: String): Triple<String, String, String> {
        return if (isM5Version(hardwareType, versionString)) {
            val means = versionString.split("-")
            Triple(means.first(), means[1], means.last())
        } else {
            Triple("", versionString, "")
        }
    }
}
