/*
 * Acts as the screen-facing layer over DeviceRepo for ride records, courses, weekly and monthly
 * statistics, power summaries, device names, feedback and FIT files. Most methods pass the
 * activity and two lambdas to the repository. The success lambda either posts the result into one
 * of the LiveData fields exposed by the getter overloads or forwards it to a caller's Consumer,
 * and the failure lambda usually shows a toast. The month calendar path is the involved one.
 * getMonthInfo reads cached month, day and record rows from the local database on an io thread and
 * shapes them with loadMonthRecordInfo, then posts them, and a later network result passes through
 * notifyMonthInfo and replaces them. Record and course paging keep their next page number in
 * fields that refresh calls reset.
 */
package com.oblebex.rider.model.devices

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.CoursePageInfo
import com.oblebex.rider.entity.MonthStatistics
import com.oblebex.rider.entity.MonthSummaryRecordInfo
import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.entity.PowerInfo
import com.oblebex.rider.entity.RateZ
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.RecordMonthInfo
import com.oblebex.rider.entity.RecordWeekData
import com.oblebex.rider.entity.SuperPower
import com.oblebex.rider.entity.TotalMonthInfo
import com.oblebex.rider.entity.WeekStatistics
import com.oblebex.rider.entity.WeekSummaryRecordInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.className
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.local.db.ObleBexDatabase
import com.oblebex.rider.repo.local.db.DayInfoDao
import com.oblebex.rider.repo.local.db.RecordInfoDao
import com.oblebex.rider.repo.network.api.entity.DeviceNameInfo
import com.oblebex.rider.repo.network.api.entity.MonthTargetReq
import com.oblebex.rider.repo.network.api.entity.PowerSummaryReq
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

class UserDataViewModel : BaseViewModel() {

    companion object {
        private val TAG = "UserDataViewModel"
    }

    /**
     * Bound to the main looper, so getMonthInfo can schedule its delayed network refresh and show
     * error toasts from inside its io-thread block.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    private val deviceRepo: DeviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    private val recordWeekData = MutableLiveData<RecordWeekData>()
    private val recordList = MutableLiveData<List<Record>>()
    /**
     * Each successful page replaces the value, so this holds only the latest page of courses and
     * never a growing list; observers that show all pages must append them themselves.
     */
    private val courseList = UnPeekLiveData<List<CourseModel>>()
    private val monthInfo = MutableLiveData<TotalMonthInfo>()
    private val weekSummaryInfo = MutableLiveData<WeekSummaryRecordInfo>()
    private val monthSummaryInfo = MutableLiveData<MonthSummaryRecordInfo>()
    private val monthStatisticsInfo = MutableLiveData<MonthStatistics>()
    private val weekStatisticsInfo = MutableLiveData<WeekStatistics>()

    /**
     * Two LiveData fed by the same repository call let two different PowerSummaryReq queries stay
     * on screen at once without overwriting each other.
     */
    private val powerSummaryInfoOne = MutableLiveData<List<SuperPower>>()
    private val powerSummaryInfoTwo = MutableLiveData<List<SuperPower>>()

    private val newRecord = MutableLiveData<List<PowerInfo>>()

    private val _filePath = MutableLiveData<String>()

    /**
     * Null is allowed so that fitToNote can publish null as its failure result.
     */
    var noteInfoId = UnPeekLiveData.Builder<NoteInfoId>().setAllowNullValue(true).create()

    /**
     * Passing refresh = true restarts at page 1. The counter only advances when a page has items,
     * so after an empty page the next call asks for the same page again. success runs even when
     * the response carries no data.
     */
    fun getCourseList(activity: RxAppCompatActivity?, success: Consumer<String>, fail: Consumer<String>, refresh: Boolean) {
        if (refresh) {
            courseListListPageNo = 1
        }
        deviceRepo.getCourseList(activity, courseListListPageNo, {
            val info: CoursePageInfo? = it.data
            if (info != null) {
                if (info.records != null) {
                    if (info.records!!.isNotEmpty()) {
                        courseListListPageNo++
                    }
                    courseList.postValue(info.records)
                }
            }

            success.accept("")
        }, {
            // The error message is only toasted; fail receives an empty string, not the message.
            ToastUtil.showShort(it.errorMessage)
            fail.accept("")
        })

    }

    /**
     * Failures are ignored, and a null payload leaves the previous value in place.
     */
    fun getRecordWeekData(activity: RxAppCompatActivity?) {
        deviceRepo.getRecordWeekData(activity, {
            if (it.data != null) {
                recordWeekData.postValue(it.data)
            }
        }, {

        })
    }

