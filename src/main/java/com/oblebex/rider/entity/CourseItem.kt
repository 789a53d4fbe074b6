/*
 * Plain value holder for one course segment, with integer powers, durations and interval settings.
 */
package com.oblebex.rider.entity

data class CourseItem(
    val courseContentType: Int,
    val times: Int,
    val intervalCount: Int, //间歇次数
    val leftIntervalPower: Int,
    val rightIntervalPower: Int,
    val leftTimes: Int,
    val rightTimes: Int,
    val leftPower: Int,
    val rightPower: Int
)
