/*
 * Overrides six RouteSegmentRspItem properties with read-only constructor values, adding
 * data-class equality, hashing and copy().
 */
package com.oblebex.rider.repo.network.api.entity

data class RouteRspItem(
    override val id: Long,
    override val name: String,
    override val sendName: String,
    override val isNameUpdate: Boolean,
    override val isUpdate: Boolean,
    override val mergeUrl: String
) : RouteSegmentRspItem
