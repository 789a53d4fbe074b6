/*
 * Shows a rider's statistics screen with four parts: year totals, a weekly or monthly bar chart
 * for one category, a power graph comparing two time windows, and up to three newest records.
 * initView builds the month labels, shows the default FTP/weight prompt when needed and attaches
 * observers to the UserDataViewModel LiveData before it sends the first requests, so every result
 * redraws through the observers. Tab clicks change the shared state (timeMode, powerMode,
 * categoryType, currentYear) and then redraw from the values the LiveData already holds. Nothing
 * is drawn for a tab whose data has not arrived yet. Deleting a record elsewhere raises
 * DeleteRecordEvent, and that event reloads the data.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.data.model.BodyWeightUnit
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.data.model.getFormatWeightWithUnit
import com.oblebex.rider.data.model.getUnitSystem
import com.oblebex.rider.databinding.ActivityRecordAnalysisBinding
import com.oblebex.rider.databinding.ItemNewCordBinding
import com.oblebex.rider.entity.MonthStatistics
import com.oblebex.rider.entity.PowerInfo
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.entity.WeekStatistics
import com.oblebex.rider.entity.event.DeleteRecordEvent
import com.oblebex.rider.ext.setFtpAndWeight
import com.oblebex.rider.ext.pickFtp
import com.oblebex.rider.ext.pickWeight
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.repo.network.api.entity.PowerSummaryReq
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.InputDoubleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.SinglePickDialog
import com.oblebex.rider.ui.dialog.setting.PickerValueSettingDialog
import com.oblebex.rider.ui.dialog.setting.RulerSettingDialog
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.IndexedLabel
import com.oblebex.rider.widget.ScalarValue
import com.alderia.andbase.registerEvent
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Some selection state (currentMonth, currentDay, categoryType, powerMap) and the view model are
 * declared near the end of the class, after the methods.
 */
class RecordAnalysisActivity : BaseBindingActivity<ActivityRecordAnalysisBinding>() {

    /**
     * The year the statistics refer to. It starts as the calendar year and is replaced when a
     * single year is picked. updateWeekStatisticsInfo compares it with the calendar year to choose
     * between the rolling twelve-month window and a whole past year.
     */
    private var currentYear = 0

    /**
     * The update methods only draw the chart when timeMode matches, so switching tabs is what
     * makes the other data set visible.
     */
    private var timeMode = 0 // 0:周；1：月
    /**
     * The graph receives this only as the flag powerMode == 0, so any value other than 0 is drawn
     * the same way as 1.
     */
    private var powerMode = 0 // 0：功率；1：功率比

