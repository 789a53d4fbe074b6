/*
 * Holds one page of records with its paging counts and overall total.
 */
package com.oblebex.rider.entity

data class RecordPageInfo(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val size: Int,
    val total: Int
)
