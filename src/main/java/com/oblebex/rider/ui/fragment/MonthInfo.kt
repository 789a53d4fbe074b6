package com.oblebex.rider.ui.fragment

import java.util.ArrayList

/**
 * The days list reference is stored as given, not copied.
 */
class MonthInfo(var year: Int, var month: Int, var days: ArrayList<DayInfo>)
