/*
 * Holds five indoor page group configs read from JSON, and at construction derives mutable wrapped
 * lists for four of them through toWrappedPageGroupList.
 */
package com.oblebex.rider.entity.pageconfig

import com.oblebex.rider.entity.pageconfig.M5PageConfigKt.toWrappedPageGroupList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter matches keys exactly, so fixed_Power_page must keep its capital P in the
 * JSON.
 */
@JsonClass(generateAdapter = true)
data class IndoorPageConfig(
    @Json(name = "only_record_data_page")
    val onlyRecordDataPage: PageGroupConfig10,
    @Json(name = "fixed_Power_page")
    val fixedPowerPage: PageGroupConfig10,
    @Json(name = "fixed_slope_page")
    val fixedSlopePage: PageGroupConfig10,
    @Json(name = "training_page")
    val trainingPage: PageGroupConfig10,
    @Json(name = "history_page")
    val historyPage: PageGroupConfig10,
) {

    /**
     * Excluded from JSON; each wrapped list is built once when the object is created, including
     * through copy.
     */
    @Json(ignore = true)
    val wrappedOnlyRecordDataPage: MutableList<WrappedPageGroupConfig> =
        toWrappedPageGroupList(onlyRecordDataPage)

    @Json(ignore = true)
    val wrappedFixedPowerPage: MutableList<WrappedPageGroupConfig> =
        toWrappedPageGroupList(fixedPowerPage)

    @Json(ignore = true)
    val wrappedFixedSlopePage: MutableList<WrappedPageGroupConfig> =
        toWrappedPageGroupList(fixedSlopePage)

    @Json(ignore = true)
    val wrappedTrainingPage: MutableList<WrappedPageGroupConfig> =
        toWrappedPageGroupList(trainingPage)


}
