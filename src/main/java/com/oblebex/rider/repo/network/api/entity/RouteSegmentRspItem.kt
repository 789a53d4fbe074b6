package com.oblebex.rider.repo.network.api.entity

/**
 * Read-only view of a route segment item. Every String property is non-null.
 */
interface RouteSegmentRspItem {
    val sendName: String

    val name: String

    val id: Long

    val isNameUpdate: Boolean

    val mergeUrl: String

    val isUpdate: Boolean
}
