/*
 * Holds a calendar date as three separate integers, with no range checks.
 */
package com.oblebex.rider.data.model

data class YearMonthDay(val year: Int, val month: Int, val day: Int) {
    companion object
}
