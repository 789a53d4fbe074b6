/*
 * Immutable value holding inter, an integer power and an isNew flag.
 */
package com.oblebex.rider.entity

data class FourPowerInfo(val inter: String, val power: Int, val isNew: Boolean)
