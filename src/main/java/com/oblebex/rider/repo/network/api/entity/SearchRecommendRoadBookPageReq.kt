/*
 * Holds page number, page size and an optional name filter for a paged recommended road book
 * search.
 */
package com.oblebex.rider.repo.network.api.entity

data class SearchRecommendRoadBookPageReq(var pageNo: Int,
                                 var pageSize:Int,var name:String=""
                                 )
