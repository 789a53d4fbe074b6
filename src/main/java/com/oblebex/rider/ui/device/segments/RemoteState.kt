/*
 * Describes how a remote segment differs from the local copy: synced, name or PR changed, both, or
 * deleted.
 */
package com.oblebex.rider.ui.device.segments

sealed interface RemoteState {
    data object Synced : RemoteState
    data class RemoteUpdated(val sendName: String, val url: String) : RemoteState
    data class RemoteNameChanged(val sendName: String) : RemoteState
    data class RemotePRChanged(val url: String) : RemoteState
    data object RemoteDeleted : RemoteState
    /**
     * Bundles several individual changes that apply at once.
     */
    data class MultiChanged(val states: List<RemoteState>) : RemoteState
}
