package com.oblebex.rider.entity

import com.oblebex.rider.R
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.subListInclusive
import java.io.Serializable

/**
 * 爬坡完整数据
 * @property slopIndex Int //爬坡数据列表中的索引
 * @property slopSlice List<SlopSlice> 爬坡切片数据
 * @property noteInfo NoteInfo 骑行数据
 * @property allElevations List<Elevation> 全程海拔数据
 * @constructor
 */
data class SlopFullData(
    val slopIndex: Int,  //爬坡索引
    val slopSlice: List<SlopSlice>,
    val noteInfo: NoteInfo,
    val allElevations: List<Elevation> //全程海拔数据
) : Serializable {

    /**
     * The title number is slopIndex plus one, so index 2 shows as slope 3.
     */
    val formatTitle get() = ResUtil.getString(R.string.slop_serial_number, slopIndex + 1)

    val slopData get() = slopDataList[slopIndex]

    val slopDataList get() = noteInfo.slopeDataList

    /**
     * Start and end are this slope's ride indexes, so allElevations must follow the ride's point
     * order.
     */
    val slopElevations get() = allElevations.subListInclusive(slopData.startIndex, slopData.endIndex)
}
