package com.oblebex.rider.entity

/**
 * 不同时间窗口的功率数据记录
 */
data class SuperPower(
    val power: Float,
    val windowSize: Int,
) {
    // 功率值的显示宽度，不参与 equals/hashCode
    var width: Float = 0f
}
