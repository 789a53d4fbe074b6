/*
 * When called, registers a notification on the device through the Wi-Fi list view model; the
 * callback it registers shows the disconnect dialog for ssid.
 */
package com.oblebex.rider.ui.fragment

import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice

class WifiRegisterCallback(
    private val fragment: DeviceDetailFragment,
    private val device: BleDevice,
    private val ssid: String
) : Consumer<String> {
    override fun accept(t: String) {
        fragment.mWifiListViewModel.registerNotify(
            device,
            WifiRegisterDisconnectCallback(fragment, ssid)
        )
    }
}
