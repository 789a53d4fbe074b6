package com.oblebex.rider.entity

/**
 * 爬坡图表数据
 * @property isShowElevation Boolean //是否显示海拔
 * @property slopData List<SlopData> //爬坡数据
 * @property elevations List<Elevation> //全程海拔
 * @constructor
 */
data class SlopChartData(
    val isShowElevation: Boolean,
    val slopData: List<SlopData>,
    val elevations: List<Elevation>
)
