/*
 * Adapts a String consumer to fragment.onShareLog and ignores the string it receives.
 */
package com.oblebex.rider.ui.fragment

import androidx.core.util.Consumer

class ShareLogCallback(private val fragment: DeviceDetailFragment) : Consumer<String> {
    override fun accept(t: String) {
        fragment.onShareLog()
    }
}
