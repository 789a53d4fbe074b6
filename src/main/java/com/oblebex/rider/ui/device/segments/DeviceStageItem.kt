/*
 * Stage-type segment row whose files live in the app's stage directory with a ".crbs" suffix;
 * display fields are stored as passed in.
 */
package com.oblebex.rider.ui.device.segments

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.ext.getStageDirPath

data class DeviceStageItem(
    override val id: Long,
    override val name: String,
    override val syncState: SyncState,
    override val remoteState: RemoteState,
    override val sourceType: SourceType,
    override val distance: String,
    override val climb: String
) : DeviceSegmentItem{
    /**
     * Resolved once per instance at construction.
     */
    override val filePath: String = ContextProvider.applicationContext.getStageDirPath()
    override val fileSuffix: String = ".crbs"

}
