/*
 * Holds ten integer lists that Moshi binds to the JSON keys page1 through page10. Each key must be
 * present because none has a default or is nullable.
 */
package com.oblebex.rider.entity.pageconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageGroupConfig10(
    val page1: List<Int>,
    val page2: List<Int>,
    val page3: List<Int>,
    val page4: List<Int>,
    val page5: List<Int>,
    val page6: List<Int>,
    val page7: List<Int>,
    val page8: List<Int>,
    val page9: List<Int>,
    val page10: List<Int>,
)
