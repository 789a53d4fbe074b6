/*
 * Same fields and default as SearchMyRoadBookPageReq, but a separate type.
 */
package com.oblebex.rider.repo.network.api.entity

data class SearchMyStagePageReq(
    var pageNo: Int,
    var pageSize: Int,
    var name: String = "",
    //页面标签
    var tabType: Int
)
