/*
 * Crash reporter contract: init takes the application and the isGlobal flag.
 */
package com.oblebex.rider.crash

import android.app.Application

interface ICrashManager {
    fun init(application: Application, isGlobal: Boolean)
}
