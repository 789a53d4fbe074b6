/*
 * A String consumer that shows the fragment's disconnect dialog for the stored SSID; its argument
 * goes unused.
 */
package com.oblebex.rider.ui.fragment

import androidx.core.util.Consumer

class WifiRegisterDisconnectCallback(private val fragment: DeviceDetailFragment, private val ssid: String) :
    Consumer<String> {
    override fun accept(t: String) {
        fragment.showWifiDisconnectDialog(ssid)
    }
}
