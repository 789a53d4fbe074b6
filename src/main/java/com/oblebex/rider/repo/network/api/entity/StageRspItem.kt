/*
 * An immutable response item that implements RouteSegmentRspItem, so it can be handled wherever
 * that interface is expected, with data-class equality covering all eight constructor values.
 */
package com.oblebex.rider.repo.network.api.entity

data class StageRspItem(override val id: Long,
                   override val name: String,
                   override val sendName: String,
                   override val isNameUpdate: Boolean,
                   val isPrUpdate: Boolean,
                   override val isUpdate: Boolean,
                   override val mergeUrl: String,
                        val crbUrl:String): RouteSegmentRspItem
