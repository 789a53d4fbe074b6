/*
 * Holds one calendar day's display text, selection flag, optional record list and summary strings.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.entity.Record

class DayInfo(var year: Int, var month: Int, var dayText: String, var selected: Boolean = false) {

    var hasRecord = false

    var recordList: ArrayList<Record>? = null

    var dayString = ""

    var distance = ""
}
