/*
 * Builds a plain-text report of the app's version name and code and the device's Android release,
 * API level, model, brand and manufacturer. It also tells whether the maker is Huawei and whether
 * the Strava package is installed. Each lookup failure is logged through LogHelper and replaced by
 * a fallback value rather than thrown.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

object AppInfoUtil {

    private val TAG = "AppInfoUtil"

    /**
     * 获取应用版本及设备信息
     */
    fun getDeviceInfoLog(context: Context): String {
        // Falls back to "N/A" when the package lookup fails, so the report is still produced.
        var versionName: String?
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            LogHelper.loge(TAG, "versionName fail:" + Log.getStackTraceString(e))
            versionName = "N/A"
        }
        var versionCode: Long
        try {

            // ---get the package info---
            val pi =
                context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 longVersionCode carries the full 64-bit code, while older releases
            // expose only the int versionCode.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                pi.versionCode.toLong()
            }
        } catch (e: Exception) {
            LogHelper.loge(TAG, "versionCode fail:" + Log.getStackTraceString(e))
            versionCode = -1
        }

        // trimIndent drops the blank first line and the shared indentation, so the text starts at
        // "App Version Name".
        return """
        
        App Version Name: $versionName
        App Version Code: $versionCode
        System Version: ${Build.VERSION.RELEASE}
        API Level: ${Build.VERSION.SDK_INT}
        Device Model: ${Build.MODEL}
        Device Brand: ${Build.BRAND}
        Device Manufacturer: ${Build.MANUFACTURER}
    """.trimIndent()
    }

    fun isHuawei(): Boolean {
        // The match ignores case, so "Huawei" also matches.
        return Build.MANUFACTURER.equals("HUAWEI", true)
    }

    val STRAVA_PKG_NAME = "com.strava"
    fun isStravaInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        var installed = false
        try {
            // Throws NameNotFoundException when the package is not visible to this app, which
            // leaves installed false.
            packageManager.getPackageInfo(STRAVA_PKG_NAME, 0)

            installed = true
        } catch (e: PackageManager.NameNotFoundException) {

            LogHelper.loge(TAG, "isStravaInstalled fail: " + Log.getStackTraceString(e))
        }
        return installed
    }
}