    /**
     * Unlike getRecordWeekData, this posts data even when it is null, so observers must handle
     * null.
     */
    fun getWeekStatistics(activity: RxAppCompatActivity?, date: String) {
        deviceRepo.getWeekStatistics(activity, date, {
            weekStatisticsInfo.postValue(it.data)
        }, {
            ToastUtil.showShort(it.errorMessage)
        })
    }

    fun getMonthStatistics(activity: RxAppCompatActivity?, date: String) {
        deviceRepo.getMonthStatistics(activity, date, {
            monthStatisticsInfo.postValue(it.data)
        }, {
            ToastUtil.showShort(it.errorMessage)
        })
    }

    /**
     * Builds "year/MM" keys for the requested month and its two neighbours, wrapping across years:
     * with month = 1 the previous key is (year-1)/12 and the next is year/02, and with month = 12
     * the next key is (year+1)/01. With postToLiveData = false the data is fetched and shaped but
     * monthInfo is left untouched.
     */
    fun getMonthInfo(
        activity: RxAppCompatActivity,
        year: Int,
        month: Int,
        forceRefresh: Boolean = false,
        postToLiveData: Boolean = true
    ) {
        val prevYear = if (month == 1) year-1 else year
        val prevMonth = if (month==1) 12 else month-1
        val nextYear = if (month==12) year+1 else year
        val nextMonth = if (month==12) 1 else month+1

        // Locale.US keeps the zero-padded digits ASCII whatever the device locale is. These
        // strings are used as database keys and are compared against the month field returned by
        // the server in notifyMonthInfo.
        val currentMonthDate = "$year/${String.format(Locale.US,"%02d",month)}"
        val prevMonthDate = "${prevYear}/${String.format(Locale.US,"%02d",prevMonth)}"
        val nextMonthDate = "${nextYear}/${String.format(Locale.US,"%02d",nextMonth)}"

        // The database reads block, so the whole block runs on Schedulers.io, and the stream is
        // cut off when the activity is destroyed.
        Observable
            .create<String> {
                val monthInfoDao = ObleBexDatabase.getInstance().monthInfoDao()
                val dayinfoDao = ObleBexDatabase.getInstance().dayInfoDao()
                val recordInfoDao = ObleBexDatabase.getInstance().recordInfoDao()

                val currentMonthDb = monthInfoDao.getMonthInfo(currentMonthDate)
                val prevMonthDb = monthInfoDao.getMonthInfo(prevMonthDate)
                val nextMonthDb = monthInfoDao.getMonthInfo(nextMonthDate)

                // Cached path: the current month must be in the database and forceRefresh must be
                // false. Missing neighbour months just stay null in TotalMonthInfo. If the current
                // month is missing, or forceRefresh is set, the cache is skipped and only the
                // network result is posted.
                if (currentMonthDb != null && !forceRefresh) {
                    loadMonthRecordInfo(currentMonthDate, dayinfoDao, recordInfoDao, currentMonthDb)
                    if (prevMonthDb != null)
                        loadMonthRecordInfo(prevMonthDate, dayinfoDao, recordInfoDao, prevMonthDb)
                    if (nextMonthDb != null)
                        loadMonthRecordInfo(nextMonthDate, dayinfoDao, recordInfoDao, nextMonthDb)

                    val totalMonthInfo = TotalMonthInfo()

                    totalMonthInfo.currentMonthInfo = currentMonthDb
                    totalMonthInfo.prevMonthInfo = prevMonthDb
                    totalMonthInfo.nextMonthInfo = nextMonthDb

                    if (postToLiveData) {
                        monthInfo.postValue(totalMonthInfo)
                    }

                    //get month data from network
                    mainHandler.postDelayed({
                        // This runs 1000 ms after the cached data is posted. Its result goes
                        // through notifyMonthInfo, which replaces the cached value only if the
                        // server's first month matches currentMonthDate. Failures here are silent.
                        deviceRepo.getMonthRecordInfo(activity, currentMonthDate, true, { resp ->
                            resp.data?.let { notifyMonthInfo(it, currentMonthDate, postToLiveData) }
                        }, {

                        })
                    }, 1000L)
                } else {
                    deviceRepo.getMonthRecordInfo(activity, currentMonthDate, false, { resp ->
                        if (resp.data != null) {
                            notifyMonthInfo(resp.data!!, currentMonthDate, postToLiveData)
                        }
                    }, {
                        // The toast is posted to the main looper instead of being shown directly
                        // from the callback.
                        mainHandler.post {
                            ToastUtil.showShort(it.errorMessage)
                        }
                    })
                }

                // Emitted once the lookups have started. Network results arrive later through the
                // repository callbacks, not through this stream, so the empty subscriber has
                // nothing to do.
                it.onNext("success")
            }
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
    }

