package com.oblebex.rider.ui.activity

/**
 * ANT device type codes are held as strings, not numbers.
 */
const val ANT_TYPE_POWER  = "11"
const val ANT_TYPE_HEART_RATE  = "120"
const val ANT_TYPE_CDC  = "122"
const val ANT_TYPE_SPEED_CDC = "121"
const val ANT_TYPE_SPEED  = "123"
