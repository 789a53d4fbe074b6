/*
 * Sync progress for a segment: waiting, uploading or sending with a progress value, then failed or
 * finished.
 */
package com.oblebex.rider.ui.device.segments

sealed interface SyncState {
    data object Waiting : SyncState
    /**
     * Lets callers read the progress without telling uploading and sending apart.
     */
    sealed interface Progressing : SyncState {
        val progress: Int
    }

    data class Uploading(override val progress: Int) : Progressing
    data class Sending(override val progress: Int) : Progressing
    data object Failed : SyncState
    data object Finished : SyncState
}
