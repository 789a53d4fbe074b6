/*
 * Holds one area record: code, name, numeric id, level and parent id.
 */
package com.oblebex.rider.entity

data class City(val areaCode: String, val areaName: String, val id: Int, val level: String, val parentId: Int)
