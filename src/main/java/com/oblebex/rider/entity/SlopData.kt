package com.oblebex.rider.entity

import com.oblebex.rider.entity.resp.RemoteSlopData
import java.io.Serializable

/**
 * 爬坡数据
 *
 * @property id Long //爬坡id
 * @property slopInfo SlopInfo
 * @property endIndex Int //爬坡终点在骑行中的索引
 * @property slopeEndDistance Double //爬坡终点在骑行中的距离(米)
 * @property startIndex Int //爬坡起点在骑行中的索引
 * @property slopeStartDistance Double //爬坡起点在骑行中的距离(米)
 * @property crbUrl String? //爬坡作品的url
 * @constructor
 */
data class SlopData(val id: Long,
                    val slopInfo: SlopInfo,
                    val endIndex: Int,
                    val slopeEndDistance: Double,
                    val startIndex: Int,
                    val slopeStartDistance: Double,
                    val crbUrl: String?
) : Serializable {
    /**
     * Delegates to SlopInfo, whose text is rebuilt on every call, so the unit settings at call
     * time apply; a grade of 5.26 gives "5.3%".
     */
    fun getFormatAvgClimb() = slopInfo.formatAvgClimb

    fun getFormatClimb() = slopInfo.formatClimb

    fun getFormatDistance() = slopInfo.formatDistance

    companion object {
        /**
         * The remote value field becomes slop, the grade as a percentage; the start and end
         * indexes and distances are copied unchanged.
         */
        fun fromRemote(remoteSlopData: RemoteSlopData) = SlopData(
            id = remoteSlopData.slopeId,
            slopInfo = SlopInfo(
                distance = remoteSlopData.distance,
                climb = remoteSlopData.climb,
                slop = remoteSlopData.value
            ),
            endIndex = remoteSlopData.endIndex,
            slopeEndDistance = remoteSlopData.slopeEndDistance,
            startIndex = remoteSlopData.startIndex,
            slopeStartDistance = remoteSlopData.slopeStartDistance,
            crbUrl = remoteSlopData.crbUrl
        )
    }
}
