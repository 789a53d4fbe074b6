/*
 * Maps the default locale to the Chinese, German or English variants the app supports, formats the
 * device time zone offset, and builds legal page URLs from Constant.release_url.
 */
package com.oblebex.rider.utils

import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object LocalUtil {

    @JvmStatic
    fun getLanguage(): String {
        // Any language other than zh or de falls back to en.
        return when (Locale.getDefault().language) {
            "zh" -> "zh"
            "de" -> "de"
            else -> "en"
        }
    }

    fun getLocalSuffix(): String {
        return when (Locale.getDefault().language) {
            "zh" -> "_zh"
            "de" -> "_de"
            else -> "_en"
        }
    }

    fun getTimeZonePair(): Pair<Int, Int> {
        val timeZoneOffsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis())
        // The offset is taken for the current instant, so daylight saving is included; integer
        // division truncates toward zero, so +5:30 gives (5, 30) and -3:30 gives (-3, -30).
        val timeZoneOffsetHours = timeZoneOffsetMillis / 3600000
        val timeZoneOffsetMinutes = (timeZoneOffsetMillis % 3600000) / 60000
        return Pair(timeZoneOffsetHours, timeZoneOffsetMinutes)
    }

    fun getTimeZoneStr(): String {
        val timeZoneOffsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis())
        val timeZoneOffsetHours = timeZoneOffsetMillis / 3600000
        val timeZoneOffsetMinutes = (timeZoneOffsetMillis % 3600000) / 60000
        // Example: an offset of -3:30 gives -03:30, since the sign comes from the hours and both
        // parts are printed as absolute values.
        return String.format(
            Locale.US, "%s%02d:%02d",
            if (timeZoneOffsetHours >= 0) "+" else "-",
            abs(timeZoneOffsetHours),
            abs(timeZoneOffsetMinutes)
        )
    }

    fun getPrivacyUrl(): String {
        return if (Constant.isGlobal) {
            when (Locale.getDefault().language) {
                "zh" -> Constant.release_url + "/privacy_cn.html"
                "de" -> Constant.release_url + "/privacy_de.html"
                else -> Constant.release_url + "/privacy_en.html"
            }
        } else {
            Constant.release_url + "/privacy.html"
        }
    }

    fun getUserAgreementUrl(): String {
        return Constant.release_url + "/user_agreement.html"
    }

    fun isChinese(): Boolean {
        return Locale.getDefault().language == "zh"
    }
}
