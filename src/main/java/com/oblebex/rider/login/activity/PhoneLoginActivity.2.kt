package com.oblebex.rider.login.activity

/**
 * Shared key string. Whoever writes and whoever reads this value must use this constant.
 */
const val SHOW_BACK_KEY = "hide_back_key"
