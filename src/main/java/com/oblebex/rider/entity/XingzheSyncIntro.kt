/*
 * Wraps one syncVisible flag, with equality and copy from the data class.
 */
package com.oblebex.rider.entity

data class XingzheSyncIntro(
    val syncVisible: Boolean
)
