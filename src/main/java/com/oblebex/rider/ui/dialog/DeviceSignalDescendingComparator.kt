/*
 * Sorts devices by signal, largest first, by passing o2 before o1.
 */
package com.oblebex.rider.ui.dialog

import com.oblebex.rider.entity.Device

class DeviceSignalDescendingComparator : java.util.Comparator<Device> {
    override fun compare(o1: Device, o2: Device): Int {
        return compareValues(o2.signal,o1.signal)
    }
}
