/*
 * Immutable score entry; only the heart rate, watts and cadence averages may be null.
 */
package com.oblebex.rider.entity.resp

data class ScoreRecord(
    val activityId: String,
    val movingTime: Long,
    val allTime: String,
    val averageHeartrate: Double?,
    val averageWatts: Double?,
    val averageCadence: Double?,
    val isPr: Boolean,
    val speed: Double,
    val startDate: String,
    val startMothDate: String,
)
