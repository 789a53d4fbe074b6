/*
 * Exposes SharedPrefUtils entries as Kotlin delegated properties: each read or write goes through
 * the application context from ContextProvider, with reads choosing a typed getter by the stored
 * class.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.base.ContextProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class SP<T: Any>(private val key: String, private val clazz: KClass<T>, private val default: T) {
    operator fun getValue(o: Any?, property: KProperty<*>): T {
        val applicationContext = ContextProvider.getApplicationContext()
        // Dispatches on the captured class so the default's cast and the getter match; any type
        // other than these six throws on read.
        return when (clazz) {
            String::class -> SharedPrefUtils.getSharedData(applicationContext, key, default as String)
            Int::class -> SharedPrefUtils.getSharedData(applicationContext, key, default as Int)
            Boolean::class -> SharedPrefUtils.getSharedData(applicationContext, key, default as Boolean)
            Float::class -> SharedPrefUtils.getSharedData(applicationContext, key, default as Float)
            Double::class -> SharedPrefUtils.getSharedData(applicationContext, key, default as Double)
            Long::class -> SharedPrefUtils.getSharedData(applicationContext, key, default as Long)
            else -> throw IllegalArgumentException("Unsupported type: ${clazz.qualifiedName}")
        } as T
    }

    operator fun setValue(o: Any?, property: KProperty<*>, value: T) {
        SharedPrefUtils.putSharedData(ContextProvider.getApplicationContext(), key, value)
    }
}

/**
 * The reified parameter supplies T::class, so callers pass only the key and the default.
 */
inline fun <reified T:Any> sp(key : String , default:T):SP<T>{
    return SP(key , T::class, default)
}
