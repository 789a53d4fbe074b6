/*
 * Holds one area record with its code, name, parent id and child City list.
 */
package com.oblebex.rider.entity

data class Province(
    var areaCode: String,
    var areaName: String,
    var children: List<City>,
    var id: Int,
    var level: String,
    var parentId: Int
)
