package com.oblebex.rider.entity

import com.oblebex.rider.R
import com.oblebex.rider.extensions.ResUtil
import java.io.Serializable

/**
 * 爬坡编辑数据
 * @property slopIndex Int //爬坡数据列表中的索引
 * @property noteInfo NoteInfo
 * @property allElevations List<Elevation> 全程海拔数据
 * @constructor
 */
data class SlopEditData(
    val slopIndex: Int,  //爬坡索引
    val noteInfo: NoteInfo,
    val allElevations: List<Elevation> //全程海拔数据
) : Serializable {
    val allSlopRanges get() = slopDataList.map { it.startIndex to it.endIndex }

    /**
     * slopIndex is zero-based, so index 0 is titled as slope 1.
     */
    val formatTitle get() = ResUtil.getString(R.string.slop_serial_number, slopIndex + 1)

    /**
     * Throws when slopIndex is outside the slope list; the index is never checked here.
     */
    val slopData get() = slopDataList[slopIndex]

    val slopDataList get() = noteInfo.slopeDataList

    val slopRange get() = slopData.run { startIndex to endIndex }
}
