/*
 * Holds one page of CourseModel records plus the paging counters returned alongside them.
 */
package com.oblebex.rider.entity

data class CoursePageInfo(
    var countId: String,
    var current: Int,
    var maxLimit: Int,
    var optimizeCountSql: Boolean,
    var pages: Int,
    var records: List<CourseModel>,
    var searchCount: Boolean,
    var size: Int,
    var total: Int
)
