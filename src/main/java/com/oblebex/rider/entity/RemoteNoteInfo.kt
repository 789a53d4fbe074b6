/*
 * Carries one route's data as a read-only data class: start and end coordinates, file and
 * thumbnail URLs, distance, climb, author and ownership flags, pass points and slope data.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.entity.resp.RemoteSlopData

/**
 * Only pr and kom are nullable; every other property is a non-null val, and equality and copy
 * cover all of them.
 */
data class RemoteNoteInfo(
    val id: Long,
    val name: String,
    val startLongitude: Double,
    val startLatitude: Double,
    val endLongitude: Double,
    val endLatitude: Double,
    val gpxUrl: String,
    val crbUrl: String,
    val mergeUrl: String,
    val thumbnailUrl: String,
    val createTime: String,
    val updateTime: String,
    val location: String,
    val distance: Double,
    val climb: Int,
    val userId: Long,
    val apart: Double,
    val isOfficial: Int,
    val authorName: String,
    val polylinesJson: String,
    val isOwn: Boolean,
    val isCollect: Boolean,
    val passPoints: List<PassPoint>,
    val source: Int,
    val avgSlope: Double,
    val pr:String?,
    val kom: String?,
    val appSlopes: List<RemoteSlopData>,
    val showElevation:Boolean,
)
