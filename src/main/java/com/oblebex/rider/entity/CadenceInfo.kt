/*
 * Groups cadence statistics as Short values with a presence flag and sample list.
 */
package com.oblebex.rider.entity

data class CadenceInfo(var containCdc:Boolean,
                       var minCadence:Short,var maxCadence:Short,
                       var avgCadence:Short,
                       var cadences:MutableList<Short>)
