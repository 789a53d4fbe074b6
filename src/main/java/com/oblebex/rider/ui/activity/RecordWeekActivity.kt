/*
 * Builds a record browser with two synchronised pagers over the same days, taken from
 * DateUtil.getAllWeeksToNow(2010): vpWeek shows one week per page and vpDay shows one day per
 * page. The clicked day and the cached month summary are read from AppGlobalValue at startup. A
 * change of day or week updates the date label, and when the year or month changes it asks
 * UserDataViewModel for that month; the observed result is pushed into both adapters. Each pager
 * callback unregisters the other pager's callback while it moves that pager, then registers it
 * again, so a programmatic move does not echo back. Record delete and edit events patch the cached
 * month data in place, and onPause stores the last year and month in GlobalValue.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.oblebex.rider.adapter.DayAdapter
import com.oblebex.rider.adapter.WeekendAdapter
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityRecordWeekBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.TotalMonthInfo
import com.oblebex.rider.entity.event.DeleteRecordEvent
import com.oblebex.rider.entity.event.EditRecordEvent
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.ui.fragment.DayInfo
import com.oblebex.rider.utils.DateUtil
import com.alderia.andbase.registerEvent

class RecordWeekActivity : BaseBindingActivity<ActivityRecordWeekBinding>() {
    /**
     * Both callbacks are kept in fields so that each one can detach and reattach the other around
     * programmatic page changes.
     */
    private lateinit var vpWeekendPageChangeCallback: ViewPager2.OnPageChangeCallback
    private lateinit var vpDayPageChangeCallback: ViewPager2.OnPageChangeCallback
    private var clickedDayInfo: DayInfo? = null
    private var totalMonthInfo: TotalMonthInfo? = null
    private lateinit var weekendAdapter: WeekendAdapter
    private lateinit var dayAdapter: DayAdapter
    private val mUserDataViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[UserDataViewModel::class.java]
    }
    /**
     * currentYear and currentMonth hold the month whose info was last requested, so loadMonthInfo
     * runs only when a selection crosses into another month.
     */
    private var currentYear=0
    private var currentMonth=0
    private var currentWeekPosition=0
    private var currentDayPosition=0
    /**
     * These direction codes are only compared with each other in the day callback.
     */
    private var SLIDE_NONE=0x00;
    private val SLIDE_LEFT=11
    private val SLIDE_RIGHT=22
    /**
     * The index arithmetic below assumes every week holds seven days, so a day's index in dayList
     * equals 7 * week index + index within the week.
     */
    private val weekList = arrayListOf<List<DayInfo>>()
    private val dayList=arrayListOf<DayInfo>()
    /**
     * Stays -1 until a day matching clickedDayInfo is found in weekList.
     */
    private var selectedWeek = -1
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.imgBack.setOnClickListener(debounce(200L) {
            finish()
        })
        mBinding.imgShare.setOnClickListener(debounce(500L) {
            startActivity(Intent(this, RecordShareActivity::class.java))
        })
        mBinding.imgAnalysis.setOnClickListener(debounce(500L) {
            startActivity(Intent(this, RecordAnalysisActivity::class.java))
        })
        AppGlobalValue.clickedDayInfo?.let {
            clickedDayInfo = it
        }
        AppGlobalValue.totalMonthInfo?.let {
            totalMonthInfo = it
        }
        // Without a clicked day, no adapters or listeners are set up and the pagers stay empty.
        if (clickedDayInfo == null) return
        weekList.addAll(DateUtil.getAllWeeksToNow(2010))
        var initDayPosition=0;
        // Flatten the weeks into a day list and mark the clicked day as selected
        weekList.forEachIndexed { index, list ->
            list.forEach { dayInfo ->
                dayList.add(dayInfo)
                // A day matches on year, month and dayText. On a match, selectedWeek and
                // initDayPosition record where it sits, and if several days match, the last one
                // wins.
                dayInfo.selected = dayInfo.year == clickedDayInfo!!.year && dayInfo.month == clickedDayInfo!!.month && dayInfo.dayText == clickedDayInfo!!.dayText
                if (dayInfo.selected) {
                    selectedWeek = index
                    initDayPosition=dayList.size-1
                }
            }
        }
        mBinding.tvDate.text = "${clickedDayInfo!!.year}/${clickedDayInfo!!.month}"
        // The month comes from the first day of the selected week, not from the clicked day. If
        // the week starts in month 3 and the clicked day is in month 4, the label shows month 4
        // while currentMonth is 3.
        currentYear = weekList[selectedWeek][0].year
        currentMonth = weekList[selectedWeek][0].month

        weekendAdapter = WeekendAdapter { dayInfo, position ->
            clickedDayInfo = dayInfo
            mBinding.tvDate.text = "${dayInfo.year}/${dayInfo.month}"
          if(currentYear!=dayInfo.year||currentMonth!=dayInfo.month)
          {
              currentYear=dayInfo.year
              currentMonth=dayInfo.month
           loadMonthInfo(currentYear, currentMonth)
            // This maps a tap in the week strip to a flat day index: with selectedWeek 5 and
            // position 2 it gives 37. coerceAtLeast(0) keeps the offset from going negative while
            // selectedWeek is -1.
            currentDayPosition=(7*selectedWeek).coerceAtLeast(0)+position
              mBinding.vpDay.setCurrentItem(currentDayPosition, false)
          }else{
              currentDayPosition=(7*selectedWeek).coerceAtLeast(0)+position
              mBinding.vpDay.setCurrentItem(currentDayPosition, false)
          }
        }
        weekendAdapter.setDataList(weekList)
        mBinding.vpWeek.adapter = weekendAdapter
        mBinding.vpWeek.setCurrentItem(selectedWeek, false)
        weekendAdapter.setMonthInfo(totalMonthInfo,mBinding.vpWeek.currentItem)
        dayAdapter = DayAdapter(this) {
            val intent = Intent(this, RecordDetailActivity::class.java)
            intent.putExtra("record", it)
            startActivity(intent)
        }
        // The day adapter receives -1 as its position on this first call, before vpDay has a
        // current item.
        dayAdapter.setMonthInfo(totalMonthInfo, -1)
        dayAdapter.setDataList(dayList);
        mBinding.vpDay.adapter = dayAdapter
        mBinding.vpDay.setCurrentItem(initDayPosition, false)
        currentDayPosition=initDayPosition
     
        vpWeekendPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == selectedWeek) return

                // Detach the day pager listener so moving it here does not feed back into the week pager
                mBinding.vpDay.unregisterOnPageChangeCallback(vpDayPageChangeCallback)
                currentWeekPosition=position
                weekList[selectedWeek].forEach {
                    it.selected=false
                }
                selectedWeek=position
                weekList[selectedWeek][0].selected=true;
                weekendAdapter.refreshItem(position)
                currentDayPosition=(7*selectedWeek).coerceAtLeast(0)
                mBinding.vpDay.setCurrentItem(currentDayPosition, false)
                mBinding.tvDate.text = "${weekList[position][0].year}/${weekList[position][0].month}"
                if(currentYear!=weekList[position][0].year||currentMonth!=weekList[position][0].month)
                {
                    currentYear=weekList[position][0].year
                    currentMonth=weekList[position][0].month
                    loadMonthInfo(currentYear, currentMonth)
                }
                mBinding.vpDay.registerOnPageChangeCallback(vpDayPageChangeCallback)
            }
        }
        mBinding.vpWeek.registerOnPageChangeCallback(vpWeekendPageChangeCallback)
        vpDayPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Detach the week pager listener so moving it here does not feed back into the day pager
                mBinding.vpWeek.unregisterOnPageChangeCallback(vpWeekendPageChangeCallback)
                // The direction must be found before currentDayPosition is overwritten on the next
                // line, since it compares against the previous page.
                val  slideDirection=if (position > currentDayPosition) SLIDE_RIGHT else if (position < currentDayPosition) SLIDE_LEFT else SLIDE_NONE
                currentDayPosition=position
                val dayInfo = dayList[position]
                mBinding.tvDate.text = "${dayInfo.year}/${dayInfo.month}"
                if(currentYear!=dayInfo.year||currentMonth!=dayInfo.month)
                {
                    currentYear=dayInfo.year
                    currentMonth=dayInfo.month
                    loadMonthInfo(currentYear, currentMonth)
                }
                // Swiping right from index 13 to index 14 lands on a week's first day (14 % 7 ==
                // 0), so the selected week moves from 1 to 2 and the strip scrolls to follow it.
                if(position%7==0&&slideDirection==SLIDE_RIGHT)
                {
                    weekList[selectedWeek].forEach { it.selected = false }
                    selectedWeek+=1
                    weekList[selectedWeek].forEach { it.selected = false }

                    weekList[selectedWeek][0].selected=true
                    mBinding.vpWeek.setCurrentItem(selectedWeek, true)
                    weekendAdapter.refreshItem(selectedWeek)
                }
                else if(position%7==6&&slideDirection==SLIDE_LEFT)
                {
                    // Swiping left from index 14 to index 13 lands on a week's last day (13 % 7 ==
                    // 6), so the previous week becomes selected with its seventh day highlighted.
                    weekList[selectedWeek].forEach { it.selected = false }
                    selectedWeek-=1
                    weekList[selectedWeek].forEach { it.selected = false }

                    weekList[selectedWeek][6].selected=true
                    mBinding.vpWeek.setCurrentItem(selectedWeek, true)
                    weekendAdapter.refreshItem(selectedWeek)
                }
                else{
                    // For a move that stays inside the week, only the day equal to the current
                    // page stays selected.
                    weekList[selectedWeek].forEach { it.selected = dayInfo.year==it.year&&dayInfo.month==it.month&&dayInfo.dayText==it.dayText }
                    weekendAdapter.refreshItem(selectedWeek)
                }
                mBinding.vpWeek.registerOnPageChangeCallback(vpWeekendPageChangeCallback)
            }
        }
        mBinding.vpDay.registerOnPageChangeCallback(vpDayPageChangeCallback)
        //event
        registerEvent(DeleteRecordEvent::class, { event ->
            totalMonthInfo?.currentMonthInfo?.dataList?.let { dayInfoList ->
                dayInfoList.forEach { dayInfo ->
                    dayInfo.recordList?.let { recordList ->
                        val tempList = arrayListOf<Record>()
                        // The day's list is rebuilt without the record whose id matches the
                        // deleted one, and the new list replaces the old one.
                        recordList.forEach {
                            if (it.id != event.record.id) tempList.add(it)
                        }
                        dayInfo.recordList = tempList
                    }
                }
            }
            // The day adapter is refreshed with the patched month data at the page it is currently
            // showing.
            dayAdapter.setMonthInfo(totalMonthInfo,mBinding.vpDay.currentItem)
        })
        registerEvent(EditRecordEvent::class, { event ->
            totalMonthInfo?.currentMonthInfo?.dataList?.let { dayInfoList ->
                dayInfoList.forEach { dayInfo ->
                    dayInfo.recordList?.let { recordList ->
                        recordList.forEach {
                            // Only the name of a matching record is changed. Records of months
                            // that are not cached are left as they are.
                            if (it.id == event.id) it.name = event.name
                        }
                    }
                }
            }
            dayAdapter.setMonthInfo(totalMonthInfo,mBinding.vpDay.currentItem)
        })
        // Results requested through loadMonthInfo arrive here, replace totalMonthInfo, and are
        // handed to both adapters at their current positions.
        mUserDataViewModel.getMonthInfo().observe(this) { result ->
            totalMonthInfo = result
            weekendAdapter.setMonthInfo(totalMonthInfo,mBinding.vpWeek.currentItem)
            dayAdapter.setMonthInfo(totalMonthInfo,mBinding.vpDay.currentItem)
        }
    }

    /**
     * Nothing is returned here; the fetched month reaches the screen only through the LiveData
     * observed in initView.
     */
    private fun loadMonthInfo(year: Int, month: Int) {
        mUserDataViewModel.getMonthInfo(this, year, month)
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        // This runs on every pause, so GlobalValue always holds the last month shown here.
        GlobalValue.weekYear = currentYear
        GlobalValue.weekMonth = currentMonth
    }
}
