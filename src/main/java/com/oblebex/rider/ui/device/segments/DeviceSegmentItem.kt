/*
 * Describes an item in the device segment list; route items and stage items share this shape.
 * Callers change state through shallowCopy, which sends each call to the matching data class's
 * copy. The UI reads progress and stateIcon, which are worked out again from syncState and
 * remoteState on every access.
 */
package com.oblebex.rider.ui.device.segments

import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.Icon

sealed interface DeviceSegmentItem {
    val id: Long
    val name: String
    val syncState: SyncState
    val remoteState: RemoteState
    val sourceType: SourceType
    val distance: String
    val climb: String
    val filePath: String
    val fileSuffix: String

    /**
     * Only these five fields can change; id, sourceType and the file fields keep the original's
     * values.
     */
    fun shallowCopy(
        syncState: SyncState = this.syncState,
        remoteState: RemoteState = this.remoteState,
        name: String = this.name,
        distance: String = this.distance,
        climb: String = this.climb
    ): DeviceSegmentItem {
        // There is no else branch, so any new implementation of the sealed interface needs a
        // branch here before the code compiles.
        return when (this) {
            is DeviceRouteItem -> copy(
                syncState = syncState,
                remoteState = remoteState,
                name = name,
                distance = distance,
                climb = climb
            )

            is DeviceStageItem -> copy(
                syncState = syncState,
                remoteState = remoteState,
                name = name,
                distance = distance,
                climb = climb
            )
        }
    }

    /**
     * Null unless syncState is Progressing.
     */
    val progress: Int?
        get() = (syncState as? SyncState.Progressing)?.progress

    val stateIcon: Icon?
        get() {
            return when (syncState) {
                is SyncState.Finished -> {
                    when (remoteState) {
                        is RemoteState.Synced -> Icon.DrawableIcon(R.drawable.ic_list_next)
                        else -> if (remoteState.isSendState) {
                            Icon.DrawableIcon(R.drawable.ic_list_update_to_device)
                        } else if (remoteState.isUploadState) {
                            Icon.DrawableIcon(R.drawable.ic_list_record_upload)
                        } else null
                    }
                }

                is SyncState.Failed -> Icon.DrawableIcon(R.drawable.ic_list_record_upload_fail)
                is SyncState.Waiting -> Icon.DrawableIcon(R.drawable.ic_list_await_upload)
                is SyncState.Sending -> Icon.LottieIcon(
                    fileName = "uploading.json",
                    rotation = 3f * 60
                )

                is SyncState.Uploading -> Icon.LottieIcon(fileName = "uploading.json")
            }
        }
}
