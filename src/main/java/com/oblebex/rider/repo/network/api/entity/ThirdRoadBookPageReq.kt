/*
 * Holds page number and page size for a paged road book request, with source set to 1 unless
 * given.
 */
package com.oblebex.rider.repo.network.api.entity

data class ThirdRoadBookPageReq(var pageNo: Int,
                           var pageSize:Int,var source:Int=1
)
