/*
 * Converts between JSON strings and Kotlin objects or lists through one shared Moshi instance,
 * returning null instead of throwing when input is null or blank or conversion fails.
 */
package com.oblebex.rider.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.ParameterizedType

object MoshiHelper {

    /**
     * Built once with KotlinJsonAdapterFactory so Kotlin classes are read and written through
     * Kotlin reflection.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Public because the public inline functions below cannot reference the private moshi field
     * directly.
     */
    fun getMoshi(): Moshi = moshi

    inline fun <reified T> fromJson(jsonString: String?): T? {
        return try {
            if (jsonString.isNullOrBlank()) return null

            // T::class.java drops generic arguments, so lists of a given element type need
            // listFromJson instead.
            val adapter: JsonAdapter<T> = getMoshi().adapter(T::class.java)
            adapter.fromJson(jsonString)
        } catch (e: Exception) {
            // Errors are printed and swallowed, so null can mean either absent input or malformed
            // JSON.
            e.printStackTrace()
            null
        }
    }

    inline fun <reified T> listFromJson(jsonString: String?): List<T>? {
        return try {
            if (jsonString.isNullOrBlank()) return null

            // Builds the full List<T> type so each element is read as T; for T = String the
            // adapter handles List<String>.
            val listType: ParameterizedType = Types.newParameterizedType(List::class.java, T::class.java)
            val adapter: JsonAdapter<List<T>> = getMoshi().adapter(listType)
            adapter.fromJson(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    inline fun <reified T> listToJson(list: List<T>?): String? {
        return try {
            val listType: ParameterizedType = Types.newParameterizedType(List::class.java, T::class.java)
            val adapter: JsonAdapter<List<T>> = getMoshi().adapter(listType)
            adapter.toJson(list)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Like fromJson, generic arguments of T are lost, so lists go through listToJson.
     */
    inline fun <reified T> toJson(obj: T): String? {
        return try {
            val adapter: JsonAdapter<T> = getMoshi().adapter(T::class.java)
            adapter.toJson(obj)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
