package com.oblebex.rider.ui.activity

/**
 * View-mode codes compared by value, so each must stay distinct.
 */
val VIEW_MODEL_MONTH = 1
val VIEW_MODEL_DAY = 2
val VIEW_MODEL_WEEK = 3
