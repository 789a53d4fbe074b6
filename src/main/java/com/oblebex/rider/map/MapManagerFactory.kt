package com.oblebex.rider.map

import android.util.Log
import kotlin.reflect.full.createInstance

object MapManagerFactory {

    private const val TAG = "MapManagerFactory"

    fun createMapManger(isGlobal: Boolean): IMapManager {
        try {
            // The implementation is loaded by name so only the selected map SDK class is touched
            val className = when {
                isGlobal -> "com.oblebex.rider.map.GlobalMapManager"
                else -> "com.oblebex.rider.map.ChinaMapManager"
            }
            val clz = Class.forName(className)
            // createInstance needs a no-argument constructor. Any reflection failure is rethrown
            // as a RuntimeException that carries the stack trace.
            return clz.kotlin.createInstance() as IMapManager
        } catch (ex: Exception) {
            throw RuntimeException("Failed to create IMapManager instance," + Log.getStackTraceString(ex))
        }
    }
}
