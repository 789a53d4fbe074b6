/*
 * Immutable record totals for climb, distance, time and counts; week defaults to zero.
 */
package com.oblebex.rider.entity

data class RecordStatistics(
    val climb: Float,
    val distance: Float,
    val month: Int,
    val times: Int,
    val totalMovingTime: String,
    val totalMovingTimeSeconds: Float,
    val week: Int = 0
)
