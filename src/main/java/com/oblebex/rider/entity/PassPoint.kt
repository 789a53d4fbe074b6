/*
 * Holds one named coordinate and its order number, serializable whole.
 */
package com.oblebex.rider.entity

import java.io.Serializable

data class PassPoint(
    val latitude: Double,
    val longitude: Double,
    val passPointName: String,
    val orderNum: Int
) : Serializable
