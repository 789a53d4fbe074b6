/*
 * Hardware update check result; updateResults may be null, not just empty.
 */
package com.oblebex.rider.entity.resp

data class HardwareIsUpdateData(
    val isUpdate: Boolean,
    val content: String,
    val updateResults: List<UpdateResult>?
)
