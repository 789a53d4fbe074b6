package com.oblebex.rider.entity.pageconfig

import com.squareup.moshi.JsonClass

/**
 * M5PageConfig takes its first wrapped group for stage, last for climb.
 */
@JsonClass(generateAdapter = true)
data class PageGroupConfig2(
    val page1: List<Int>,
    val page2: List<Int>,
)
