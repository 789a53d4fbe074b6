/*
 * Pairs a progress value with the name of the FIT file it belongs to.
 */
package com.oblebex.rider.model.devices

class SyncFitFileProgress(
    val progress: Int,
    val fitFileName: String,
)
