/*
 * Shows ride records as a swipeable month calendar, one ViewPager2 page per month from January of
 * startYear up to today's month, with a month target and an animated progress bar above it.
 * Selecting a page updates currentYear/currentMonth and the date label, then asks the shared view
 * model for that month. The observed TotalMonthInfo is matched against the label and drawn by
 * updateViewWithMonthInfo, which also hands the month to the adapter. The label text tvDate serves
 * as state: onTotalMonthInfo and onUploadFit parse or compare it, so it must stay in the unpadded
 * "year/month" form.
 */
package com.oblebex.rider.ui.fragment

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.view.marginStart
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.oblebex.rider.R
import com.oblebex.rider.adapter.MonthAdapter
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentRecordBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.RecordMonthInfo
import com.oblebex.rider.entity.TotalMonthInfo
import com.oblebex.rider.entity.event.DeleteRecordEvent
import com.oblebex.rider.entity.event.EditRecordEvent
import com.oblebex.rider.entity.event.UpdateUnitEvent
import com.oblebex.rider.entity.event.UploadFitEvent
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.network.api.entity.MonthTargetReq
import com.oblebex.rider.ui.activity.RecordAnalysisActivity
import com.oblebex.rider.ui.activity.RecordShareActivity
import com.oblebex.rider.ui.activity.RecordWeekActivity
import com.oblebex.rider.ui.dialog.InputParam
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.MonthPickDialog
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.utils.ViewPagerTouchHelper
import com.alderia.andbase.registerEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class RecordFragment : BaseBindingFragment<FragmentRecordBinding>() {

    companion object {
        private const val TAG = "RecordFragment"
        @JvmStatic
        fun newInstance(): RecordFragment {
            return RecordFragment()
        }
    }

    /**
     * Scoped to the hosting activity, so other screens in that activity share the same instance;
     * lazy so requireActivity is not called before the fragment is attached.
     */
    private val mUserDataViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(UserDataViewModel::class.java)
    }

    /**
     * currentYear/currentMonth track the page on screen, while nowYear/nowMonth hold today's month
     * captured once in initView and are the upper bound for picking and target editing.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    private val startYear = 2010
    private var nowYear = 0
    private var nowMonth = 0

    /**
     * changeYearMonth assumes page position (year - startYear) * 12 + month - 1, so this list must
     * start at January of startYear with no gaps.
     */
    private val monthList = ArrayList<MonthInfo>()

    private val vpMonthPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentYear = monthList[position].year
                currentMonth = monthList[position].month
                // Unpadded, e.g. "2024/5"; onTotalMonthInfo pads it to "2024/05" before matching.
                mBinding.tvDate.text = "$currentYear/$currentMonth"

                // The request runs 100 ms later, when the fragment may already be detached, so it
                // checks activity first because requireActivity would throw.
                mBinding.vpMonth.postDelayed({
                    if (activity != null) {
                        mUserDataViewModel.getMonthInfo(requireActivity() as RxAppCompatActivity,
                            currentYear,
                            currentMonth
                        )
                    }
                }, 100)

                // Target editing is offered only for today's month; onMileageClick relies on this
                // visibility.
                if (currentYear == nowYear && currentMonth == nowMonth) {
                    mBinding.imgEditMileage.visible()
                } else {
                    mBinding.imgEditMileage.visibleGone()
                }
            }
        }
    }

    private lateinit var monthAdapter: MonthAdapter

    /**
     * Kept in a field so onDestroyView can remove exactly this observer.
     */
    private var monthInfoObserver: Observer<TotalMonthInfo>? = null

    override fun initData() {
        monthInfoObserver = Observer {
            onTotalMonthInfo(it)
        }
        // Observed with the fragment as owner, so it outlives the view unless removed in
        // onDestroyView.
        mUserDataViewModel.getMonthInfo().observe(this, monthInfoObserver!!)
    }

    override fun initEvent() {
        mBinding.llMileage.setOnClickListener(debounce(500) {
            onMileageClick(it)
        })
        mBinding.imgShare.setOnClickListener(debounce(500) {
            EventReportHelper.onEvent("日历页_分享按钮")
            startActivity(Intent(requireActivity(), RecordShareActivity::class.java))
        })
        mBinding.imgAnalysis.setOnClickListener(debounce(500) {
            EventReportHelper.onEvent("日历页_分析入口")
            startActivity(Intent(requireActivity(), RecordAnalysisActivity::class.java))
        })
        // Forwards to the date label so both open the same picker.
        mBinding.imgDateArrow.setOnClickListener {
            mBinding.tvDate.performClick()
        }

        mBinding.tvDate.setOnClickListener(debounce(500) {
            var yearList = ArrayList<String>()
            // Years run from startYear to nowYear inclusive, while all twelve months are offered
            // for every year; changeYearMonth clamps a future month of the current year.
            for (year in startYear..nowYear) {
                yearList.add(year.toString())
            }
            var monthList = arrayListOf(
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
            )

            MonthPickDialog(requireContext(),
                currentYear.toString(),
                currentMonth.toString(),
                yearList,
                monthList,
                { year, month ->
                    changeYearMonth(year.toInt(), month.toInt())
                }).show()
        })
    }

    /**
     * Jumps the pager to a year/month without smooth scrolling. Example with today 2024/5: picking
     * 2024/9 gives month 5 and pos = 14 * 12 + 5 - 1 = 172.
     */
    private fun changeYearMonth(year: Int, month: Int) {
        currentYear = year
        currentMonth = if (year == nowYear && month > nowMonth) nowMonth else month
        mBinding.tvDate.text = "$currentYear/$currentMonth"
        val offset = currentYear - startYear
        val pos = offset * 12 + currentMonth - 1
        mBinding.vpMonth.setCurrentItem(pos, false)
    }

    /**
     * Calendar.MONTH is zero-based, hence the + 1.
     */
    override fun initView(rootView: View) {
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        nowYear = currentYear
        nowMonth = currentMonth

        mBinding.tvDate.text = "$currentYear/$currentMonth"

        ViewPagerTouchHelper.increaseTouchSlop(mBinding.vpMonth)
        mBinding.vpMonth.offscreenPageLimit = 10
        mBinding.vpMonth.registerOnPageChangeCallback(vpMonthPageChangeCallback)

        monthList.clear()
        // Built up to currentYear/currentMonth, so the last page is today's month, which
        // setCurrentItem below selects.
        monthList.addAll(
            buildMonthInfoList(startYear, currentYear, currentYear, currentMonth)
        )

        monthAdapter = MonthAdapter(requireContext(), Consumer { onDayClicked(it) })
        monthAdapter.setDataList(monthList)
        mBinding.vpMonth.adapter = monthAdapter
        mBinding.vpMonth.setCurrentItem(monthAdapter.itemCount - 1, false)

        registerEvent(DeleteRecordEvent::class, { recordEvent ->
            onDeleteRecord(recordEvent)
        })
        registerEvent(EditRecordEvent::class, {
            onEditRecord(it)
        })
        registerEvent(UploadFitEvent::class, {
            onUploadFit(it)
        })
        registerEvent(UpdateUnitEvent::class, {
            onUpdateUnit(it)
        })

    }

    /**
     * Removes the deleted record by id from every day of the adapter's cached month and redraws
     * the current page at once, then requests the month again with the extra true argument. If the
     * cached month or its dataList is null, only the request runs.
     */
    private fun onDeleteRecord(recordEvent: DeleteRecordEvent) {
        //delete the record and refresh the curr page
        val totalMonthInfo = monthAdapter.monthInfo
        totalMonthInfo?.dataList?.forEach {
            if (it.recordList != null) {
                // A filtered copy replaces each day's list instead of removing from it during
                // iteration.
                val tmpList = ArrayList<Record>()
                it.recordList!!.forEach { r ->
                    if (r.id != recordEvent.record.id) {
                        tmpList.add(r)
                    }
                }
                it.recordList = tmpList
            }
        }
        monthAdapter.setMonthInfo(
            monthAdapter.monthInfo,
            mBinding.vpMonth.currentItem
        )
        if(activity != null) {
            mUserDataViewModel.getMonthInfo(
                requireActivity() as RxAppCompatActivity,
                currentYear,
                currentMonth,
                true
            )
        }
    }

    /**
     * Reloads the shown month 100 ms after a record edit, with the same detach check as the page
     * callback.
     */
    private fun onEditRecord(event: EditRecordEvent) {
        mBinding.root.postDelayed({
            if(activity != null) {
                mUserDataViewModel.getMonthInfo(
                    requireActivity() as RxAppCompatActivity,
                    currentYear,
                    currentMonth,
                    true
                )
            }
        }, 100)

    }

    /**
     * Redraws the calendar page and the target/distance labels from the cached month, since both
     * format values using GlobalValue.unitType.
     */
    private fun onUpdateUnit(it: UpdateUnitEvent) {
        //刷新月视图
        monthAdapter.setMonthInfo(
            monthAdapter.monthInfo,
            mBinding.vpMonth.currentItem
        )
        monthAdapter.monthInfo?.let {
            //刷新月数据
            updateViewWithMonthInfo(it)
        }
    }

    /**
     * Reloads the month named by the event rather than the shown one; the last argument is true
     * only when the label shows exactly that month, e.g. "2024/5" for year 2024, month 5.
     */
    private fun onUploadFit(it: UploadFitEvent) {
        mBinding.root.postDelayed({
            if(activity != null) {
                //刷新月数据
                mUserDataViewModel.getMonthInfo(
                    requireActivity() as RxAppCompatActivity,
                    it.year,
                    it.month,
                    true,
                    mBinding.tvDate.text == it.year.toString() + "/" + it.month
                )
            }
        }, 100)
    }

    /**
     * Only when isFrom2010ToToday accepts the day, the tapped day and the view model's latest
     * TotalMonthInfo are stored in AppGlobalValue before RecordWeekActivity starts, instead of
     * being put in the intent.
     */
    private fun onDayClicked(dayInfo: DayInfo) {
        if (isFrom2010ToToday(dayInfo)) {
            //跳转到周统计页面
            //保存当前点击的dayInfo
            val intent = Intent(requireActivity(), RecordWeekActivity::class.java)
            AppGlobalValue.clickedDayInfo = dayInfo
            AppGlobalValue.totalMonthInfo = mUserDataViewModel.getMonthInfo().value

            startActivity(intent)
        }
    }

    /**
     * Picks whichever of current, prev or next month info matches the label. A response for a
     * month the user has already paged away from matches none and is ignored, so stale data never
     * overwrites the view.
     */
    private fun onTotalMonthInfo(totalMonthInfo: TotalMonthInfo) {
        // pick the month info matching the month currently shown
        val strMonth = mBinding.tvDate.text
        val list = strMonth.split("/")
        if (list.size == 2) {
            // "2024/5" becomes "2024/05", the padded form also sent in MonthTargetReq.
            val month = "${list[0]}/${String.format(Locale.US, "%02d", list[1].toInt())}"
            val monthInfo = when {
                (totalMonthInfo.currentMonthInfo?.month == month) -> {
                    totalMonthInfo.currentMonthInfo
                }
                (totalMonthInfo.prevMonthInfo?.month == month) -> {
                    totalMonthInfo.prevMonthInfo
                }
                (totalMonthInfo.nextMonthInfo?.month == month) -> {
                    totalMonthInfo.nextMonthInfo
                }
                else -> null
            }

            monthInfo?.let {
                updateViewWithMonthInfo(it)
            }
        }

    }

    /**
     * Edits the month distance target for today's month only. Bounds are 50 to 9999 in km or 35 to
     * 6200 in mi.
     */
    private fun onMileageClick(view: View) {
        if (mBinding.imgEditMileage.visibility != View.VISIBLE) {
            return
        }
        if (currentYear == nowYear && currentMonth == nowMonth) {
            val finalUnit = if (GlobalValue.unitType == 0) {
               "km"
            } else {
                "mi"
            }

            val minValue = if (GlobalValue.unitType == 0) {
                50
            } else {
                35
            }
            val maxValue = if (GlobalValue.unitType == 0) {
                9999
            } else {
                6200
            }
            // The dialog's initial value strips the unit suffix from the label, e.g. "120km"
            // becomes "120"; this relies on updateViewWithMonthInfo always appending that same
            // unit.
            InputSingleValueDialog.show(
                requireActivity(),
                getString(R.string.record_month_target),
                InputParam(
                    mBinding.tvMileage.text.toString().substring(
                        0, mBinding.tvMileage.text.toString().length - finalUnit.length
                    ),
                    "", finalUnit, minValue.toDouble(), maxValue.toDouble(), false,
                    getString(
                        R.string.record_data_range,
                        minValue,
                        maxValue,
                        finalUnit
                    )
                ), false
            ) { value ->

                val previousMileageText = mBinding.tvMileage.text
                // Optimistic update with the entered value truncated, e.g. "123.7" shows "123";
                // the failure callback restores previousMileageText.
                mBinding.tvMileage.text = value.toDouble().toInt().toString()
                val loadingDialog = LoadingDialog.show(requireContext())

                // In km the truncated label value is sent as is; otherwise the entered value goes
                // through UnitUtil.reformatKiloMeter and is truncated to Int before sending.
                var mileage = if(GlobalValue.unitType == 0) {
                    mBinding.tvMileage.text.toString().toInt()
                } else {
                    UnitUtil.reformatKiloMeter(value.toDouble().toFloat()).toFloat().toInt()
                }
                mUserDataViewModel.setMonthTarget(
                    requireActivity() as RxAppCompatActivity,
                    MonthTargetReq(
                        "$currentYear/${String.format(Locale.US, "%02d", currentMonth)}",
                        mileage
                    ), {
                        // On success the cached month takes the new target and its rate is
                        // recomputed as distance * 100 / target to two decimals, e.g. distance 45
                        // and target 120 give 37.5, then redrawn.
                        loadingDialog.dismiss()
                        val monthInfo = monthAdapter.monthInfo
                        if (monthInfo != null) {
                            monthInfo.targetValue = mileage
                            monthInfo.rate = String.format(
                                Locale.US, "%.2f", monthInfo.distance * 100 / monthInfo.targetValue
                            ).toFloat()
                            updateViewWithMonthInfo(monthInfo)
                        }
                    }, {
                        loadingDialog.dismiss()
                        mBinding.tvMileage.text = previousMileageText
                    })

            }

        }

    }

    /**
     * Writes the target as a rounded integer plus unit and the distance to one decimal, then
     * animates the bar and bubble. onEnter controls whether the adapter also receives the month.
     */
    private fun updateViewWithMonthInfo(it: RecordMonthInfo, onEnter: Boolean = true) {
        mBinding.tvMileage.text = "${
            UnitUtil.formatKiloMeter(it.targetValue.toFloat()).toFloat().roundToInt()
        }${if (GlobalValue.unitType == 0) "km" else "mi"}"

        mBinding.tvMyMileage.text = String.format(
            Locale.US, "%.1f", UnitUtil.formatKiloMeter(it.distance).toFloat()
        )

        // Posted so the widths read below are measured ones; before layout they are zero.
        mBinding.tvMyMileage.post {
            // Bar width is the track width minus half the bubble, scaled by rate percent, then
            // clamped between half the bubble and that maximum. Example: track 600, bubble 100
            // gives 550 max; rate 40 gives 220, rate 150 gives 550, rate 5 gives 27.5 and is
            // raised to 50.
            var newMileageProgressWidth =
                (mBinding.viewTotalLength.width - mBinding.llMileage.width / 2) * it.rate * 0.01

            if (newMileageProgressWidth > (mBinding.viewTotalLength.width - mBinding.llMileage.width / 2)) {
                newMileageProgressWidth =
                    (mBinding.viewTotalLength.width - mBinding.llMileage.width / 2).toDouble()
            }
            if (newMileageProgressWidth < (mBinding.llMileage.width / 2)) {
                newMileageProgressWidth = mBinding.llMileage.width / 2.0
            }
            // Largest bubble margin that keeps it inside the track, e.g. 600 - 100 = 500.
            val range = (mBinding.viewTotalLength.width - mBinding.llMileage.width).toFloat()

            // Starts from the bar's current width, so a new call animates onward from where the
            // bar is. The point marker follows the bar end, 2 dp to the left.
            val animatorProgress = ValueAnimator()
            animatorProgress.setFloatValues(
                mBinding.mileageProgress.width.toFloat(), newMileageProgressWidth.toFloat()
            )
            animatorProgress.duration = 800L
            animatorProgress.interpolator = AccelerateDecelerateInterpolator()
            animatorProgress.addUpdateListener { animation ->
                mBinding.mileageProgress.apply {
                    val params = layoutParams
                    params.width = (animation.animatedValue as Float).roundToInt()
                    layoutParams = params
                }
                mBinding.tvMileagePoint.apply {
                    val params = layoutParams as FrameLayout.LayoutParams
                    params.marginStart = (animation.animatedValue as Float).roundToInt() - (
                            ScreenUtil.dp2px(
                                requireContext(), 2f
                            ))
                    layoutParams = params
                }
            }
            animatorProgress.start()

            val animator = ValueAnimator()
            //计算此时要移动的量
            var moveDis = (newMileageProgressWidth - mBinding.llMileage.width / 2).toFloat() + 8
            if (moveDis > range) moveDis = range
            animator.setFloatValues(mBinding.llMileage.marginStart.toFloat(), moveDis)
            animator.duration = 800L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addUpdateListener { animation ->
                mBinding.llMileage.apply {
                    val params = this.layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = (animation.animatedValue as Float).roundToInt()
                    this.layoutParams = params
                }
            }
            animator.start()

            // Runs inside the post after both animations start; months without dataList only
            // update the header.
            if (onEnter && it.dataList != null) {
                monthAdapter.setMonthInfo(
                    it,
                    mBinding.vpMonth.currentItem
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The observer's owner is the fragment, not its view, so without this removal it would keep
     * calling onTotalMonthInfo, which uses mBinding, after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        monthInfoObserver?.let {
            mUserDataViewModel.getMonthInfo().removeObserver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        LogHelper.logd(TAG, "onResume")
        GlobalValue.apply {
            // A nonzero GlobalValue.weekYear asks for a month to be shown. The pager jumps only if
            // that month differs from the shown one, clamping a future month of the current year
            // to nowMonth.
            if (weekYear != 0
                && (weekYear != currentYear
                        || weekMonth != currentMonth)
            ) {

                var finalMonth = weekMonth

                if (weekYear == nowYear) {
                    if (weekMonth > nowMonth) {
                        finalMonth = nowMonth
                    }
                }

                changeYearMonth(weekYear, finalMonth)
            }
            // Reset on every resume so the request is handled once.
            weekYear = 0
        }

        // Always reloads the shown month on resume, so data changed on other screens appears.
        mUserDataViewModel.getMonthInfo(
            requireActivity() as RxAppCompatActivity,
            currentYear,
            currentMonth
        )
    }
}
