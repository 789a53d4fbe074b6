/*
 * Shows a weekly or monthly ride summary card and exports it as an image, either saved to the
 * album or shared. initView works out the current week and month from today, fills both adapters
 * and then calls initEvent and initData. The view model's week and month LiveData feed
 * updateWeekHeaderInfo and updateMonthHeaderInfo, which only act for the active tab. Arrow clicks
 * move the shown period and request its summary again. Exports go through getBitmap, which
 * restyles the card, draws the visible scroll container into a bitmap, passes it to a consumer and
 * restores the screen. On API 28 and below, saving first checks storage permissions.
 */
package com.oblebex.rider.ui.activity

import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.PermissionRequest

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityRecordShareBinding
import com.oblebex.rider.databinding.ItemRecordShareItemBinding
import com.oblebex.rider.databinding.ItemRecordShareMonthBinding
import com.oblebex.rider.databinding.ItemRecordShareWeekBinding
import com.oblebex.rider.entity.MonthSummaryRecordInfo
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.WeekSummaryRecordInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.saveToAlbum
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.fragment.DayInfo
import com.oblebex.rider.ui.fragment.buildDayInfoOfMonth
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.RTextView
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Mode codes held in viewModel. getBitmap captures the month card for any value other than
 * VIEW_MODEL_WEEK.
 */
val VIEW_MODEL_MONTH = 1
val VIEW_MODEL_DAY = 2
val VIEW_MODEL_WEEK = 3

