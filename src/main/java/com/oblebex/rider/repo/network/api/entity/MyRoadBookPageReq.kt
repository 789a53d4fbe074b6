/*
 * Mutable paging request; tabType defaults to 0 when the caller omits it.
 */
package com.oblebex.rider.repo.network.api.entity

data class MyRoadBookPageReq(
    var pageNo: Int,
    var pageSize: Int,
    var tabType: Int = 0

    )
