/*
 * Declares a top-level string key constant shared within this package.
 */
package com.oblebex.rider.ui.activity

const val SHOW_BACK_KEY = "hide_back_key"