    fun getPowerSummaryInfoOne(activity: RxAppCompatActivity?, req: PowerSummaryReq) {
        deviceRepo.getPowerSummaryInfo(activity, req, { r ->
            powerSummaryInfoOne.postValue(r.data)
        }, {
            ToastUtil.showShort(it.errorMessage)
        })
    }

    fun getPowerSummaryInfoTwo(activity: RxAppCompatActivity?, req: PowerSummaryReq) {
        deviceRepo.getPowerSummaryInfo(activity, req, { r ->
            powerSummaryInfoTwo.postValue(r.data)
        }, {
            ToastUtil.showShort(it.errorMessage)
        })
    }

    fun getNewRecord(activity: RxAppCompatActivity?) {
        deviceRepo.getNewRecord(activity, { r ->
            newRecord.postValue(r.data)
        }, {
            ToastUtil.showShort(it.errorMessage)
        })
    }


    /**
     * Compares "year/month" strings numerically: it returns 0 when monthDate1 is earlier and 1
     * when it is the same or later. For example, Y/12 against (Y+1)/01 returns 0 because the years
     * differ. Input that does not split into two parts, or that has non-numeric parts, returns -1,
     * and notifyMonthInfo then leaves that month unassigned.
     */
    private fun compareMonth(monthDate1: String, monthDate2: String): Int {
        try {
            val d1 = monthDate1.split("/")
            val d2 = monthDate2.split("/")
            if (d1.size == 2 && d2.size == 2) {
                if (d1[0].toInt() < d2[0].toInt())
                    return 0 //month1 < month2
                else if (d1[0].toInt() == d2[0].toInt()) {
                    if (d1[1].toInt() < d2[1].toInt()) {
                        return 0
                    } else {
                        return 1
                    }
                } else if (d1[0].toInt() > d2[0].toInt()) {
                    return 1
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1

    }

    /**
     * Mutates dbMonthInfo and its records in place. For every day stored under the month key it
     * attaches that day's records that are not deleted, replaces dataList with those days, then
     * fills in the zone arrays and the display duration of each record.
     */
    private fun loadMonthRecordInfo(
        currentMonthDate: String,
        infoDao: DayInfoDao,
        recordDao: RecordInfoDao,
        dbMonthInfo: RecordMonthInfo
    ) {
        val days = infoDao.getAllDayInfoWithMonth(currentMonthDate)
        for (day in days) {
            val recordsWithoutDelete =
                recordDao.getAllRecordInfoWithDay(monthDate = day.month, day = day.day)
            // Only records whose deleted flag equals false are kept for display.
            val records = recordsWithoutDelete.filter { record ->
                record.deleted == false
            }
            day.recordList = ArrayList<Record>().apply {
                addAll(records)
            }
        }

        dbMonthInfo.dataList = ArrayList()
        dbMonthInfo.dataList?.addAll(days)

        //parse all record data
        dbMonthInfo.dataList?.forEach { dayData ->
            dayData.recordList?.forEach { recordData ->
                val timeArray = recordData.exerciseTime!!.split(":")
                // The comma-separated power zones fill a 7-slot array that starts as RateZ(0, "")
                // entries. For example, "10,20" gives Z1 = 10 and Z2 = 20, and the other five
                // slots stay zero with no label. An empty string leaves powerObj as it was.
                if (recordData.powerZString.isNotEmpty()) {
                    val zArray = Array(7) { RateZ(0f, "") }
                    recordData.powerObj = zArray
                    recordData.powerZString.split(",").forEachIndexed { index, s ->
                        recordData.powerObj!![index] = RateZ(s.toFloat(), "Z${index + 1}")
                    }
                }
                // The same parsing as for power zones, but heart-rate zones use a 5-slot array.
                if (recordData.heartRateZString.isNotEmpty()) {
                    val heartZArray = Array(5) { RateZ(0f, "") }
                    recordData.heartRateObj = heartZArray
                    recordData.heartRateZString.split(",").forEachIndexed { index, s ->
                        recordData.heartRateObj!![index] = RateZ(s.toFloat(), "Z${index + 1}")
                    }
                }
                // exerciseTime is read as HH:MM:SS, and zero parts are dropped. With no hours,
                // minutes and seconds are shown: "00:05:07" becomes "5m7s", "00:05:00" becomes
                // "5m", and "00:00:00" becomes an empty string. With hours, seconds are dropped,
                // so "01:02:30" becomes "1h2m". toInt strips the leading zero from "05".
                recordData.timeDurationFormat = if (timeArray[0] == "00") {
                    val min = if (timeArray[1] == "00") {
                        ""
                    } else {
                        "${timeArray[1].toInt()}m"
                    }
                    val sec = if (timeArray[2] == "00") {
                        ""
                    } else {
                        "${timeArray[2].toInt()}s"
                    }
                    "${min}${sec}"
                } else {
                    val hour = if (timeArray[0] == "00") {
                        ""
                    } else {
                        "${timeArray[0].toInt()}h"
                    }
                    val min = if (timeArray[1] == "00") {
                        ""
                    } else {
                        "${timeArray[1].toInt()}m"
                    }
                    "${hour}${min}"
                }
            }
        }
    }

    /**
     * Accepts a server month list only if its first element is the requested month, and then posts
     * it as the current month. Any other month in the list is placed as previous or next by
     * comparing it with the first. The parameter shadows the LiveData field, which is why the post
     * at the end uses this.monthInfo.
     */
    private fun notifyMonthInfo(
        monthInfo: List<RecordMonthInfo>,
        currentMonthDate: String,
        postToLiveData: Boolean
    ) {
        LogHelper.logd(this.className(),"monthDate = $currentMonthDate")
        // An empty response leaves the displayed month unchanged.
        if (monthInfo.isEmpty()) {
            return
        }
        LogHelper.logd(monthInfo.className(), "first month data = ${monthInfo[0].month}")

        if (monthInfo[0].month == currentMonthDate) {

            // This formats durations exactly as loadMonthRecordInfo does, but it neither parses
            // zone strings nor filters deleted records; the server data is used as received.
            monthInfo[0].dataList?.forEach { dayData ->
                dayData.recordList?.forEach { recordData ->
                    val timeArray = recordData.exerciseTime!!.split(":")

                    recordData.timeDurationFormat = if (timeArray[0] == "00") {
                        val min = if (timeArray[1] == "00") {
                            ""
                        } else {
                            "${timeArray[1].toInt()}m"
                        }
                        val sec = if (timeArray[2] == "00") {
                            ""
                        } else {
                            "${timeArray[2].toInt()}s"
                        }
                        "${min}${sec}"
                    } else {
                        val hour = if (timeArray[0] == "00") {
                            ""
                        } else {
                            "${timeArray[0].toInt()}h"
                        }
                        val min = if (timeArray[1] == "00") {
                            ""
                        } else {
                            "${timeArray[1].toInt()}m"
                        }
                        "${hour}${min}"
                    }
                }
            }

            val totalMonthInfo = TotalMonthInfo()
            totalMonthInfo.currentMonthInfo = monthInfo[0]

            // Example: the list [Y/05, Y/04, Y/06] makes index 1 compare as 0, so it becomes prev,
            // and index 2 compare as 1, so it becomes next. A one-element list sets only the
            // current month, and entries past index 2 are ignored.
            if (monthInfo.size == 2) {
                if (compareMonth(monthInfo[1].month, monthInfo[0].month) == 0) {
                    totalMonthInfo.prevMonthInfo = monthInfo[1]
                } else if (compareMonth(monthInfo[1].month, monthInfo[0].month) == 1) {
                    totalMonthInfo.nextMonthInfo = monthInfo[1]
                }
            }
            if (monthInfo.size == 3) {
                if (compareMonth(monthInfo[1].month, monthInfo[0].month) == 0) {
                    totalMonthInfo.prevMonthInfo = monthInfo[1]
                } else if (compareMonth(monthInfo[1].month, monthInfo[0].month) == 1) {
                    totalMonthInfo.nextMonthInfo = monthInfo[1]
                }
                if (compareMonth(monthInfo[2].month, monthInfo[0].month) == 0) {
                    totalMonthInfo.prevMonthInfo = monthInfo[2]
                } else if (compareMonth(monthInfo[2].month, monthInfo[0].month) == 1) {
                    totalMonthInfo.nextMonthInfo = monthInfo[2]
                }
            }
            if (postToLiveData)
                this.monthInfo.postValue(totalMonthInfo)
        }
    }

    /**
     * Unlike getCourseList, the page counter advances whenever data is non-null, even when the
     * page is empty. The value posted is only that page's records.
     */
    fun getRecordList(activity: RxAppCompatActivity?, success: Consumer<String>? = null, fail: Consumer<String>? = null, refresh: Boolean) {
        if (refresh) {
            recordListPageNo = 1
        }
        deviceRepo.getRecordList(activity, recordListPageNo, {
            it.data?.let { record ->
                recordListPageNo++
                recordList.postValue(record.records)
            }
            success?.accept("")
        }, {
            ToastUtil.showShort(it.errorMessage)
            fail?.accept("")
        })
    }

    /**
     * These are the next page numbers to request. The refresh flag resets them to 1, and the
     * success callbacks advance them.
     */
    private var recordListPageNo = 1
    private var courseListListPageNo = 1

    fun getWeekSummaryRecordInfo(activity: RxAppCompatActivity?, date: String) {
        deviceRepo.getWeekSummaryRecordInfo(activity, date, {
            weekSummaryInfo.postValue(it.data)
        }, {
            ToastUtil.showShort(it.errorMessage)
        })
    }

    fun getMonthSummaryRecordInfo(activity: RxAppCompatActivity?, date: String) {
        deviceRepo.getMonthSummaryRecordInfo(activity, date, {
            monthSummaryInfo.postValue(it.data)
        }, {
            ToastUtil.showShort(it.errorMessage)
        })
    }

    /**
     * Both outcomes go to the caller. The detail is passed as the repository returns it, and on
     * failure the error message is passed.
     */
    fun getRecordDetail(activity: RxAppCompatActivity?, recordId: String, success: Consumer<Record>, fail: Consumer<String>) {
        deviceRepo.getRecordDetail(activity, recordId, {
            success.accept(it.data)
        }, {
            fail.accept(it.errorMessage)
        })
    }

    fun deleteRecord(activity: RxAppCompatActivity?, recordId: String, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.deleteRecord(activity, recordId, {
            success.accept("")
        }, {
            fail.accept(it.errorMessage)
        })
    }

    /**
     * Failure reaches the caller as an empty string, and the repository's error message is
     * discarded. updateCourse and deleteCourse behave the same way.
     */
    fun saveCourse(activity: RxAppCompatActivity?, courseModel: CourseModel, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.saveCourse(activity, courseModel, {
            success.accept("")
        }, {
            fail.accept("")
        })
    }

    fun updateCourse(activity: RxAppCompatActivity?, courseModel: CourseModel, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.updateCourse(activity, courseModel, {
            success.accept("")
        }, {
            fail.accept("")
        })
    }

    fun deleteCourse(activity: RxAppCompatActivity?, courseModel: CourseModel, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.deleteCourse(activity, courseModel, {
            success.accept("")
        }, {
            fail.accept("")
        })
    }

    /**
     * When the response has no data, neither success nor fail is called.
     */
    fun queryCourse(activity: RxAppCompatActivity?, courseId: String, success: Consumer<CourseModel>, fail: Consumer<String>) {
        deviceRepo.queryCourse(activity, courseId, {
            if (it.data != null) {
                success.accept(it.data)
            }
        }, {
            fail.accept("")
        })
    }

    fun editRecordName(activity: RxAppCompatActivity?, recordId: String, name: String, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.editRecordName(activity, recordId, name, {
            success.accept("")
        }, { e ->
            fail.accept(e.errorMessage)
        })
    }

    fun fetchDeviceName(activity: RxAppCompatActivity?, deviceAddress: String, success: Consumer<DeviceNameInfo>, fail: Consumer<String>) {
        deviceRepo.fetchDeviceName(activity, deviceAddress, {
            success.accept(it.data)
        }, {
            fail.accept(it.errorMessage)
        })
    }

    /**
     * success receives the response's data string, not an empty string as most other write methods
     * pass.
     */
    fun saveDeviceName(activity: RxAppCompatActivity?, deviceAddress: String, deviceName: String, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.saveDeviceName(activity, deviceAddress, deviceName, {
            success.accept(it.data)
        }, {
            fail.accept(it.errorMessage)
        })
    }

    fun restoreRecord(activity: RxAppCompatActivity?, recordId: String, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.restoreRecord(activity, recordId, {
            success.accept("")
        }, { e ->
            fail.accept(e.errorMessage)
        })
    }

    /**
     * phone defaults to null. The message, email and bitmaps are passed unchanged to the
     * repository.
     */
    fun feedback(activity: RxAppCompatActivity?, msg: String, email: String, phone: String? = null, images: List<Bitmap>, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.feedback(activity, msg, email, phone, images, {
            success.accept("")
        }, { e ->
            fail.accept(e.errorMessage)
        })
    }

    /**
     * This overload only exposes the LiveData that the paging getCourseList fills.
     */
    fun getCourseList(): UnPeekLiveData<List<CourseModel>> {
        return courseList
    }

    /**
     * Started in viewModelScope, so the work is cancelled when the ViewModel is cleared. Both
     * failure paths set noteInfoId to null, so observers see a failure, and they toast a generic
     * unknown-code string when no error message is available.
     */
    fun fitToNote(activity: RxAppCompatActivity, fitUrl: String) {
        viewModelScope.launch {
            try {
                deviceRepo.fitToNote(activity, fitUrl, {
                    // Success publishes the note id that the repository returned.
                    noteInfoId.value = it.data
                }, {
                    LogHelper.loge("UserDataViewModel","fitToNote fail ${it.errorMessage}")
                    noteInfoId.value = null
                    if(it.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(it.errorMessage)
                    }
                })
            } catch (e: Exception) {
                noteInfoId.value = null
                val err = Log.getStackTraceString(e)
                LogHelper.loge("UserDataViewModel", err)
                ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown))
            }
        }
    }

    /**
     * If a file already exists at filePath, it is handed back at once and no request is made. On a
     * download failure only a toast is shown, and success is never called.
     */
    fun download(activity: RxAppCompatActivity?, url: String, filePath: String, success: Consumer<File>) {
        val fitFile = File(filePath)
        if (fitFile.exists()) {
            success.accept(fitFile)
            return
        }
        deviceRepo.downloadFitFile(activity, url, filePath, {
            success.accept(it)
        }, {
            LogHelper.logd(this.className(), "down load fit file fail: url = $url, filePath = $filePath")
            // The throwable's message is shown when it has one; otherwise a localized
            // download-failure string is used.
            ToastUtil.showShort(it.message ?: ResUtil.getString(R.string.user_data_viewmodel_down_fit_fail))
        })
    }

    /**
     * This getter and the ones below return the MutableLiveData itself, so the screens that
     * observe them can also write to them.
     */
    fun getMonthStatisticsInfo(): MutableLiveData<MonthStatistics> {
        return monthStatisticsInfo
    }

    fun getWeekStatisticsInfo(): MutableLiveData<WeekStatistics> {
        return weekStatisticsInfo
    }

    fun getWeekSummaryInfo(): MutableLiveData<WeekSummaryRecordInfo> {
        return weekSummaryInfo
    }

    fun getMonthInfo(): MutableLiveData<TotalMonthInfo> {
        return monthInfo
    }

    fun getMonthSummaryInfo(): MutableLiveData<MonthSummaryRecordInfo> {
        return monthSummaryInfo
    }

    fun getNewRecord(): MutableLiveData<List<PowerInfo>> {
        return newRecord
    }

    fun getPowerSummaryInfoOne(): MutableLiveData<List<SuperPower>> {
        return powerSummaryInfoOne
    }

    fun getPowerSummaryInfoTwo(): MutableLiveData<List<SuperPower>> {
        return powerSummaryInfoTwo
    }

    fun getRecordList(): MutableLiveData<List<Record>> {
        return recordList
    }

    fun getRecordWeekData(): MutableLiveData<RecordWeekData> {
        return recordWeekData
    }

    /**
     * Uses setValue, so LiveData requires this to be called on the main thread.
     */
    fun setFilePath(path: String) {
        _filePath.value = path
    }

    /**
     * The path is exposed read-only; only setFilePath changes it.
     */
    val filePath: LiveData<String>
        get() = _filePath

    /**
     * A failure is toasted and its message is also passed to fail. This differs from the course
     * methods, which pass an empty string.
     */
    fun setMonthTarget(activity: RxAppCompatActivity?, target: MonthTargetReq, success: Consumer<String>, fail: Consumer<String>) {
        deviceRepo.setMonthTarget(activity, target, {
            success.accept("")
        }, {
            ToastUtil.showShort(it.errorMessage)
            fail.accept("" + it.errorMessage)
        })
    }

}
