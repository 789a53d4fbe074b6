/*
 * Wraps a single title string in its own type, compared by value.
 */
package com.oblebex.rider.entity

data class AddDeviceTitle(val title:String)
