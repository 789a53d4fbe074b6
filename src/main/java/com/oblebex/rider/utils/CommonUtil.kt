/*
 * Compares two version strings number by number and maps the app locale's language to a language
 * tag. compareVersion cuts each input down to digits and dots before splitting on dots. localType
 * reads the locale again on every access, so nothing is cached.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.base.ContextProvider

object CommonUtil {

    @Throws(Exception::class)
    fun compareVersion(version1: String?, version2: String?): Int {
        // Only the text before the first space is kept, so "2.1.3 beta" becomes "2.1.3"; the
        // filter below then drops any character that is not a digit or a dot.
        val version1Array = if (version1?.contains(" ") == true) {
            version1.split(" ")[0]
        } else version1
        val version2Array = if (version2?.contains(" ") == true) {
            version2.split(" ")[0]
        } else version2
        val verSet = setOf('1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.')
        val checkVersion1 = version1Array?.filter { c ->
            return@filter verSet.contains(c)
        }
        val checkVersion2 = version2Array?.filter { c ->
            return@filter verSet.contains(c)
        }
        // Filtering a non-null string never gives null, so this throws only when an argument is
        // itself null.
        if (checkVersion1 == null || checkVersion2 == null) {
            throw Exception("compareVersion error:illegal params.")
        }
        val versionArr1 = checkVersion1.split("\\.".toRegex()).toTypedArray()
        val versionArr2 = checkVersion2.split("\\.".toRegex()).toTypedArray()
        var idx = 0
        var diff = 0
        try {
            // Missing segments count as 0, so "1.2" and "1.2.0" compare equal, while "1.2.10"
            // against "1.2.9" first differs at index 2 and gives 1. If toInt cannot parse a
            // segment, such as the empty one in "1..2", control goes to the catch with diff still
            // 0.
            while (idx < versionArr1.size.coerceAtLeast(versionArr2.size)) {
                diff = (if (idx < versionArr1.size) versionArr1[idx].toInt() else 0) - (if (idx < versionArr2.size) versionArr2[idx].toInt() else 0) //判断 diff
                if (diff != 0) {
                    diff = if (diff > 0) 1 else -1
                    break
                }
                idx++
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return diff
    }

    val localType: String
        get() {
            return if (LanguageUtils.getAppLocale(ContextProvider.applicationContext).language == "zh") {
                "zh-Hans"
            } else if (LanguageUtils.getAppLocale(ContextProvider.applicationContext).language == "es") {
                "es"
            } else if (LanguageUtils.getAppLocale(ContextProvider.applicationContext).language == "en") {
                "en"
            } else if (LanguageUtils.getAppLocale(ContextProvider.applicationContext).language == "it") {
                "it"
            } else if (LanguageUtils.getAppLocale(ContextProvider.applicationContext).language == "de") {
                "de"
            } else if (LanguageUtils.getAppLocale(ContextProvider.applicationContext).language == "fr") {
                "fr"
            } else if (LanguageUtils.getAppLocale(ContextProvider.applicationContext).language == "ja") {
                "ja"
            } else {
                ""
            }
        }
}
