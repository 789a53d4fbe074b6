package com.oblebex.rider.ui.dialog

/**
 * Device category codes. Each value must stay distinct.
 */
const val DEVICE_CATEGORY_RIDE_STATION = 0x01
const val DEVICE_CATEGORY_HEART_RATE = 0x02
const val DEVICE_CATEGORY_STOP_WATCH = 0x03

/**
 * Key for passing the page type. -1 marks an invalid page.
 */
const val PAGE_TYPE = "page_type"
const val PAGE_TYPE_HOME = 1
const val PAGE_TYPE_DEVICE_DETAIL = 2
const val PAGE_TYPE_INVALID = -1
