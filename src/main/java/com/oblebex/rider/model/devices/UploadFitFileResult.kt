/*
 * Carries a FIT file's name and whether uploading it succeeded.
 */
package com.oblebex.rider.model.devices

class UploadFitFileResult(val fitFileName: String, val success: Boolean)
