/*
 * A route-kind segment item whose files sit in the app's route directory and use the .crbr suffix.
 */
package com.oblebex.rider.ui.device.segments

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.ext.getRouteDirPath

data class DeviceRouteItem(
    override val id: Long,
    override val name: String,
    override val syncState: SyncState,
    override val remoteState: RemoteState,
    override val sourceType: SourceType,
    override val distance: String,
    override val climb: String
) : DeviceSegmentItem {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and is resolved for
     * each instance through the application context.
     */
    override val filePath: String = ContextProvider.applicationContext.getRouteDirPath()
    override val fileSuffix: String = ".crbr"
}
