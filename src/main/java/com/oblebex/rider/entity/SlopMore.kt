package com.oblebex.rider.entity

/**
 * 更多爬坡
 * @property total Int
 * @constructor
 */
data class SlopMore(val total: Int)
