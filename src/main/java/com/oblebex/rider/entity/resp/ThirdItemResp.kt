/*
 * Immutable item holding an id, a name and separate use and bind flags.
 */
package com.oblebex.rider.entity.resp

data class ThirdItemResp(
    val id: Int,
    val isUse: Boolean,
    val name: String,
    val isBind: Boolean,
)
