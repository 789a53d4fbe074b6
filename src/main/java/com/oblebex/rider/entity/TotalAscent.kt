package com.oblebex.rider.entity

//总爬升的累计数据
//总上升，总距离
data class TotalAscent(
    val totalAscent: Int, //总上升
    val distance: Double, // 总距离
)
