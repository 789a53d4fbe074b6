/*
 * Starts Bugly crash reporting with the app ID from string resources, but only when isGlobal is
 * false; otherwise init does nothing.
 */
package com.oblebex.rider.crash

import android.app.Application
import com.oblebex.rider.lib_sdk_base.R
import com.tencent.bugly.crashreport.CrashReport

class ChinaCrashManager : ICrashManager {
    override fun init(application: Application, isGlobal: Boolean) {
        if (!isGlobal) {
            CrashReport.initCrashReport(application, application.getString(R.string.bugly_app_id), isGlobal)
        }
    }
}
