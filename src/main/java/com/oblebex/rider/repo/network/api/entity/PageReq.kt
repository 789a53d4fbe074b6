/*
 * Paging request with only pageNo and pageSize, both mutable and required.
 */
package com.oblebex.rider.repo.network.api.entity

data class PageReq(
    var pageNo: Int,
    var pageSize: Int
)
