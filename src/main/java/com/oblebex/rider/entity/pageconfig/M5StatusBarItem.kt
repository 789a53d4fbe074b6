/*
 * Holds a drawable resource id for a status bar item, with one fixed image as the default.
 */
package com.oblebex.rider.entity.pageconfig

import com.oblebex.rider.R

data class M5StatusBarItem(val resId: Int = R.drawable.img_m5_page_status_bar)
