/*
 * Bundles power samples with their minimum, maximum, average and a flag for whether power is
 * present.
 */
package com.oblebex.rider.entity

data class FitPowerInfo(var containPower: Boolean, var minPower: Int, var maxPower: Int, var avgPower: Int, var powers: MutableList<Int>)
