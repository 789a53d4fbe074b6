/*
 * The name argument may be left out, but then tabType must be passed by name.
 */
package com.oblebex.rider.repo.network.api.entity

data class SearchMyRoadBookPageReq(
    var pageNo: Int,
    var pageSize: Int,
    var name: String = "",
    //页面标签
    var tabType: Int
)