    /**
     * Application-scoped, so user info edits made here are shared beyond this screen. The !!
     * throws if no instance can be obtained.
     */
    private val userModel: UserViewModel by lazy {
        this.obtainApplicationScopeViewModel(UserViewModel::class.java)!!
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Paired with onPageEnd in onDestroy, which uses the same page label.
        EventReportHelper.onPageStart("数据分析页")
        Calendar.getInstance().run {
            currentYear = get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so the +1 stores months as 1..12.
            currentMonth = get(Calendar.MONTH) + 1
            currentDay = get(Calendar.DAY_OF_MONTH)
        }

        // Builds a rolling year of twelve labels that ends at the current month. For example, with
        // month 5 of 2024 the labels are months 6..12 of 2023 followed by 1..5 of 2024. In
        // December the first loop (13..12) is empty and all twelve labels fall in the current
        // year.
        val list = mutableListOf<IndexedLabel>()
        // 一年的forEach循环
        for (i in currentMonth + 1..12) {
            list.add(IndexedLabel(currentYear - 1, i.toString()))
        }

        for (i in 1..currentMonth) {
            list.add(IndexedLabel(currentYear, i.toString()))
        }

        // updateMonthStatisticsInfo later matches chart values to these labels by their month
        // text.
        mBinding.statisticView.setMonthItemList(list)

        val userInfo = GlobalValue.userInfo
        // When userInfo is null the prompt stays hidden, and so does the prompt when both values
        // are already set.
        if (userInfo != null && (userInfo.settingFtp == null || userInfo.settingWeight == null)) {
            // 如果缺少 ftp 和 体重其中之一，显示 设置容器
            mBinding.defaultValueContainer.visible()
            initFtpWeightContainer(userInfo)
        }
        initEvent()
        // Observers are attached before the requests near the end of initView, so the first
        // responses are drawn. The !! throws if the LiveData ever holds null.
        mUserDataViewModel.getMonthStatisticsInfo().observe(this) { monthStatistics ->
            updateMonthStatisticsInfo(monthStatistics!!)
        }

        // The series name is taken from the label text at the moment data arrives, not at the time
        // of the request.
        mUserDataViewModel.getPowerSummaryInfoOne().observe(this) { list ->
            mBinding.powerGraph.setPrimaryData(
                mBinding.tvPowerTypeOne.text.toString(),
                list,
                powerMode == 0
            )
        }

        mUserDataViewModel.getPowerSummaryInfoTwo().observe(this) { list ->
            mBinding.powerGraph.setSecondaryData(
                mBinding.tvPowerTypeTwo.text.toString(),
                list,
                powerMode == 0
            )
        }

        mUserDataViewModel.getWeekStatisticsInfo().observe(this) { weekStatistics ->
            updateWeekStatisticsInfo(weekStatistics!!)
        }
        // A null or empty list switches to the empty state. Otherwise the container is rebuilt
        // from scratch on every update, so rows never pile up.
        mUserDataViewModel.getNewRecord().observe(this) { list ->
            if (list != null && list.isNotEmpty()) {
                mBinding.llEmpty.visibleGone()
                mBinding.llNewRecord.visible()
                mBinding.flNewRecord.visible()
                mBinding.newRecordContainer.removeAllViews()
                var index = 0
                val dataList = mutableListOf<PowerInfo>()
                // Only the first three records are shown.
                if (list.size > 3) {
                    dataList.addAll(list.subList(0, 3))
                } else {
                    dataList.addAll(list)
                }
                // index is the 1-based position of the row being built.
                dataList.forEach { powerInfo ->
                    index += 1
                    val itemBinding = ItemNewCordBinding.inflate(
                        layoutInflater
                    )
                    itemBinding.timeInterval.text = powerInfo.interval
                    itemBinding.tvPower.text = "${powerInfo.power.roundToInt()}W"
                    itemBinding.tvPower.setTextColor(
                        ResUtil.getColor(
                            CourseCalculateTool.getPowerIntervalColor(
                                CourseCalculateTool.getPowerInterval(
                                    powerInfo.power.toDouble()
                                )
                            )
                        )
                    )
                    itemBinding.tvTime.text = powerInfo.date
                    // The condition reduces to index == dataList.size, so only the last row loses
                    // its divider.
                    if (dataList.size - 1 == index - 1) {
                        itemBinding.dividerView.visibility = View.GONE
                    }
                    // Each row shows how far its power is above the next row's power, and the last
                    // row shows its full power. For powers 300, 280 and 250 the rows read +20W,
                    // +30W and +250W. A single record shows its own power.
                    val addPowerNum = if (dataList.size == 1) {
                        powerInfo.power
                    } else if (index < dataList.size) {
                        powerInfo.power - dataList[index].power
                    } else {
                        powerInfo.power
                    }
                    itemBinding.tvPowerAdd.text = "+${addPowerNum.roundToInt()}W"
                    // When the record has no fitId, the loading dialog is closed at once and
                    // nothing opens. Otherwise it stays open until the detail request succeeds or
                    // fails.
                    itemBinding.root.setOnClickListener(debounce(500L) {
                        val dialog = LoadingDialog.show(this@RecordAnalysisActivity)
                        powerInfo.fitId?.apply {
                            // On success the loaded record is passed under the extra key "record"
                            // to RecordDetailActivity.
                            mUserDataViewModel.getRecordDetail(this@RecordAnalysisActivity, this,
                                success = { record ->
                                    dialog.dismiss()
                                    val intent =
                                        Intent(
                                            this@RecordAnalysisActivity,
                                            RecordDetailActivity::class.java
                                        )
                                    intent.putExtra("record", record)
                                    startActivity(intent)
                                },
                                fail = {
                                    dialog.dismiss()
                                })
                        } ?: dialog.dismiss()
                    })
                    mBinding.newRecordContainer.addView(itemBinding.root)
                }
            } else {
                mBinding.newRecordContainer.removeAllViews()
                mBinding.llEmpty.visible()
                mBinding.llNewRecord.visibleGone()
                mBinding.flNewRecord.visibleGone()
            }
        }

        // "now" asks for the rolling window that matches the labels built above.
        mUserDataViewModel.getMonthStatistics(this@RecordAnalysisActivity, "now")
        mUserDataViewModel.getWeekStatistics(this@RecordAnalysisActivity, "now")
        // Looks up the period id for the first series by comparing the label text with the
        // powerMap keys. If no key matches, idB stays empty and no request is sent. The second
        // series is requested only after the user picks one.
        var idB = ""
        powerMap.forEach { entry ->
            if (entry.key == mBinding.tvPowerTypeOne.text) {
                idB = entry.value
            }
        }
        if (idB.isNotEmpty()) {
            mUserDataViewModel.getPowerSummaryInfoOne(
                this@RecordAnalysisActivity,
                PowerSummaryReq(idB, 1)
            )
        }
        mUserDataViewModel.getNewRecord(this@RecordAnalysisActivity)
        // 删除记录后刷新数据
        registerEvent(DeleteRecordEvent::class, {
            loadData()
        })
    }

