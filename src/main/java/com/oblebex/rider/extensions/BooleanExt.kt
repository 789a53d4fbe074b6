/*
 * Maps a Boolean to the integer flags 1 and 0.
 */
package com.oblebex.rider.extensions

/**
 * 常用扩展函数
 */
const val BOOLEAN_TRUE = 1
const val BOOLEAN_FALSE = 0

fun Boolean.getIntValue(): Int = if (this) BOOLEAN_TRUE else BOOLEAN_FALSE
