/*
 * Represents an ANT device whose equality and hash code both depend only on its name.
 */
package com.oblebex.rider.entity

class AntDevice(var name: String, var deviceType: String, var signal: Int, var state: ConnectState) {
    /**
     * Starts at INIT whatever state the constructor receives.
     */
    var connectStatus = ConnectState.INIT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AntDevice) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
