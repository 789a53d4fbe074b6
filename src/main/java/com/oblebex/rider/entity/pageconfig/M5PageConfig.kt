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
     * Stage uses the first wrapped group; first() throws if the wrapped list is empty.
     */
    @Json(ignore = true)
    val wrappedStagePageConfig = mutableListOf(toWrappedPageGroupList(stageClimbPageConfig).first())

    /**
     * Climb uses the last wrapped group, from a separate conversion of the same config.
     */
    @Json(ignore = true)
    val wrappedClimbPageConfig = mutableListOf(toWrappedPageGroupList(stageClimbPageConfig).last())
}
