/*
 * Reads the app and system locales and can force the application resources to the system's first
 * preferred locale.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.content.res.Resources
import android.os.LocaleList

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

import java.util.Locale

object LanguageUtils {
    fun getAppLocale(context: Context): Locale {
        val locales = context.resources.configuration.locales
        // Takes the first locale of the given context's configuration; index 0 is the
        // highest-priority locale in the list.
        return locales[0]
    }

    val sysPreferredLocale: Locale
        get() {
            val localeList = LocaleList.getDefault()
            return localeList[0]
        }

    /**
     * 获取系统语言设置,有多个语言时是一个Locale集合
     * @return Locale集合
     */
    val systemLanguage: LocaleListCompat?
        get() = ConfigurationCompat.getLocales(Resources.getSystem().configuration)

    /**
     * 设置语言等相关配置
     * @param context 上下文
     */
    fun setConfiguration(context: Context?) {
        if (context == null) return
        // Works on the application context so the locale change applies to the app-wide resources
        // rather than to one activity's.
        context.applicationContext.let {
            val locale = sysPreferredLocale
            val config = it.resources.configuration
            config.setLocale(locale)
            it.resources.updateConfiguration(config, it.resources.displayMetrics)
        }
    }
}
