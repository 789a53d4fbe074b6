/*
 * Carries a FIT file's name, its path and whether its download succeeded.
 */
package com.oblebex.rider.model.devices

class DownLoadFitFileResult(
    val fitFileName: String,
    val fitFilePath: String,
    val success: Boolean
)
