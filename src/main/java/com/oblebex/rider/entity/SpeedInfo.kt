package com.oblebex.rider.entity

/**
 * 速度点数据
 */
data class SpeedInfo(
    var containSpeed: Boolean,
    var minSpeed: Float,
    var maxSpeed: Float,
    var avgSpeed: Float,
    var speeds: MutableList<Float>
)
