/*
 * Carries a required name and a latitude and longitude that may each be null, for a road book
 * search.
 */
package com.oblebex.rider.repo.network.api.entity

data class SearchRoadBookReq (val lat:Double?,val lon:Double?,val name:String)