    private fun initFtpWeightContainer(userInfo: UserInfo) {
        // The defaults are an FTP of 150 and a weight of 60 kg, with the weight converted into the
        // user's unit system before it is shown and used as the picker start.
        val defaultFtp = getString(R.string.default_ftp_tips, 150)
        val defaultWeight = WeightValue(
            60f,
            BodyWeightUnit.Kilogram
        ).transform(GlobalValue.getUnitSystem())
        val weightText = getString(R.string.default_weight_tips, defaultWeight.getFormatWeightWithUnit())
        // Exactly one branch applies, because initView only calls this when at least one value is
        // null. Each branch sets both the hint text and the dialog that a tap opens.
        if (userInfo.settingFtp == null && userInfo.settingWeight == null) {
            // 两个都缺
            mBinding.tvDefault.text = defaultFtp + " | " + weightText
            mBinding.defaultValueContainer.setOnClickListener(debounce(500L) {
                setWeightAndFtp(defaultWeight)
            })
        } else if (userInfo.settingFtp == null) {
            // 缺ftp
            mBinding.tvDefault.text = defaultFtp
            mBinding.defaultValueContainer.setOnClickListener(debounce(500L) {
                pickFtp()
            })


        } else if (userInfo.settingWeight == null) {
            // 缺体重
            mBinding.tvDefault.text = weightText
            mBinding.defaultValueContainer.setOnClickListener(debounce(500L) {
                pickWeight(defaultWeight)
            })
        }
    }

