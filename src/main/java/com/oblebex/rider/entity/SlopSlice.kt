package com.oblebex.rider.entity

import java.io.Serializable

/**
 * 坡度切片数据，包含一些坡底和坡顶的信息
 */
data class SlopSlice(
    val sliceId: Long,
    val startIndex: Int,
    val slopeStartDistance: Double,
    val endIndex: Int,
    val slopeEndDistance: Double,
    val slop: Double,
) : Serializable
