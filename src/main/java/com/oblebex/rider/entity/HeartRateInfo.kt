/*
 * Heart-rate samples as Short values, with minimum, maximum and average; containHeartRate defaults
 * to false.
 */
package com.oblebex.rider.entity

data class HeartRateInfo(var containHeartRate: Boolean = false, var minHeartRate: Short, var maxHeartRate: Short, var avgHeartRate: Short, var heartRates: MutableList<Short>)