class RecordShareActivity : BaseBindingActivity<ActivityRecordShareBinding>() {
    /**
     * Created lazily with NewInstanceFactory and scoped to this activity. Its week and month
     * LiveData keep their last values across tab switches, which the tab listeners reuse instead
     * of refetching.
     */
    private val mUserDataViewModel: UserDataViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[UserDataViewModel::class.java]
    }

    /**
     * The active tab. Both summary updaters drop data for the other mode, so this must be set
     * before a cached summary is applied.
     */
    private var viewModel = VIEW_MODEL_WEEK

    // 周
    private var weekAdapter = WeekAdapter()
    /**
     * Holds seven DayInfo entries in DateUtil.getWeekDay order. Entry 0 is the week start, used as
     * the query key and by the back arrow. Entry 6 is used by the forward arrow.
     */
    private val weekDayInfoList = ArrayList<DayInfo>()
    /**
     * Year and 1-based month shown on the month tab, changed only by the month arrows. The week
     * tab keeps its own position in weekDayInfoList.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0

    // 月
    private var monthAdapter: MonthAdapter? = null
    /**
     * Month grid as rows of exactly seven DayInfo, because MonthAdapter binds each row to seven
     * fixed cells.
     */
    private val monthDayInfoList = ArrayList<List<DayInfo>>()
    private var lastWeekDay = 0
    private var monthIndicatorEnable = false

    override fun isBlackBg(): Boolean {
        return Constant.isShareDark
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // With Constant.isGlobal, only the Instagram target is shown. Otherwise both WeChat
        // targets are shown and Instagram is hidden.
        if (Constant.isGlobal) {
            mBinding.tvWeChat.visibleGone()
            mBinding.tvWeChatBBS.visibleGone()
            mBinding.tvInstagram.visible()
        } else {
            mBinding.tvWeChat.visible()
            mBinding.tvWeChatBBS.visible()
            mBinding.tvInstagram.visibleGone()
        }
        mBinding.scrollWeekContainer.visible()
        mBinding.scrollMonthContainer.visibleGone()
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based. Adding 1 gives the 1–12 month that DateUtil,
        // buildDayInfoOfMonth and the query strings use.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        lastWeekDay = currentDay

        val weekDayList = DateUtil.getWeekDay(currentYear, currentMonth, currentDay)
        // The title takes the form month.day ~ month.day from the first and last of the seven
        // days. The forward-arrow checks compare against this exact text, so any change to the
        // format must be made at every place that builds it.
        mBinding.tvWeekTitle.text =
            "${weekDayList[0].month}.${weekDayList[0].day} ~ ${weekDayList[6].month}.${weekDayList[6].day}"
        mBinding.rvDay.adapter = weekAdapter
        // Seven columns, so one week renders as a single row of day cells.
        mBinding.rvDay.layoutManager = GridLayoutManager(this, 7)

        monthAdapter = MonthAdapter()
        buildMonthDayList()

        mBinding.rvDayMonth.adapter = monthAdapter
        mBinding.rvDayMonth.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // weekDayInfoList must be filled before initData, which builds the first week query from
        // its entry 0.
        weekDayInfoList.clear()
        for (day in weekDayList) {
            weekDayInfoList.add(DayInfo(day.year, day.month, day.day.toString()))
        }
        weekAdapter.setDataList(weekDayInfoList)

        mBinding.llContentWeek.clipToOutline = true
        mBinding.llContentMonth.clipToOutline = true

        // initEvent runs before initData, but the listeners only act on clicks. The order mainly
        // matters because initData needs the lists built above.
        initEvent()
        initData()

        val time = DateUtil.formatTime(Date(System.currentTimeMillis()), "yyyy/MM/dd HH:mm:ss")
        mBinding.tvTime.text = time
        mBinding.tvTimeMonth.text = time
        // The first week shown is the current one, so moving forward starts disabled.
        mBinding.imgArrowRight.isClickable = false
    }

    /**
     * Splits buildDayInfoOfMonth's flat list into consecutive chunks of seven. Integer division
     * means entries past the last full multiple of seven are not shown: 35 entries give 5 rows,
     * and 38 also give 5. Each row is a subList view of monthDayList, not a copy.
     */
    private fun buildMonthDayList() {
        monthDayInfoList.clear()
        val monthDayList = buildDayInfoOfMonth(currentYear, currentMonth, false)
        val tempMonthDayInfoList = ArrayList<List<DayInfo>>()
        for (i in 0 until monthDayList.size / 7) {
            val list = monthDayList.subList(i * 7, (i + 1) * 7)
            tempMonthDayInfoList.add(list)
        }
        monthDayInfoList.addAll(tempMonthDayInfoList)
    }

    private fun initEvent() {
        mBinding.imgBack.setOnClickListener(debounce(500L) { _: View ->
            finish()
        })
        // Switching to the week tab rebuilds the title from the browsed week, not from today. It
        // then reapplies the cached week summary if there is one, or rebinds the plain day list.
        mBinding.tvWeek.setOnClickListener(debounce(500L) { _: View ->
            mBinding.scrollWeekContainer.visible()
            mBinding.scrollMonthContainer.visibleGone()
            mBinding.tvWeek.setTextColor(ResUtil.getColor(R.color.share_text_h1))
            mBinding.tvWeek.setBorderColorNormal(ResUtil.getColor(R.color.share_tab_selected))
            mBinding.tvMonth.setTextColor(ResUtil.getColor(R.color.share_text_h2))
            mBinding.tvMonth.setBorderColorNormal(Color.parseColor("#00000000"))
            // Uses the shown week's second entry to regenerate the range, so the week the user
            // browsed to is kept after visiting the month tab.
            val day = weekDayInfoList[1]
            val weekDayList = DateUtil.getWeekDay(day.year, day.month, day.dayText.toInt())
            mBinding.tvWeekTitle.text = "${weekDayList[0].month}.${weekDayList[0].day} ~ ${weekDayList[6].month}.${weekDayList[6].day}"
            // Must be set before updateWeekHeaderInfo, which ignores summaries unless the mode is
            // week.
            viewModel = VIEW_MODEL_WEEK
            if (mUserDataViewModel.getWeekSummaryInfo().value == null) {
                weekAdapter.setDataList(weekDayInfoList)
            } else {
                updateWeekHeaderInfo(mUserDataViewModel.getWeekSummaryInfo().value!!)
            }
            val newInstance = Calendar.getInstance()
            val weekDay = DateUtil.getWeekDay(newInstance.get(Calendar.YEAR), newInstance.get(Calendar.MONTH) + 1, newInstance.get(Calendar.DAY_OF_MONTH))
            // A title equal to the current week's range means the user is on this week. Forward is
            // disabled there and enabled anywhere else.
            if ("${weekDay[0].month}.${weekDay[0].day} ~ ${weekDay[6].month}.${weekDay[6].day}" == mBinding.tvWeekTitle.text) {
                mBinding.imgArrowRight.setImageResource(R.drawable.icon_arrow_right_disabled)
                mBinding.imgArrowRight.isClickable = false
            } else {
                mBinding.imgArrowRight.setImageResource(R.drawable.icon_circle_arrow_right_white)
                mBinding.imgArrowRight.isClickable = true
            }
        })
        // Switching to the month tab reuses the cached month summary when present. Otherwise it
        // requests the month keyed as year, a slash and the zero-padded month.
        mBinding.tvMonth.setOnClickListener(debounce(500L) { _: View ->
            mBinding.scrollWeekContainer.visibleGone()
            mBinding.scrollMonthContainer.visible()
            mBinding.tvMonth.setTextColor(ResUtil.getColor(R.color.share_text_h1))
            mBinding.tvMonth.setBorderColorNormal(ResUtil.getColor(R.color.share_tab_selected))
            mBinding.tvWeek.setTextColor(ResUtil.getColor(R.color.share_text_h2))
            mBinding.tvWeek.setBorderColorNormal(Color.parseColor("#00000000"))
            mBinding.tvMonthTextMonth.text = DateUtil.getMonth(currentMonth)
            // Set before updateMonthHeaderInfo, which only acts in month mode.
            viewModel = VIEW_MODEL_MONTH
            monthAdapter?.setDataList(monthDayInfoList)
            if (null == mUserDataViewModel.getMonthSummaryInfo().value) {
                mUserDataViewModel.getMonthSummaryRecordInfo(this, "$currentYear/${getFormatCurrentMonth()}")
            } else {
                updateMonthHeaderInfo(mUserDataViewModel.getMonthSummaryInfo().value!!)
            }
            val newInstance = Calendar.getInstance()
            // Forward is disabled only when the shown year and month equal today's.
            if (currentYear == newInstance.get(Calendar.YEAR)
                && currentMonth == newInstance.get(Calendar.MONTH) + 1
            ) {
                mBinding.imgArrowRightMonth.setImageResource(R.drawable.icon_arrow_right_disabled)
                mBinding.imgArrowRightMonth.isClickable = false
            } else {
                mBinding.imgArrowRightMonth.setImageResource(R.drawable.icon_circle_arrow_right_white)
                mBinding.imgArrowRightMonth.isClickable = true
            }
        })

        // Steps back a week by subtracting 7 from the first day of the shown week. If that falls
        // below 1, it moves to the last day of the previous month, wrapping from January to
        // December of the prior year. For example, first day 3 gives -4, so the previous month's
        // last day is used. getWeekDay then expands the chosen day to its full week.
        mBinding.imgArrowLeft.setOnClickListener(debounce(500L) { _: View ->
            val day = weekDayInfoList[0]
            var year = day.year
            var month = day.month
            var dayI = day.dayText.toInt() - 7
            if (dayI < 1) {
                month--
                if (month < 1) {
                    month = 12
                    year -= 1
                }
                dayI = DateUtil.getMonthDays(year, month)
            }
            val tempWeekDayList = DateUtil.getWeekDay(year, month, dayI)
            weekDayInfoList.clear()
            for (iWeekDay in tempWeekDayList) {
                weekDayInfoList.add(DayInfo(iWeekDay.year, iWeekDay.month, iWeekDay.day.toString()))
            }
            mBinding.tvWeekTitle.text =
                "${tempWeekDayList[0].month}.${tempWeekDayList[0].day} ~ ${tempWeekDayList[6].month}.${tempWeekDayList[6].day}"
            weekAdapter.setDataList(weekDayInfoList)
            // The query key is the week's first day as year/month/day without zero padding. This
            // differs from the zero-padded form that setWeekInfo matches against.
            mUserDataViewModel.getWeekSummaryRecordInfo(
                this,
                "${weekDayInfoList[0].year}/${weekDayInfoList[0].month}/${weekDayInfoList[0].dayText}"
            )
            // Going back always leaves a week before the current one, so forward is re-enabled
            // unconditionally.
            mBinding.imgArrowRight.setImageResource(R.drawable.icon_circle_arrow_right_white)
            mBinding.imgArrowRight.isClickable = true
        })
        mBinding.imgArrowRight.setOnClickListener(debounce(500L) { _: View ->
            // 取本周最后一天，加 7 天得到下一周的日期
            val day = weekDayInfoList[6]
            var year = day.year
            var month = day.month
            var dayI = day.dayText.toInt() + 7
            val currentMonthMaxDayCount = DateUtil.getMonthDays(year, month)
            // For example, last day 28 in a 30-day month gives 35 > 30, so day 1 of the next month
            // is used, and December wraps to January of the next year. Otherwise the day 7 ahead
            // stays in this month.
            if (dayI > currentMonthMaxDayCount) { // 下个月
                month += 1
                if (month > 12) {
                    month = 1
                    year += 1
                }
                dayI = 1
            }
            val tempWeekDayList = DateUtil.getWeekDay(year, month, dayI)
            weekDayInfoList.clear()
            for (iWeekDay in tempWeekDayList) {
                weekDayInfoList.add(DayInfo(iWeekDay.year, iWeekDay.month, iWeekDay.day.toString()))
            }
            mBinding.tvWeekTitle.text =
                "${tempWeekDayList[0].month}.${tempWeekDayList[0].day} ~ ${tempWeekDayList[6].month}.${tempWeekDayList[6].day}"
            weekAdapter.setDataList(weekDayInfoList)
            mUserDataViewModel.getWeekSummaryRecordInfo(
                this,
                "${weekDayInfoList[0].year}/${weekDayInfoList[0].month}/${weekDayInfoList[0].dayText}"
            )
            val today = Calendar.getInstance()
            val weekDay = DateUtil.getWeekDay(
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)
            )
            // Reaching the current week disables further forward moves. Any other result leaves
            // the arrow as it was, which is already enabled because it was clicked.
            if ("${weekDay[0].month}.${weekDay[0].day} ~ ${weekDay[6].month}.${weekDay[6].day}" == mBinding.tvWeekTitle.text) {
                mBinding.imgArrowRight.setImageResource(R.drawable.icon_arrow_right_disabled)
                mBinding.imgArrowRight.isClickable = false
            }
            // After moving forward an earlier week always exists, so back is enabled.
            mBinding.imgArrowLeft.setImageResource(R.drawable.icon_arrow_circle_left_white)
            mBinding.imgArrowLeft.isClickable = true
        })
        // Moves the shown month back, wrapping January to December of the previous year. It
        // rebuilds the grid rows, rebinds the adapter and requests that month's summary. Forward
        // becomes available because an earlier month is now shown.
        mBinding.imgArrowLeftMonth.setOnClickListener(debounce(500L) { _: View ->
            currentMonth--
            if (currentMonth < 1) {
                currentYear -= 1
                currentMonth = 12
            }
            buildMonthDayList()
            mBinding.tvMonthTextMonth.text = DateUtil.getMonth(currentMonth)
            monthAdapter?.setDataList(monthDayInfoList)
            mUserDataViewModel.getMonthSummaryRecordInfo(this, "$currentYear/${getFormatCurrentMonth()}")
            mBinding.imgArrowRightMonth.setImageResource(R.drawable.icon_circle_arrow_right_white)
            mBinding.imgArrowRightMonth.isClickable = true
        })
        // Moves the shown month forward, wrapping December to January of the next year. Forward is
        // disabled again once the current month is reached.
        mBinding.imgArrowRightMonth.setOnClickListener(debounce(500L) { _: View ->
            currentMonth++
            if (currentMonth > 12) {
                currentYear += 1
                currentMonth = 1
            }
            buildMonthDayList()
            mBinding.tvMonthTextMonth.text = DateUtil.getMonth(currentMonth)
            monthAdapter?.setDataList(monthDayInfoList)
            mUserDataViewModel.getMonthSummaryRecordInfo(
                this,
                "$currentYear/${getFormatCurrentMonth()}"
            )
            val today = Calendar.getInstance()
            if (currentYear == today.get(Calendar.YEAR)
                && currentMonth == today.get(Calendar.MONTH) + 1
            ) {
                mBinding.imgArrowRightMonth.setImageResource(R.drawable.icon_arrow_right_disabled)
                mBinding.imgArrowRightMonth.isClickable = false
            }
            mBinding.imgArrowLeftMonth.setImageResource(R.drawable.icon_arrow_circle_left_white)
            mBinding.imgArrowLeftMonth.isClickable = true
        })
        // Only saving goes through the storage permission flow. The share buttons below call
        // getBitmap directly.
        mBinding.tvDownload.setOnClickListener(debounce(500L) { _: View ->
            EventReportHelper.onEvent("分享_保存相册")
            checkPermission()
        })
        // The loading dialog stays up until getBitmap's consumer runs. If shareManager is null
        // nothing is shared, but the dialog is still dismissed.
        mBinding.tvWeChat.setOnClickListener(debounce(500L) { _: View ->
            val loadingDialog = LoadingDialog.show(this, false, "")
            getBitmap {
                AppGlobalValue.shareManager?.shareToWeChat(it)
                loadingDialog.dismiss()
            }
        })
        mBinding.tvWeChatBBS.setOnClickListener(debounce(500L) { _: View ->
            val loadingDialog = LoadingDialog.show(this, false, "")
            getBitmap {
                AppGlobalValue.shareManager?.shareToWeChatMoments(it)
                loadingDialog.dismiss()
            }
        })
        mBinding.tvInstagram.setOnClickListener(debounce(500L) { _: View ->
            EventReportHelper.onEvent("分享_INS")
            val loadingDialog = LoadingDialog.show(this, false, "")
            getBitmap {
                AppGlobalValue.shareManager?.shareToInstagram(mActivity, it)
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Routes the capture by mode: week mode captures the week card, and every other value captures
     * the month card.
     */
    private fun getBitmap(consumer: Consumer<Bitmap>) {
        if (viewModel == VIEW_MODEL_WEEK) { // 周
            getWeekContentBitmap(consumer)
        } else { // 月
            getMonthContentBitmap(consumer)
        }
    }

    /**
     * Captures the week card through a chain of posted steps. First it snapshots the whole root
     * into imgPlaceHolder and shows it while the card is restyled for export: logo shown, arrows
     * gone, zero margins, square header corners. A later step draws the scroll container and hands
     * the bitmap to the consumer. It then restores the on-screen styling and, on one more post,
     * hides the placeholder and recycles both bitmaps.
     */
    private fun getWeekContentBitmap(consumer: Consumer<Bitmap>) {
        mBinding.rootView.isDrawingCacheEnabled = true
        mBinding.rootView.buildDrawingCache()
        mBinding.rootView.post {
            val viewBitmap = mBinding.rootView.drawingCache
            mBinding.imgPlaceHolder.setImageBitmap(viewBitmap)

            // Each post defers the next stage to a later main-thread turn. This gives the changed
            // visibility, margins and shape a chance to be laid out before the scroll view is
            // drawn.
            mBinding.root.post {
                mBinding.imgPlaceHolder.visible()
                mBinding.cycLogo.visible()
                mBinding.imgArrowLeft.visibleGone()
                mBinding.imgArrowRight.visibleGone()
                mBinding.llContentWeek.setBackgroundResource(R.drawable.bg_share_card)
                (mBinding.clContent.layoutParams as RelativeLayout.LayoutParams).apply {
                    topMargin = 0
                    rightMargin = 0
                    bottomMargin = 0
                    leftMargin = 0
                }.also {
                    mBinding.clContent.layoutParams = it
                }
                mBinding.imgBgHeader.shapeAppearanceModel =
                    mBinding.imgBgHeader.shapeAppearanceModel
                        .toBuilder()
                        .setAllCornerSizes(0f)
                        .build()

                mBinding.scrollWeekContainer.isDrawingCacheEnabled = true
                mBinding.scrollWeekContainer.buildDrawingCache()
                mBinding.clContent.post {
                    val scrollWeekBitmap = getBitmapByScrollView(mBinding.scrollWeekContainer)
                    // The consumer runs synchronously here, and the bitmap is recycled on a later
                    // post. A consumer that needs the image after that post must copy it first.
                    consumer.accept(scrollWeekBitmap!!)
                    mBinding.scrollWeekContainer.destroyDrawingCache()

                    mBinding.cycLogo.visibleGone()
                    mBinding.imgArrowLeft.visible()
                    mBinding.imgArrowRight.visible()
                    mBinding.llContentWeek.setBackgroundResource(R.drawable.bg_share_card)
                    (mBinding.clContent.layoutParams as RelativeLayout.LayoutParams).apply {
                        val margin = ScreenUtil.dp2px(this@RecordShareActivity, 1f)
                        topMargin = margin
                        rightMargin = margin
                        bottomMargin = margin
                        leftMargin = margin
                    }.also {
                        mBinding.clContent.layoutParams = it
                    }
                    // Rebuilds the on-screen header shape, in which only the top-left and
                    // top-right corners get a 24 dp rounded size.
                    val build = ShapeAppearanceModel.builder().setAllCorners(RoundedCornerTreatment())
                        .setTopLeftCornerSize(
                            ScreenUtil.dp2FloatPx(
                                this@RecordShareActivity,
                                24f
                            )
                        )
                        .setTopRightCornerSize(
                            ScreenUtil.dp2FloatPx(
                                this@RecordShareActivity,
                                24f
                            )
                        ).build()
                    mBinding.imgBgHeader.shapeAppearanceModel = build
                    mBinding.root.post {
                        mBinding.imgPlaceHolder.inVisible()
                        mBinding.imgPlaceHolder.setImageDrawable(null)
                        // viewBitmap is recycled only after the placeholder has dropped its
                        // reference to it.
                        viewBitmap.recycle()
                        scrollWeekBitmap.recycle()
                    }
                    mBinding.rootView.destroyDrawingCache()
                }
            }
        }

    }

    /**
     * The same staged capture as the week version, applied to the month views. Instead of changing
     * the corner shape, it swaps the header to a square-cornered image for export and back to the
     * rounded image afterwards.
     */
    private fun getMonthContentBitmap(consumer: Consumer<Bitmap>) {
        mBinding.rootView.isDrawingCacheEnabled = true
        mBinding.rootView.buildDrawingCache()
        mBinding.rootView.post {
            val viewBitmap = mBinding.rootView.drawingCache
            mBinding.imgPlaceHolder.setImageBitmap(viewBitmap)

            mBinding.root.post {
                mBinding.imgPlaceHolder.visible()
                mBinding.cycLogoMonth.visible()
                mBinding.imgArrowLeftMonth.visibleGone()
                mBinding.imgArrowRightMonth.visibleGone()
                mBinding.llContentMonth.setBackgroundResource(R.drawable.bg_share_card)
                (mBinding.clContentMonth.layoutParams as RelativeLayout.LayoutParams).apply {
                    topMargin = 0
                    rightMargin = 0
                    bottomMargin = 0
                    leftMargin = 0
                }.also {
                    mBinding.clContentMonth.layoutParams = it
                }
                mBinding.imgBgHeaderMonth.setImageResource(R.drawable.bg_record_share_top)

                mBinding.scrollMonthContainer.isDrawingCacheEnabled = true
                mBinding.scrollMonthContainer.buildDrawingCache()
                mBinding.clContentMonth.post {
                    val scrollMonthBitmap = getBitmapByScrollView(mBinding.scrollMonthContainer)
                    // As with the week card, the bitmap passed here is recycled on a later post,
                    // so the consumer must not keep it.
                    consumer.accept(scrollMonthBitmap!!)
                    mBinding.scrollMonthContainer.destroyDrawingCache()

                    mBinding.cycLogoMonth.visibleGone()
                    mBinding.imgArrowLeftMonth.visible()
                    mBinding.imgArrowRightMonth.visible()
                    mBinding.llContentMonth.setBackgroundResource(R.drawable.bg_share_card)
                    (mBinding.clContentMonth.layoutParams as RelativeLayout.LayoutParams).apply {
                        val margin = ScreenUtil.dp2px(this@RecordShareActivity, 1f)
                        topMargin = margin
                        rightMargin = margin
                        bottomMargin = margin
                        leftMargin = margin
                    }.also {
                        mBinding.clContentMonth.layoutParams = it
                    }
                    mBinding.imgBgHeaderMonth.setImageResource(R.drawable.bg_record_share_top_round)
                    mBinding.root.post {
                        mBinding.imgPlaceHolder.inVisible()
                        mBinding.imgPlaceHolder.setImageDrawable(null)
                        viewBitmap.recycle()
                        scrollMonthBitmap.recycle()
                    }
                    mBinding.rootView.destroyDrawingCache()
                }
            }
        }

    }

    private fun checkPermission() {
        checkAndRequestPermissions()
    }

    /**
     * On API 28 and below, writing to the album needs both storage permissions. Without them, an
     * explanation dialog comes first, and its positive button starts the dispatcher. With them,
     * the dispatcher is still called and goes straight to checkPermissionState. Newer versions
     * save directly.
     */
    private fun checkAndRequestPermissions() {
            //分区存储处理----调用相册所用
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (!PermissionUtils.hasSelfPermissions(
                        mActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    val permissionTitle: String = getString(R.string.permission_storage_title)
                    val permissionDesc: String = getString(R.string.permission_storage_desc)
                    showPermissionExplanationDialog(permissionTitle, permissionDesc)
                } else {
                    checkPermissionStateWithPermissionCheck()
                }
            } else {
                saveToAlbum()
            }
    }

    /**
     * The generated dispatcher calls this once permissions are confirmed, so it has to stay
     * reachable from that extension.
     */
    fun checkPermissionState() {
        saveToAlbum()
    }

    /**
     * Names the file from the current time in milliseconds plus .jpg. The success toast is shown
     * after the saveToAlbum extension returns.
     */
    private fun saveToAlbum() {
        getBitmap { bitmap: Bitmap ->
            bitmap.saveToAlbum(this, "${System.currentTimeMillis()}.jpg", "OBLEBEX")
            ToastUtil.showShort(getString(com.oblebex.rider.R.string.common_image_save_succeed))
        }
    }

    private fun showPermissionExplanationDialog(permissionTitle: String, permissionDesc: String) {
        BaseCommonDialog.create(mActivity)
            .title(permissionTitle)
            .subTitle(permissionDesc)
            .negativeBtn(null)
            .positiveBtn(getString(R.string.permission_grant)) { _, _ ->
                this@RecordShareActivity.checkPermissionStateWithPermissionCheck()
            }
            .show()
    }

    /**
     * Zero-pads the month to two digits using Locale.US so the digits are ASCII; for example, 3
     * becomes "03".
     */
    private fun getFormatCurrentMonth(): String {
        return String.format(Locale.US, "%02d", currentMonth)
    }

    /**
     * Registers both observers before the first request so the first result is applied. Only the
     * week is requested here, because viewModel starts in week mode. The month tab requests its
     * own data the first time it is selected.
     */
    private fun initData() {
        mUserDataViewModel.getWeekSummaryInfo().observe(this) {
            updateWeekHeaderInfo(it!!)
        }
        mUserDataViewModel.getMonthSummaryInfo().observe(this) {
            updateMonthHeaderInfo(it!!)
        }
        if (viewModel == VIEW_MODEL_WEEK) {
            mUserDataViewModel.getWeekSummaryRecordInfo(
                this,
                "${weekDayInfoList[0].year}/${weekDayInfoList[0].month}/${weekDayInfoList[0].dayText}"
            )
        } else {
            mUserDataViewModel.getMonthSummaryRecordInfo(
                this,
                "$currentYear/${getFormatCurrentMonth()}"
            )
        }
    }

    /**
     * Does nothing unless the week tab is active. The converted distance is rounded to a whole
     * number, so "12.6" shows as 13. allTime must contain at least one colon: the first part fills
     * the hours and the second the minutes.
     */
    private fun updateWeekHeaderInfo(weekSummaryRecordInfo: WeekSummaryRecordInfo) {
        if (viewModel == VIEW_MODEL_WEEK) {
            mBinding.tvMileage.text = UnitUtil.formatKiloMeter(weekSummaryRecordInfo.distance.toFloat()).toFloat().roundToInt().toString()
            mBinding.tvMileageUnit.text = if (GlobalValue.unitType == 0) "km" else "mi"
            weekSummaryRecordInfo.allTime.split(":").let {
                mBinding.tvDurationHour.text = it[0]
                mBinding.tvDurationMin.text = it[1]
            }
            mBinding.tvTimes.text = weekSummaryRecordInfo.count.toString()
            weekAdapter.setWeekInfo(weekSummaryRecordInfo)
        }
    }

    /**
     * Does nothing unless the month tab is active. rate is treated as a percentage: it is shown
     * rounded, and the progress bar and its label are animated over 800 ms.
     */
    private fun updateMonthHeaderInfo(monthSummaryRecordInfo: MonthSummaryRecordInfo) {
        if (viewModel == VIEW_MODEL_MONTH) {
            mBinding.tvProgressMonth.text = "${monthSummaryRecordInfo.rate.roundToInt()}%"

            // The bar width is half the label width plus the rate's share of the track that
            // remains once the label width is removed. For example, a 300 px track, a 60 px label
            // and a rate of 50 give 30 + 240 × 0.5 = 150 px.
            val targetWidth =
                (mBinding.tvProgressMonth.width.div(2) + (mBinding.viewTotalLength.width - mBinding.tvProgressMonth.width) * monthSummaryRecordInfo.rate * 0.01).toInt()

            // Animates from the bar's current width, so a new summary continues from where the
            // last one left it.
            ValueAnimator().apply {
                setFloatValues(mBinding.mileageProgress.width.toFloat(), targetWidth.toFloat())
                duration = (0.8f * 1000).toLong()
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { valueAnimator ->
                    mBinding.mileageProgress.let { view: View ->
                        view.layoutParams = view.layoutParams.apply {
                            width = (valueAnimator.animatedValue as Float).roundToInt()
                        }
                    }
                }
                start()
            }
            // The label offset is the same share without the half-label term, so the bar ends at
            // the label's centre. In the example, an offset of 120 plus half of 60 gives 150,
            // matching the bar.
            val tvTranslationX =
                (mBinding.viewTotalLength.width - mBinding.tvProgressMonth.width) * monthSummaryRecordInfo.rate * 0.01

            // Starts from the current marginStart when the params are margin params, else from 0.
            // The update listener casts to ConstraintLayout.LayoutParams, so the label must stay
            // inside a ConstraintLayout.
            ValueAnimator().apply {
                setFloatValues(
                    if (mBinding.tvProgressMonth.layoutParams is ViewGroup.MarginLayoutParams) {
                        (mBinding.tvProgressMonth.layoutParams as ViewGroup.MarginLayoutParams).marginStart.toFloat()
                    } else {
                        0f
                    }, tvTranslationX.toFloat()
                )
                duration = (0.8f * 1000).toLong()
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { valueAnimator ->
                    mBinding.tvProgressMonth.let { view: View ->
                        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                            marginStart = (valueAnimator.animatedValue as Float).roundToInt()
                        }
                    }
                }
                start()
            }

            mBinding.tvMileageMonth.text =
                UnitUtil.formatKiloMeter(monthSummaryRecordInfo.distance.toFloat()).toFloat().roundToInt()
                    .toString()
            mBinding.tvMileageUnitMonth.text = if (GlobalValue.unitType == 0) "km" else "mi"
            monthSummaryRecordInfo.allTime.split(":").let {
                mBinding.tvDurationHourMonth.text = it[0]
                mBinding.tvDurationMinMonth.text = it[1]
            }
            mBinding.tvTimesMonth.text = monthSummaryRecordInfo.count.toString()
            monthAdapter?.setMonthInfo(monthSummaryRecordInfo)
        }
    }

    /**
     * Sizes the bitmap to the scroll view's width and the summed heights of its children, so the
     * whole scrolled content is drawn, not just the visible part. At 4 bytes per ARGB_8888 pixel,
     * 1080 × 3000 takes about 13 MB. A zero width or height makes createBitmap throw.
     */
    fun getBitmapByScrollView(scrollView: ScrollView): Bitmap? {
        var height = 0
        for (i in 0 until scrollView.childCount) {
            height += scrollView.getChildAt(i).height
        }
        val bitmap: Bitmap = Bitmap.createBitmap(scrollView.width, height, Bitmap.Config.ARGB_8888)
        scrollView.draw(Canvas(bitmap))
        return bitmap
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    /**
     * One cell per day of the week, each listing that day's rides as views inflated into its
     * record container.
     */
    class WeekAdapter : RecyclerView.Adapter<WeekAdapter.WeekHolder>() {
        private val dayInfoList = ArrayList<DayInfo>()

        inner class WeekHolder(var binding: ItemRecordShareWeekBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHolder {
            return WeekHolder(
                ItemRecordShareWeekBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: WeekHolder, position: Int) {
            val day = dayInfoList[position]
            holder.binding.tvDay.text = day.dayText
            // Cells are reused, so the record views from an earlier binding are removed before
            // this day's records are added.
            holder.binding.recordContainer.removeAllViews()
            day.recordList?.forEach {
                addRecord(holder.binding.root.context, it, holder.binding.recordContainer)
            }
        }

        /**
         * Distance strings longer than five characters are rounded to an integer, so "123.45"
         * becomes "123". A null distance counts as 0.
         */
        private fun addRecord(context: Context, record: Record, container: LinearLayout) {
            val itemBinding = ItemRecordShareItemBinding.inflate(LayoutInflater.from(context))
            var formatKiloMeter = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f)
            if (formatKiloMeter.length > 5) {
                formatKiloMeter = formatKiloMeter.toFloat().roundToInt().toString()
            }
            //显示
            if (record.isP6Fit) {
                itemBinding.tvPower1.visible()
                itemBinding.tvPower1.text = "${record.power}w"
                itemBinding.tvPower1.setTextColor(ResUtil.getColor(
                    CourseCalculateTool.getSharePowerIntervalTextColor(CourseCalculateTool.getPowerInterval(record.power.toDouble()))))
                itemBinding.rlRecord.setBackgroundColor(ResUtil.getColor(
                    CourseCalculateTool.getSharePowerIntervalColorTransparent(CourseCalculateTool.getPowerInterval(record.power.toDouble()))))
                itemBinding.tvMileage.visibleGone()
            } else {
                itemBinding.tvMileage.visible()
                itemBinding.tvMileage.text = formatKiloMeter + (if (GlobalValue.unitType == 0) "km" else "mi")
                itemBinding.tvPower1.visibleGone()
            }
            // Turns exerciseTime "HH:MM:SS" into a compact form. Under an hour it shows minutes
            // and seconds; otherwise it shows hours and minutes. Zero parts are dropped:
            // "00:05:09" gives "5m9s", "01:00:30" gives "1h" and "00:00:00" gives an empty string.
            // The result is also written back to the record.
            record.timeDurationFormat = record.exerciseTime!!.split(":").let {
                if (it[0] == "00") {
                    (if (it[1] == "00") "" else "${it[1].toInt()}m") + if (it[2] == "00") "" else "${it[2].toInt()}s"
                } else {
                    (if (it[0] == "00") "" else "${it[0].toInt()}h") + if (it[1] == "00") "" else "${it[1].toInt()}m"
                }
            }
            itemBinding.tvDuration.text = record.timeDurationFormat
            if (record.isP6Fit) {
                itemBinding.tvPower.visibleGone()
            } else {
                // Other records show power only when it is positive. A zero power leaves the row
                // on its layout background and hides the label.
                if (record.power > 0) {
                    itemBinding.tvPower.visible()
                    itemBinding.tvPower.text = "${record.power}w"
                    itemBinding.tvPower.setTextColor(ResUtil.getColor(
                        CourseCalculateTool.getSharePowerIntervalTextColor(CourseCalculateTool.getPowerInterval(record.power.toDouble()))))
                    itemBinding.rlRecord.setBackgroundColor(ResUtil.getColor(
                        CourseCalculateTool.getSharePowerIntervalColorTransparent(CourseCalculateTool.getPowerInterval(record.power.toDouble()))))
                } else {
                    itemBinding.tvPower.visibleGone()
                }
            }
            if (record.heartRate > 0) {
                itemBinding.tvHeartRate.text = "${record.heartRate}bpm"
                itemBinding.tvHeartRate.visible()
            } else {
                itemBinding.tvHeartRate.visibleGone()
            }

            container.addView(itemBinding.root)
        }


        override fun getItemCount(): Int {
            return dayInfoList.size
        }

        /**
         * Copies the list, but the DayInfo objects are shared. setWeekInfo's writes to recordList
         * therefore also change the activity's weekDayInfoList.
         */
        fun setDataList(dataList: List<DayInfo>) {
            dayInfoList.clear()
            dayInfoList.addAll(dataList)
            notifyDataSetChanged()
        }

        /**
         * Matches each summary day to a cell by building year/MM/dd with zero padding; month 3,
         * day 7 gives year/03/07. Matching cells get a fresh copy of the records. A day with no
         * records leaves any earlier list in place, and a null or empty summary changes nothing.
         */
        fun setWeekInfo(weekInfo: WeekSummaryRecordInfo) {
            if (!weekInfo.dataList.isNullOrEmpty()) {
                weekInfo.dataList?.forEach { day ->
                    dayInfoList.forEach { dayInfo ->
                        if (day.day == "${dayInfo.year}/${
                                String.format(
                                    Locale.US,
                                    "%02d",
                                    dayInfo.month
                                )
                            }/${String.format(Locale.US, "%02d", dayInfo.dayText.toInt())}"
                        ) {
                            if (!day.recordList.isNullOrEmpty()) {
                                dayInfo.recordList = ArrayList()
                                dayInfo.recordList?.addAll(day.recordList!!)
                            }
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Each row is one week of the month grid. Cells with empty dayText are padding: they are made
     * invisible but keep their space.
     */
    class MonthAdapter : RecyclerView.Adapter<MonthAdapter.MonthHolder>() {
        private val dayInfoList = ArrayList<List<DayInfo>>()

        inner class MonthHolder(var binding: ItemRecordShareMonthBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            return MonthHolder(
                ItemRecordShareMonthBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        /**
         * Child order is fixed: 0 is the day number, 1 the distance and 2 the unit label, which
         * shows only when a distance exists. For non-kilometre units the label text is set to
         * "mi", including on padding cells. This method never sets it back.
         */
        private fun setViewState(info: DayInfo, layout: LinearLayout) {
            if (info.dayText.isEmpty()) {
                layout.inVisible()
            } else {
                layout.visible()
                (layout.getChildAt(0) as RTextView).text = info.dayText
                (layout.getChildAt(1) as TextView).text = info.distance
                if (!info.distance.isNullOrEmpty()) {
                    (layout.getChildAt(2) as TextView).visible()
                } else {
                    (layout.getChildAt(2) as TextView).inVisible()
                }
            }
            if (GlobalValue.unitType != 0) {
                (layout.getChildAt(2) as TextView).text = "mi"
            }
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val list = dayInfoList[position]
            // Only the last row hides its divider.
            if (position == dayInfoList.size - 1) {
                holder.binding.divider.inVisible()
            } else {
                holder.binding.divider.visible()
            }
            setViewState(list[0], holder.binding.llOne)
            setViewState(list[1], holder.binding.llTwo)
            setViewState(list[2], holder.binding.llThree)
            setViewState(list[3], holder.binding.llFour)
            setViewState(list[4], holder.binding.llFive)
            setViewState(list[5], holder.binding.llSix)
            setViewState(list[6], holder.binding.llSeven)
        }

        override fun getItemCount(): Int {
            return dayInfoList.size
        }

        fun setDataList(dataList: List<List<DayInfo>>) {
            dayInfoList.clear()
            dayInfoList.addAll(dataList)
            notifyDataSetChanged()
        }

        /**
         * Sums each matched day's record distances, treating null as 0, and stores the converted
         * total with one decimal. For example, 12.3 and 5.04 sum to 17.34, which shows as "17.3"
         * if formatKiloMeter returns it unchanged. Padding cells are skipped, because their empty
         * dayText would fail toInt.
         */
        fun setMonthInfo(monthInfo: MonthSummaryRecordInfo) {
            if (!monthInfo.dataList.isNullOrEmpty()) {
                monthInfo.dataList?.forEach { day ->
                    dayInfoList.forEach {
                        it.forEach { dayInfo ->
                            if (dayInfo.dayText.isNotEmpty()) {
                                if (day.day == "${dayInfo.year}/${
                                        String.format(
                                            Locale.US,
                                            "%02d",
                                            dayInfo.month
                                        )
                                    }/${String.format(
                                        Locale.US,
                                        "%02d",
                                        dayInfo.dayText.toInt()
                                    )}"
                                ) {
                                    if (!day.recordList.isNullOrEmpty()) {
                                        var totalDistance = 0f
                                        day.recordList?.forEach { record ->
                                            totalDistance += record.distance?.toFloat() ?: 0f
                                        }
                                        dayInfo.distance = String.format(
                                            Locale.US,
                                            "%.1f",
                                            UnitUtil.formatKiloMeter(totalDistance).toFloat()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }


    /**
     * A non-cancellable alert whose confirm button asks for the permissions again through the
     * dispatcher.
     */
    fun showDenied() {
        alertDialog(getString(com.oblebex.rider.R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                this@RecordShareActivity.checkPermissionStateWithPermissionCheck()
            }
        }
    }

    /**
     * No rationale is shown to the user; the system request continues at once.
     */
    fun showRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * If the permissions are still missing, it offers to open the app settings or cancel.
     * Otherwise it restarts the flow from checkPermission.
     */
    @SuppressLint("CheckResult")
    fun onNeverAskAgain() {
        if (!PermissionUtils.hasSelfPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            alertDialog(getString(com.oblebex.rider.R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(mActivity)
                }
                setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.cancel() }
            }
        } else {
            checkPermission()
        }
    }

    /**
     * The two-argument call resolves to the dispatcher extension, because this member override
     * takes three arguments.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
