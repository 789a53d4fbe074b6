/*
 * Groups the altitude, heart-rate, power, cadence and speed summaries of one record.
 */
package com.oblebex.rider.entity

data class FitRecordInfo(val altitudeInfo: AltitudeInfo, val heartRateInfo: HeartRateInfo, val fitPowerInfo: FitPowerInfo, val cadenceInfo: CadenceInfo, val speedInfo: SpeedInfo)