    private fun initEvent() {
        mBinding.toolbar.setOnBackIconClickListener {
            finish()
        }

        // Offers a rolling-year entry first, then every year from last year down to 2010. For
        // example, in 2024 the list is the rolling-year label, then 2023, 2022, and so on to 2010.
        mBinding.tvDataTimeCategory.setOnClickListener(debounce(500L) {
            val list = arrayListOf<String>()
            list.add(getString(R.string.record_analysis_year1))
            for (i in Calendar.getInstance().get(Calendar.YEAR) - 1 downTo 2010) {
                list.add(i.toString())
            }
            SinglePickDialog(
                this,
                getString(R.string.common_select_time_period),
                "", "",
                list,
                resultListener = { text ->
                    mBinding.tvDataTimeCategory.text = text
                    val time = if (text == getString(R.string.record_analysis_year1)) {
                        // The rolling case resets currentYear but reuses currentMonth from
                        // initView, then rebuilds the same twelve labels as initView.
                        currentYear = Calendar.getInstance().get(Calendar.YEAR)
                        val list = mutableListOf<IndexedLabel>()
                        // 一年的forEach循环
                        for (i in currentMonth + 1..12) {
                            list.add(IndexedLabel(currentYear - 1, i.toString()))
                        }

                        for (i in 1..currentMonth) {
                            list.add(IndexedLabel(currentYear, i.toString()))
                        }

                        mBinding.statisticView.setMonthItemList(list)

                        "now"

                    } else {
                        // Year entries are four-digit strings, so the first four characters parse
                        // as the year. Picking "2021" gives labels 1..12 for 2021 and the request
                        // key "2021".
                        currentYear = text.substring(0, 4).toInt()
                        val list = mutableListOf<IndexedLabel>()
                        // 一年的forEach循环
                        for (i in 1..12) {
                            list.add(IndexedLabel(currentYear, i.toString()))
                        }
                        mBinding.statisticView.setMonthItemList(list)
                        currentYear.toString()
                    }

                    mUserDataViewModel.getMonthStatistics(this, time)
                    mUserDataViewModel.getWeekStatistics(this, time)
                }).show()
        })

        // Switches to weekly bars and redraws at once from the cached week data, if any has
        // arrived.
        mBinding.tvWeek.setOnClickListener(debounce(500L) {

            timeMode = 0
            mBinding.tvWeek.setTextColor(Color.parseColor("#1D2529"))
            mBinding.tvWeek.setBackgroundColorNormal(Color.parseColor("#ffffff"))
            mBinding.tvMonth.setTextColor(Color.parseColor("#80232730"))
            mBinding.tvMonth.setBackgroundColorNormal(Color.parseColor("#00000000"))

            mUserDataViewModel.getWeekStatisticsInfo().value?.let {
                updateWeekStatisticsInfo(it)
            }
        })

        // Switches to monthly bars and redraws from the cached month data, if any has arrived.
        mBinding.tvMonth.setOnClickListener(debounce(500L) {

            timeMode = 1
            mBinding.tvMonth.setTextColor(Color.parseColor("#1D2529"))
            mBinding.tvMonth.setBackgroundColorNormal(Color.parseColor("#ffffff"))
            mBinding.tvWeek.setTextColor(Color.parseColor("#80232730"))
            mBinding.tvWeek.setBackgroundColorNormal(Color.parseColor("#00000000"))
            mUserDataViewModel.getMonthStatisticsInfo().value?.let {
                updateMonthStatisticsInfo(it)
            }
        })
        // Redraws both power series as absolute power, skipping any series that has not loaded.
        mBinding.tvPower.setOnClickListener(debounce(500L) {

            powerMode = 0
            mBinding.tvPower.setTextColor(Color.parseColor("#1D2529"))
            mBinding.tvPower.setBackgroundColorNormal(Color.parseColor("#ffffff"))
            mBinding.tvRatio.setTextColor(Color.parseColor("#80232730"))
            mBinding.tvRatio.setBackgroundColorNormal(Color.parseColor("#00000000"))
            mUserDataViewModel.getPowerSummaryInfoOne().value?.let {
                mBinding.powerGraph.setPrimaryData(
                    mBinding.tvPowerTypeOne.text.toString(),
                    it,
                    powerMode == 0
                )
            }
            mUserDataViewModel.getPowerSummaryInfoTwo().value?.let {
                mBinding.powerGraph.setSecondaryData(
                    mBinding.tvPowerTypeTwo.text.toString(),
                    it,
                    powerMode == 0
                )
            }
        })

        // Ratio mode needs a body weight. If the cached weight is 0, the user info is fetched
        // first. If the fetched weight is still 0, a kg picker (30..300) opens. list[20] is "50",
        // so the picker starts at 50 kg. Cancelling clicks the power tab, which returns to
        // absolute power. Picking a value stores it both globally and in the profile, then
        // redraws.
        mBinding.tvRatio.setOnClickListener(debounce(500L) {

            powerMode = 1
            mBinding.tvRatio.setTextColor(Color.parseColor("#1D2529"))
            mBinding.tvRatio.setBackgroundColorNormal(Color.parseColor("#ffffff"))
            mBinding.tvPower.setTextColor(Color.parseColor("#80232730"))
            mBinding.tvPower.setBackgroundColorNormal(Color.parseColor("#00000000"))

            if (GlobalValue.userWeight == 0f) {
                val dialog = LoadingDialog.show(this, false, null)
                userModel.getUserInfo(this) { userInfo ->
                    if (userInfo.weight == 0f) {
                        dialog.dismiss()
                        ToastUtil.showShort(getString(R.string.record_analysis_set_weight))
                        val list = arrayListOf<String>()
                        for (i in 30..300) {
                            list.add(i.toString())
                        }
                        SinglePickDialog(
                            this,
                            getString(R.string.user_info_weight),
                            "kg", list[20], list,
                            cancelListener = {
                                mBinding.tvPower.performClick()
                            },
                            resultListener = {
                                userInfo.weight = it.toInt().toFloat()
                                GlobalValue.userWeight = userInfo.weight
                                userModel.updateUserInfo(this)
                                updatePowerStatisticByRatio()
                            }).show()
                    } else {
                        dialog.dismiss()
                        GlobalValue.userWeight = userInfo.weight
                        updatePowerStatisticByRatio()
                    }
                }
            } else {
                updatePowerStatisticByRatio()
            }
        })

        // Each category tab sets categoryType, highlights itself and moves the indicator.
        // marginStart is the tab's left minus a fixed 30 dp, plus half the width difference, so
        // the indicator centres under the tab. For example, left 200 px, 30 dp = 90 px, tab 120 px
        // and indicator 40 px give 200 - 90 + 40 = 150 px.
        mBinding.tvCategoryMileage.setOnClickListener(debounce(500L) {
            categoryType = CATEGORY_TYPE_DISTANCE
            mBinding.tvCategoryMileage.setTextColor(ResUtil.getColor(R.color.color_1D2529))
            mBinding.tvCategoryTime.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryUphill.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryCount.setTextColor(ResUtil.getColor(R.color.color_95959e))

            val layoutParams = mBinding.indicator.layoutParams as RelativeLayout.LayoutParams

            layoutParams.marginStart =
                mBinding.tvCategoryMileage.left - ScreenUtil.dp2px(
                    this,
                    30f
                ) + (mBinding.tvCategoryMileage.width - mBinding.indicator.width) / 2
            mBinding.indicator.layoutParams = layoutParams

            // Redraws whichever chart mode is active using the new category.
            updateStatisticInfo()
        })

        mBinding.tvCategoryTime.setOnClickListener(debounce(500L) {
            categoryType = CATEGORY_TYPE_DURATION
            mBinding.tvCategoryMileage.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryTime.setTextColor(ResUtil.getColor(R.color.color_1D2529))
            mBinding.tvCategoryUphill.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryCount.setTextColor(ResUtil.getColor(R.color.color_95959e))

            val layoutParams = mBinding.indicator.layoutParams as RelativeLayout.LayoutParams

            layoutParams.marginStart =
                mBinding.tvCategoryTime.left - ScreenUtil.dp2px(
                    this,
                    30f
                ) + (mBinding.tvCategoryTime.width - mBinding.indicator.width) / 2
            mBinding.indicator.layoutParams = layoutParams
            updateStatisticInfo()
        })
        mBinding.tvCategoryUphill.setOnClickListener(debounce(500L) {
            categoryType = CATEGORY_TYPE_UPHILL

            mBinding.tvCategoryMileage.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryTime.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryUphill.setTextColor(ResUtil.getColor(R.color.color_1D2529))
            mBinding.tvCategoryCount.setTextColor(ResUtil.getColor(R.color.color_95959e))

            val layoutParams = mBinding.indicator.layoutParams as RelativeLayout.LayoutParams

            layoutParams.marginStart = mBinding.tvCategoryUphill.left - ScreenUtil.dp2px(
                this,
                30f
            ) + (mBinding.tvCategoryUphill.width - mBinding.indicator.width) / 2
            mBinding.indicator.layoutParams = layoutParams
            updateStatisticInfo()
        })
        mBinding.tvCategoryCount.setOnClickListener(debounce(500L) {
            categoryType = CATEGORY_TYPE_COUNT

            mBinding.tvCategoryMileage.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryTime.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryUphill.setTextColor(ResUtil.getColor(R.color.color_95959e))
            mBinding.tvCategoryCount.setTextColor(ResUtil.getColor(R.color.color_1D2529))

            val layoutParams = mBinding.indicator.layoutParams as RelativeLayout.LayoutParams

            layoutParams.marginStart = mBinding.tvCategoryCount.left - ScreenUtil.dp2px(
                this,
                30f
            ) + (mBinding.tvCategoryCount.width - mBinding.indicator.width) / 2
            mBinding.indicator.layoutParams = layoutParams

            updateStatisticInfo()
        })

        // The click is posted so it runs after layout, when left and width are measured. It also
        // sets the initial category and the initial indicator position.
        mBinding.tvCategoryMileage.post {
            mBinding.tvCategoryMileage.performClick()
        }

        mBinding.llPowerTypeOne.setOnClickListener(debounce(500L) {

        })

        // Lists every period label except the one shown for the second series. The picked label
        // becomes the series name, and its period id is requested.
        mBinding.llPowerTypeTwo.setOnClickListener(debounce(500L) {

            val list = arrayListOf<String>()
            val values = mutableListOf<String>()
            powerMap.forEach {
                values.add(it.key)
            }
            values.forEach {
                if (mBinding.tvPowerTypeTwo.text.toString() != it) {
                    list.add(it)
                }
            }
            SinglePickDialog(
                this,
                getString(R.string.common_select_time_period),
                "", "",
                list,
                resultListener = { text ->
                    mBinding.tvPowerTypeTwo.text = text

                    var id = ""

                    powerMap.forEach { entry ->
                        if (entry.key == text) {
                            id = entry.value
                        }
                    }
                    if (id.isNotEmpty()) {
                        mUserDataViewModel.getPowerSummaryInfoTwo(this, PowerSummaryReq(id, 1))
                    }
                }).show()
        })

        // Fires on every scroll offset change, so both calls repeat many times during one scroll.
        mBinding.scrollContent.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mBinding.statisticView.postHideTask()
            mBinding.powerGraph.dismissLater()
        }
    }

    /**
     * Repeats the requests that initView sends. It always uses "now", whatever year is shown in
     * tvDataTimeCategory. The second power series is not requested again.
     */
    private fun loadData() {
        mUserDataViewModel.getMonthStatistics(this, "now")
        mUserDataViewModel.getWeekStatistics(this, "now")
        var id = ""

        powerMap.forEach { entry ->
            if (entry.key == mBinding.tvPowerTypeOne.text) {
                id = entry.value
            }
        }
        if (id.isNotEmpty()) {
            mUserDataViewModel.getPowerSummaryInfoOne(this, PowerSummaryReq(id, 1))
        }
        mUserDataViewModel.getNewRecord(this)
    }

    private fun updateMonthStatisticsInfo(monthStatistics: MonthStatistics) {
        // Values above 100 are shown rounded to whole numbers, and smaller values keep their
        // decimal text. For example, 123.4 shows "123" and 87.5 shows "87.5". The unit label
        // follows GlobalValue.unitType, where 0 means metric.
        val distance = UnitUtil.formatKiloMeter(monthStatistics.yearDistance).toFloat()
        if (distance > 100) {
            mBinding.tvMileage.text = distance.roundToInt().toString()
        } else {
            mBinding.tvMileage.text = distance.toString()
        }
        mBinding.tvMileageLabel.text = getString(
            R.string.tv_total_distance_unit,
            if (GlobalValue.unitType == 0) "km" else "mi"
        )
        // A null yearTime leaves the previous text in place.
        monthStatistics.yearTime?.let {
            mBinding.tvTime.text = it
        }
        // Climb uses the same rule as distance: whole numbers above 100, decimals below.
        val uphill = UnitUtil.formatMeterUnit(monthStatistics.yearClimb).toFloat()
        if (uphill > 100) {
            mBinding.tvUphill.text = uphill.roundToInt().toString()
        } else {
            mBinding.tvUphill.text = uphill.toString()
        }
        mBinding.tvUphillLabel.text = getString(
            R.string.record_detail_share_climb,
            if (GlobalValue.unitType == 0) "m" else "ft"
        )
        mBinding.tvCount.text = monthStatistics.yearTimes.toString()
        // The totals above are refreshed in both modes, but the bars only in month mode.
        if (timeMode == 1) {
            val list = arrayListOf<ScalarValue>()
            val category = categoryType
            var scalarValue = ScalarValue(0f)
            // Builds one value per label, in label order. A month entry matches on its month
            // number alone, not on the label's year. When several entries match, the last one
            // wins. A month with no entry gets 0.
            mBinding.statisticView.monthItemList.forEach { item ->
                scalarValue = ScalarValue(0f)
                monthStatistics.acByMonths?.forEach {
                    if (it.month.toString() == item.label) {
                        // For an unknown category the else branch keeps the zero value already
                        // set.
                        scalarValue = when (category) {
                            CATEGORY_TYPE_DISTANCE -> {
                                ScalarValue(it.distance)
                            }
                            CATEGORY_TYPE_DURATION -> {
                                ScalarValue(it.totalMovingTimeSeconds.toFloat())
                            }
                            CATEGORY_TYPE_UPHILL -> {
                                ScalarValue(it.climb)
                            }
                            CATEGORY_TYPE_COUNT -> {
                                ScalarValue(it.times.toFloat())
                            }
                            else -> {
                                scalarValue
                            }
                        }
                    }
                }
                list.add(scalarValue)
            }
            mBinding.statisticView.setStatisticData(list, categoryType)
        }
    }

    private fun updateWeekStatisticsInfo(weekStatistics: WeekStatistics) {
        // In week mode, two ranges of week numbers are built: a range for the earlier year, then a
        // range for the current year. Each number is then looked up in acByWeeks. The week numbers
        // come from the default-locale Calendar, so they follow its first-day-of-week settings.
        if (timeMode == 0) {
            var minWeekOfYear = 0
            var maxWeekOfYear = 0
            var minWeekOfLastYear = 1
            var maxWeekOfCurrentYear = 0
            // When a past year is shown, the first range covers the whole year. If
            // getNormalWeekDay of January 1 is below 4, the range is 0..51 (52 values). Otherwise
            // it is 1..53 (53 values). The second range stays 0..0, so one extra value is read for
            // week 0.
            if (currentYear != Calendar.getInstance().get(Calendar.YEAR)) {
                //获取某年最多有几周
                Calendar.getInstance().run {
                    set(Calendar.YEAR, currentYear)
                    set(Calendar.MONTH, 0)
                    set(Calendar.DAY_OF_MONTH, 1)
                    if (DateUtil.getNormalWeekDay(get(Calendar.DAY_OF_WEEK)) < 4) {
                        maxWeekOfYear = 51
                        minWeekOfLastYear = 0
                    } else {
                        maxWeekOfYear = 52
                    }
                }

            } else {
                //获取某年最多有几周
                Calendar.getInstance().run {
                    set(Calendar.YEAR, currentYear - 1)
                    set(Calendar.MONTH, currentMonth)
                    set(Calendar.DAY_OF_MONTH, 1)
                    // Reads the week of the first day of the month after currentMonth in last
                    // year, because Calendar.MONTH is zero-based. This lines up with the month
                    // labels starting at currentMonth + 1. In December the lenient Calendar rolls
                    // month 12 over into January of the current year.
                    minWeekOfLastYear = get(Calendar.WEEK_OF_YEAR)
                    set(Calendar.YEAR, currentYear - 1)
                    set(Calendar.MONTH, 0)
                    set(Calendar.DAY_OF_MONTH, 1)
                    if (DateUtil.getNormalWeekDay(get(Calendar.DAY_OF_WEEK)) < 4) {
                        // Sets the width of the last-year range. For example, with a start week of
                        // 23, the below-4 case gives 22..50 and the other case gives 23..52.
                        maxWeekOfYear = 51 - minWeekOfLastYear
                        minWeekOfLastYear -= 1
                    } else {
                        maxWeekOfYear = 52 - minWeekOfLastYear
                    }
                    set(Calendar.YEAR, currentYear)
                    set(Calendar.MONTH, 0)
                    set(Calendar.DAY_OF_MONTH, 1)
                    val normalWeekDay = DateUtil.getNormalWeekDay(get(Calendar.DAY_OF_WEEK))
                    // The current-year range starts at week 0 when January 1's getNormalWeekDay is
                    // below 4, and at week 1 otherwise.
                    minWeekOfYear = if (normalWeekDay < 4) {
                        0
                    } else {
                        1
                    }
                    set(Calendar.YEAR, currentYear)
                    set(Calendar.MONTH, currentMonth - 1)
                    set(Calendar.DAY_OF_MONTH, DateUtil.getMonthDays(currentYear, currentMonth))
                    // The range ends at the week of the last day of currentMonth, minus 1 in the
                    // below-4 case. For example, in the other case, with week 22 on May 31, the
                    // range is 1..23.
                    maxWeekOfCurrentYear = if (normalWeekDay < 4) {
                        get(Calendar.WEEK_OF_YEAR) - 1
                    } else {
                        get(Calendar.WEEK_OF_YEAR)
                    }
                }
            }
            val list = arrayListOf<ScalarValue>()
            val category = categoryType
            var scalarValue = ScalarValue(0f)
            // Categories outside the four known ids give an empty list, so the chart is cleared.
            if (category == CATEGORY_TYPE_DISTANCE
                || category == CATEGORY_TYPE_DURATION
                || category == CATEGORY_TYPE_UPHILL
                || category == CATEGORY_TYPE_COUNT
            ) {
                for (i in minWeekOfLastYear..(minWeekOfLastYear + maxWeekOfYear)) {
                    scalarValue = ScalarValue(0f)
                    // Both loops search the same acByWeeks list by week number alone. A number
                    // that falls in both ranges therefore reads the same entry twice.
                    weekStatistics.acByWeeks?.forEach {
                        if (it.week == i) {
                            scalarValue = when (category) {
                                CATEGORY_TYPE_DISTANCE -> {
                                    ScalarValue(it.distance)
                                }
                                CATEGORY_TYPE_DURATION -> {
                                    ScalarValue(it.totalMovingTimeSeconds.toFloat())
                                }
                                CATEGORY_TYPE_UPHILL -> {
                                    ScalarValue(it.climb)
                                }
                                else -> {
                                    ScalarValue(it.times.toFloat())
                                }
                            }
                        }
                    }
                    list.add(scalarValue)
                }
                for (i in minWeekOfYear..(minWeekOfYear + maxWeekOfCurrentYear)) {
                    scalarValue = ScalarValue(0f)
                    weekStatistics.acByWeeks?.forEach {
                        if (it.week == i) {
                            scalarValue = when (category) {
                                CATEGORY_TYPE_DISTANCE -> {
                                    ScalarValue(it.distance)
                                }
                                CATEGORY_TYPE_DURATION -> {
                                    ScalarValue(it.totalMovingTimeSeconds.toFloat())
                                }
                                CATEGORY_TYPE_UPHILL -> {
                                    ScalarValue(it.climb)
                                }
                                else -> {
                                    ScalarValue(it.times.toFloat())
                                }
                            }
                        }
                    }
                    list.add(scalarValue)
                }
            }
            // The list holds the last-year values followed by the current-year values, with no
            // separator between them.
            mBinding.statisticView.setStatisticData(list, categoryType)
        }
    }

    /**
     * Redraws both series from cached data, using whichever powerMode is set at that moment.
     */
    private fun updatePowerStatisticByRatio() {
        mUserDataViewModel.getPowerSummaryInfoOne().value?.let {
            mBinding.powerGraph.setPrimaryData(
                mBinding.tvPowerTypeOne.text.toString(),
                it,
                powerMode == 0
            )
        }
        mUserDataViewModel.getPowerSummaryInfoTwo().value?.let {
            mBinding.powerGraph.setSecondaryData(
                mBinding.tvPowerTypeTwo.text.toString(),
                it,
                powerMode == 0
            )
        }
    }

    /**
     * Redraws only the chart for the active timeMode. Nothing happens while that data set is still
     * null.
     */
    private fun updateStatisticInfo() {
        if (timeMode == 1) {
            mUserDataViewModel.getMonthStatisticsInfo().value?.let {
                updateMonthStatisticsInfo(
                    it
                )
            }
        } else {
            mUserDataViewModel.getWeekStatisticsInfo().value?.let {
                updateWeekStatisticsInfo(
                    it
                )
            }
        }
    }


    private fun pickFtp() {
        // The ruler starts at 150. The chosen FTP is saved with its own modifyType.
        RulerSettingDialog.pickFtp(this, lifecycleScope, 150) { ftp ->
            updateUserInfo {
                it.copy(ftp = ftp, modifyType = "100")
            }
        }
    }

    private fun pickWeight(weight: WeightValue) {
        // The picker starts from the converted default weight and its unit. The chosen value is
        // stored as returned, without the metric conversion that setWeightAndFtp applies.
        PickerValueSettingDialog.pickWeight(this, lifecycleScope, weight.value, weight.unit) { value ->
            updateUserInfo {
                it.copy(weight = value, modifyType = "001")
            }
        }
    }

    private fun setWeightAndFtp(weightValue: WeightValue) {
        // The dialog works in the unit system of the default weight. The entered weight is
        // converted to kilograms before it is saved, and the !! throws if the conversion yields no
        // value.
        InputDoubleValueDialog.setFtpAndWeight(this, weightValue.unit.unitSystem) { ftp, weight ->
            lifecycleScope.launch {
                // if unit is not metric, transform it to metric
                val weightInKg = WeightValue(weight.toFloat(), weightValue.unit)
                    .transform(UnitSystem.METRIC).value!!
                updateUserInfo {
                    it.copy(
                        ftp = ftp.toInt(),
                        weight = weightInKg,
                        modifyType = "101"
                    )
                }
            }
        }
    }

    /**
     * Once the suspending profile update returns, the prompt is hidden and a confirmation dialog
     * is shown. The prompt is not shown again while this activity lives.
     */
    private suspend fun updateUserInfo(update: (UserInfo) -> UserInfo) {
        userModel.updateUserInfo(update)
        mBinding.defaultValueContainer.visibleGone()
        BaseCommonDialog.create(this)
                .title(this.getString(R.string.setting_success))
                .subTitle(this.getString(R.string.param_set_success_tips)).singleConfirm().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventReportHelper.onPageEnd("数据分析页")
    }

    /**
     * currentMonth is 1..12 and is set once in initView. Both the month labels and the week ranges
     * depend on it.
     */
    private var currentMonth = 0
    private var currentDay = 0

    // 默认选择  "里程"
    private var categoryType = CATEGORY_TYPE_DISTANCE
    /**
     * Insertion order sets the order of the second-series picker. Keys are localized labels and
     * values are the period ids sent in PowerSummaryReq. Lookups compare the series label text
     * against these keys.
     */
    private val powerMap = linkedMapOf(
        ResUtil.getString(R.string.record_analysis_week6) to "6w",
        ResUtil.getString(R.string.record_analysis_week12) to "12w",
        ResUtil.getString(R.string.nearly_half_year) to "6m",
        ResUtil.getString(R.string.record_analysis_year1) to "1y",
        ResUtil.getString(R.string.record_analysis_year3) to "3y"
    )

    /**
     * Created with this activity as its owner, so its cached LiveData lives only as long as this
     * screen. Being lazy, it is first created inside initView.
     */
    private val mUserDataViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[UserDataViewModel::class.java]
    }
    /**
     * Category ids start at 1 and are passed to setStatisticData alongside the values.
     */
    companion object {
        val CATEGORY_TYPE_DISTANCE = 1 // 里程
        val CATEGORY_TYPE_DURATION = 2 // 骑行时长
        val CATEGORY_TYPE_UPHILL = 3 // 总爬坡
        val CATEGORY_TYPE_COUNT = 4 // 骑行次数
    }
}
