/*
 * Holds one page of road book records with its total and page counts.
 */
package com.oblebex.rider.entity

data class RoadBookPageInfo(val total: Int, val current: Int, val pages: Int,val records:MutableList<RoadBook>)
