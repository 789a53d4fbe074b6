/*
 * Carries counts and a message describing the outcome of a data sync.
 */
package com.oblebex.rider.model

data class DataSyncInfo(
    val total: Int,
    val success: Int,
    val failed: Int,
    val message: String
)
