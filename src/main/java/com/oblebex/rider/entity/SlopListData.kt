package com.oblebex.rider.entity

import java.io.Serializable

/**
 * 爬坡列表数据
 * @property noteInfo NoteInfo
 * @property allElevations List<Elevation> 全程海拔数据
 * @constructor
 */
data class SlopListData(
    val noteInfo: NoteInfo,
    val allElevations: List<Elevation> //全程海拔数据
) : Serializable {

    /**
     * Slopes are read from noteInfo on every call, not from allElevations.
     */
    val slopDataList get() = noteInfo.slopeDataList
}
