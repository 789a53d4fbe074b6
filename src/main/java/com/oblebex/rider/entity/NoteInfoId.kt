/*
 * Wraps a single Long id in a data class with value equality.
 */
package com.oblebex.rider.entity

data class NoteInfoId(val id: Long)
