package com.oblebex.rider.entity.pageconfig

import com.oblebex.rider.entity.pageconfig.M5PageConfigKt.toWrappedPageGroupList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class M5PageConfig(
    @Json(name = "outdoor_page_config") val outdoorPageConfig: PageGroupConfig10,
    @Json(name = "indoor_page_config") val indoorPageConfig: IndoorPageConfig,
    @Json(name = "stage_climb_page_config") val stageClimbPageConfig: PageGroupConfig2
) {
    // 将 PageGroupConfig 对象转换为 PageConfig 对象列表
    @Json(ignore = true)
    val wrappedOutdoorPageConfig = toWrappedPageGroupList(outdoorPageConfig)

    /**
     * Stage uses page1 alone; an unused page1 (type 255) gives an empty list.
     */
    @Json(ignore = true)
    val wrappedStagePageConfig = toWrappedPageGroupList(stageClimbPageConfig.copy(page2 = listOf(255)))

    /**
     * Climb uses page2 alone, converted the same way.
     */
    @Json(ignore = true)
    val wrappedClimbPageConfig = toWrappedPageGroupList(stageClimbPageConfig.copy(page1 = listOf(255)))
}
