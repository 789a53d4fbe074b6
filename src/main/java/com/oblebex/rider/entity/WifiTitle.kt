/*
 * Holds one title string, with equality and copy from the data class.
 */
package com.oblebex.rider.entity

data class WifiTitle(
    val title: String
)
