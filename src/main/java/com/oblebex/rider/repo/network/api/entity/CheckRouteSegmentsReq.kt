package com.oblebex.rider.repo.network.api.entity

/**
 * 检查服务器路线段列表请求
 */
data class CheckRouteSegmentsReq(
        val mainVersions: List<RouteSegmentReqItem>
)
