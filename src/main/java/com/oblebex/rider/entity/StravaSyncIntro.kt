/*
 * Wraps a single immutable boolean, syncVisible, as a data class value.
 */
package com.oblebex.rider.entity

data class StravaSyncIntro(
    val syncVisible: Boolean
)
