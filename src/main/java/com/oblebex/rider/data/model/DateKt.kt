/*
 * Parses hyphen-separated year-month-day text, formats it back, and reads today's date from
 * Calendar.
 */
@file:JvmName("DateKt")

package com.oblebex.rider.data.model

import java.util.Calendar

fun YearMonthDay(date: String): YearMonthDay? {
    return runCatching {
        // Fewer than three parts, non-numbers or non-positive values yield null, while extra parts
        // are ignored.
        val (_y, _m, _d) = date.split("-")
        YearMonthDay(_y.toInt(), _m.toInt(), _d.toInt())
    }.mapCatching { ymd ->
        require(ymd.year > 0)
        require(ymd.month > 0)
        require(ymd.day > 0)
        ymd
    }.getOrNull()
}

fun YearMonthDay.getDate(): String {
    // Values are not padded, so month 3 prints as 3, not 03.
    return "$year-$month-$day"
}

fun YearMonthDay.Companion.today(): YearMonthDay {
    val calendar = Calendar.getInstance()
    val year = calendar.get(Calendar.YEAR)
    // Calendar months start at zero.
    val month = calendar.get(Calendar.MONTH) + 1
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    return YearMonthDay(year, month, day)
}
