/*
 * Immutable update description; info is the only field that may be null.
 */
package com.oblebex.rider.entity.resp

data class UpdateResult(
    val type: String,
    val fileUrl: String,
    val ossUrl: String,
    val version: String,
    val info: String?,
    val name: String
)
