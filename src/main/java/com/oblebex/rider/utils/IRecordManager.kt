/*
 * Extends a record container with restore, undo and redo, each flagged by availability, and reset
 * to initialRecord by default.
 */
package com.oblebex.rider.utils

interface IRecordManager<T> : RecordContainer<T> {
    companion object

    fun restore()

    val undoAble: Boolean
    fun undo(): Boolean

    val redoAble: Boolean
    fun redo(): Boolean

    /**
     * 重置存储的record为某个值
     */
    fun reset(record: T = initialRecord)
}
