package com.oblebex.rider.model

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.entity.BaseInfo
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.TotalMonthInfo
import com.oblebex.rider.entity.pageconfig.M5ConfigParent
import com.oblebex.rider.entity.pageconfig.M5PageConfig
import com.oblebex.rider.share.IShareManager
import com.oblebex.rider.ui.fragment.DayInfo
import com.oblebex.rider.utils.MoshiHelper
import com.oblebex.rider.widget.RideRecord

/**
 * Values handed between screens for the app's lifetime.
 */
object AppGlobalValue {
    var shareManager: IShareManager? = null

    /** The M5 page config last fetched by the page-config menu. */
    var m5PageConfig: M5PageConfig? = null

    /** The M5 device's base info last read, or null once the device is gone. */
    @JvmField
    var m5BaseInfo: BaseInfo? = null

    /** The M5 data fields by group, from the asset m5_config_list.json. */
    var m5ConfigList: List<M5ConfigParent>? =
        MoshiHelper.listFromJson(ContextProvider.applicationContext.assets.open("m5_config_list.json").reader().use { it.readText() })

    /** The ride shown by the record detail screens. */
    var recordSummary: RideRecord? = null

    var courseModel: CourseModel? = null

    /** The day tapped in the record calendar, and its month's totals, for the week screen. */
    var clickedDayInfo: DayInfo? = null
    var totalMonthInfo: TotalMonthInfo? = null

    fun setM5BaseInfo(info: BaseInfo) {
        m5BaseInfo = info
    }
}
