/*
 * A String consumer that shows the disconnect dialog for its stored SSID and ignores its argument.
 */
package com.oblebex.rider.ui.fragment

import androidx.core.util.Consumer

class WifiDisconnectCallback(private val fragment: DeviceDetailFragment, private val ssid: String) :
    Consumer<String> {
    override fun accept(t: String) {
        fragment.showWifiDisconnectDialog(ssid)
    }
}
