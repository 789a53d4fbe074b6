/*
 * Holds a device id and the list of file names sent with it in a record sync request.
 */
package com.oblebex.rider.repo.network.api.entity

data class SyncRecordReq(var deviceId: String,
                         var fileNames: List<String>)
