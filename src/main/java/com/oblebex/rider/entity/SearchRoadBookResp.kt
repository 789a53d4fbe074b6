/*
 * Holds one road book search hit; apart may be null and keyword is mutable.
 */
package com.oblebex.rider.entity

data class SearchRoadBookResp(val apart: Double?, val id: Long, val name: String,var keyword:String)
