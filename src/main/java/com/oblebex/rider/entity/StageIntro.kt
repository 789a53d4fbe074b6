package com.oblebex.rider.entity

/**
 * 赛段的一些信息
 */
data class StageIntro(
    val total: Int
)
