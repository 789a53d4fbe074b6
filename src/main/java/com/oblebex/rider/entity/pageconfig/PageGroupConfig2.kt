package com.oblebex.rider.entity.pageconfig

import com.squareup.moshi.JsonClass

/**
 * M5PageConfig takes page1 for stage and page2 for climb.
 */
@JsonClass(generateAdapter = true)
data class PageGroupConfig2(
    val page1: List<Int>,
    val page2: List<Int>,
)
