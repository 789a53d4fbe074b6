/*
 * Picks a share manager class by name from the global flag and builds it by reflection, so each
 * channel's class only has to exist at run time.
 */
package com.oblebex.rider.share

import android.util.Log
import kotlin.reflect.full.createInstance

object ShareManagerFactory {
    private val TAG = ShareManagerFactory::class.java.simpleName

    fun createShareManger(isGlobal: Boolean): IShareManager {
        return try {
            val clzName = (if (isGlobal) "com.oblebex.rider.share.GlobalShareManager" else "com.oblebex.rider.share.ChinaShareManager")
            val clz = Class.forName(clzName).kotlin
            // Needs a no-argument constructor. A missing class or a failed cast is rethrown as a
            // RuntimeException carrying the stack trace text.
            clz.createInstance() as IShareManager
        } catch (e: Exception) {
            throw RuntimeException("Failed to create IShareManager instance," + Log.getStackTraceString(e))
        }
    }
}
