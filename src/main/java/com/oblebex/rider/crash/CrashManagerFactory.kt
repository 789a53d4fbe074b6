/*
 * Chooses a crash manager class by name at runtime, GlobalCrashManager for isGlobal or
 * ChinaCrashManager otherwise, and builds it through its no-argument constructor.
 */
package com.oblebex.rider.crash

import android.util.Log
import kotlin.reflect.full.createInstance

object CrashManagerFactory {
    private const val TAG = "CrashManagerFactory"

    fun createCrashManger(isGlobal: Boolean): ICrashManager {
        try {
            val clazz = if (isGlobal) Class.forName("com.oblebex.rider.crash.GlobalCrashManager")
            else Class.forName("com.oblebex.rider.crash.ChinaCrashManager")
            val obj = clazz.kotlin.createInstance()
            return obj as ICrashManager
        } catch (e: Exception) {
            throw RuntimeException("Failed to create ICrashManager instance," + Log.getStackTraceString(e))
        }
    }
}
