package com.oblebex.rider.entity

/**
 * desc : 记录头部统计数据
 **/
data class WeekSummaryRecordInfo(var allTime: String,
                                 var count: Int,
                                 var dataList: ArrayList<RecordDayInfo>,
                                 var distance: Float,
                                 var month: String = "",
                                 var rate: Float,
                                 var targetValue: Int//目标值
)
