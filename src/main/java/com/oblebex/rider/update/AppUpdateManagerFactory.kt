/*
 * Builds an IAppUpdateManager by reflection, loading GlobalAppUpdateManager when isGlobal is true
 * and ChinaAppUpdateManager otherwise.
 */
package com.oblebex.rider.update

import android.util.Log
import kotlin.reflect.full.createInstance

object AppUpdateManagerFactory {
    private const val TAG = "AppUpdateManagerFactory"
    fun createAppUpdateManager(isGlobal: Boolean): IAppUpdateManager {
        val instance: IAppUpdateManager
        try {
            val className = if (isGlobal) {
                "com.oblebex.rider.update.GlobalAppUpdateManager"
            } else {
                "com.oblebex.rider.update.ChinaAppUpdateManager"
            }
            val clz = Class.forName(className)
            // createInstance needs a constructor callable with no arguments; a missing class,
            // unusable constructor or failed cast ends up in the catch and is rethrown with the
            // stack trace text.
            instance = clz.kotlin.createInstance() as IAppUpdateManager
        } catch (e: Exception) {
            throw RuntimeException("Failed to create IAppUpdateManager instance," + Log.getStackTraceString(e))
        }
        return instance
    }
}
