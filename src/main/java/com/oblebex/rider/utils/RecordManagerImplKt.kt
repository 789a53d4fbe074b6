/*
 * Adds a default factory to IRecordManager's companion that returns a RecordManagerImpl.
 */
package com.oblebex.rider.utils

fun <T>IRecordManager.Companion.default(data: T): IRecordManager<T> {
    return RecordManagerImpl(data)
}
