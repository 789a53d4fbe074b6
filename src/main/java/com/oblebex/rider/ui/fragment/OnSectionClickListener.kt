/*
 * Callback for section taps, given type and unit; the default ignores them.
 */
package com.oblebex.rider.ui.fragment

interface OnSectionClickListener {
    fun onClick(type: String, unit: String) {}
}
