/*
 * Calls the device and record HTTP endpoints for ride records, workout courses, monthly and weekly
 * statistics, device names, GNSS settings, notes and segments, slope data, feedback, and FIT file
 * upload and download. Most methods serialize a request object with Gson into a JSON body, or
 * build multipart parts for files. They then call the matching DeviceApi method, pass the
 * observable through simpleCompose with the caller's activity, and deliver the outcome to a
 * DefaultSubscriber built from the caller's success and error callbacks. The suspend methods
 * bridge the same observables into coroutines by handing the continuation to per-call handler
 * objects, while sensitive goes through DeviceApiKT and HttpHelper.safeApiCall instead. Only
 * getCourseList and getMonthRecordInfo process the data before the caller sees it: the first
 * derives power ranges and drops empty courses, and the second rewrites local database tables.
 */
package com.oblebex.rider.repo

import android.graphics.Bitmap
import com.oblebex.rider.base.Repository
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.CoursePageInfo
import com.oblebex.rider.entity.FitSyncRecord
import com.oblebex.rider.entity.MonthStatistics
import com.oblebex.rider.entity.MonthSummaryRecordInfo
import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.entity.PassPoint
import com.oblebex.rider.entity.PowerInfo
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.RecordMonthInfo
import com.oblebex.rider.entity.RecordPageInfo
import com.oblebex.rider.entity.RecordWeekData
import com.oblebex.rider.entity.RemoteNoteInfo
import com.oblebex.rider.entity.RoadBookPageInfo
import com.oblebex.rider.entity.SearchRoadBookResp
import com.oblebex.rider.entity.SuperPower
import com.oblebex.rider.entity.TotalAscent
import com.oblebex.rider.entity.WeekStatistics
import com.oblebex.rider.entity.WeekSummaryRecordInfo
import com.oblebex.rider.entity.request.CustomSlopReq
import com.oblebex.rider.entity.request.DeviceReq
import com.oblebex.rider.entity.request.RestoreSlopReq
import com.oblebex.rider.entity.resp.BindDetailResp
import com.oblebex.rider.entity.resp.HardwareIsUpdateData
import com.oblebex.rider.entity.resp.RecordGroup
import com.oblebex.rider.entity.resp.RemoteSlopData
import com.oblebex.rider.entity.resp.RemoteSlopSliceData
import com.oblebex.rider.entity.resp.ThirdItemResp
import com.oblebex.rider.extensions.className
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.repo.local.db.ObleBexDatabase
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.repo.network.DefaultSubscriber
import com.oblebex.rider.repo.network.DeviceHttpClient
import com.oblebex.rider.repo.network.HttpHelper
import com.oblebex.rider.repo.network.ProgressRequestBody
import com.oblebex.rider.repo.network.RxLifecycleExtension.Companion.simpleCompose
import com.oblebex.rider.repo.network.api.DeviceApi
import com.oblebex.rider.repo.network.api.DeviceApiKT
import com.oblebex.rider.repo.network.api.entity.CheckRouteSegmentsReq
import com.oblebex.rider.repo.network.api.entity.DateInfoReq
import com.oblebex.rider.repo.network.api.entity.DeleteRecordReq
import com.oblebex.rider.repo.network.api.entity.DeviceNameInfo
import com.oblebex.rider.repo.network.api.entity.EditRecordReq
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoReq
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import com.oblebex.rider.repo.network.api.entity.MonthTargetReq
import com.oblebex.rider.repo.network.api.entity.MyRoadBookPageReq
import com.oblebex.rider.repo.network.api.entity.MyStagePageReq
import com.oblebex.rider.repo.network.api.entity.PageReq
import com.oblebex.rider.repo.network.api.entity.PowerSummaryReq
import com.oblebex.rider.repo.network.api.entity.RecommendRoadBookPageReq
import com.oblebex.rider.repo.network.api.entity.RouteRspItem
import com.oblebex.rider.repo.network.api.entity.SearchMyRoadBookPageReq
import com.oblebex.rider.repo.network.api.entity.SearchMyStagePageReq
import com.oblebex.rider.repo.network.api.entity.SearchRecommendRoadBookPageReq
import com.oblebex.rider.repo.network.api.entity.SearchRoadBookReq
import com.oblebex.rider.repo.network.api.entity.StageRspItem
import com.oblebex.rider.repo.network.api.entity.SyncRecordReq
import com.oblebex.rider.repo.network.api.entity.ThirdRoadBookPageReq
import com.oblebex.rider.repo.network.api.entity.TotalAscentReq
import com.oblebex.rider.utils.LogHelper
import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DeviceRepo : Repository {
    /**
     * Proxy created once per repository from DeviceHttpClient; every observable-based call below
     * goes through it, and it is never reassigned even though it is declared var.
     */
    private var deviceApi: DeviceApi = DeviceHttpClient.createApi(DeviceApi::class.java)
    /**
     * Second proxy, used only by sensitive, which calls it inside HttpHelper.safeApiCall instead
     * of subscribing to an observable like the DeviceApi calls do.
     */
    private var deviceApiKT: DeviceApiKT = DeviceHttpClient.createApi(DeviceApiKT::class.java)

    /**
     * Sends the record id as a JSON body built from DeleteRecordReq. The same wrapper carries the
     * id for restoreRecord, getRecordDetail, deleteCourse and queryCourse, so renaming its fields
     * changes all of those payloads at once.
     */
    fun deleteRecord(
        activity: RxAppCompatActivity?, recordId: String,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>
    ) {
        // The body uses the literal media type 'application/json; charset=utf-8', which parses to
        // a non-null MediaType; the other JSON calls repeat this same literal.
        deviceApi.deleteRecord(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DeleteRecordReq(recordId)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Same payload as deleteRecord; only the DeviceApi method differs.
     */
    fun restoreRecord(
        activity: RxAppCompatActivity?, recordId: String,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.restoreRecord(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DeleteRecordReq(recordId)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * The id and the new name travel together in one EditRecordReq object; the name is sent
     * exactly as given, with no trimming or empty check here.
     */
    fun editRecordName(
        activity: RxAppCompatActivity?, recordId: String, name: String,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.editRecordName(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(EditRecordReq(recordId, name)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Looks up one record by id; the Record in the response is handed to success unchanged.
     */
    fun getRecordDetail(
        activity: RxAppCompatActivity?, recordId: String,
        success: Function<BaseResponse<Record>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getRecordDetail(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DeleteRecordReq(recordId)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Page size is fixed at 10 here and only the page index comes from the caller; whether the
     * index is zero- or one-based is decided by the server.
     */
    fun getRecordList(
        activity: RxAppCompatActivity?, page: Int,
        success: Function<BaseResponse<RecordPageInfo>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getRecordList(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(PageReq(page, 10)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Sends no request body or parameters; the activity only feeds simpleCompose.
     */
    fun getRecordWeekData(
        activity: RxAppCompatActivity?,
        success: Function<BaseResponse<RecordWeekData>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getRecordWeekData()
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * The continuation is handed only to the success and error handler objects, so the coroutine
     * stays suspended until one of them resumes it or the coroutine is cancelled. Name and id go
     * to DeviceApi as separate arguments rather than as a JSON body.
     */
    suspend fun changeStageName(activity: RxAppCompatActivity, name: String, id: Long) = suspendCancellableCoroutine<NoteInfoId> {
        deviceApi.changeStageName(name, id)
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(ChangeStageNameSuccessHandler(it), ChangeStageNameErrorHandler(it)))
    }

    /**
     * Same shape as changeStageName, but against the route endpoint with its own handler pair; the
     * result type is again NoteInfoId.
     */
    suspend fun changeRouteName(activity: RxAppCompatActivity, name: String, id: Long) = suspendCancellableCoroutine<NoteInfoId> {
        deviceApi.changeRouteName(name, id)
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(ChangeRouteNameSuccessHandler(it), ChangeRouteNameErrorHandler(it)))
    }

    /**
     * Serializes the whole CourseModel with Gson, so any field added to that class is sent to the
     * server unless Gson is told to exclude it.
     */
    fun saveCourse(
        activity: RxAppCompatActivity?, courseModel: CourseModel,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.saveCourse(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(courseModel))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Uploads a FIT file as multipart form data together with text parts. If the file is missing,
     * the method logs it and returns without calling success, onError or progressCallback, so a
     * caller waiting on a callback has to cover that case itself.
     */
    fun syncRecordFile(
        inOrOut: Int,
        courseId: String? = null,
        deviceId: String? = null,
        fitFilePath: String,
        success: Function<BaseResponse<Record>, Unit>,
        onError: Function<CustomException, Unit>,
        progressCallback: androidx.core.util.Consumer<Int>,
        async: Boolean = true
    ) {
        val file = File(fitFilePath)
        if (!file.exists()) {
            LogHelper.loge(className(), "upload fit file , file not exist")
            return
        }
        // Exactly two entries go in: one identifier key and inOrOut.
        val map = HashMap<String, RequestBody>(2)
        // courseId takes precedence. When it is present, deviceId is ignored even if given. When
        // it is null, deviceId is sent, and a null deviceId becomes an empty string rather than an
        // omitted part.
        if (courseId != null) {
            map["courseId"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), courseId)
        } else {
            map["deviceId"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), deviceId ?: "")
        }
        // inOrOut is sent as its decimal text, for example 1 becomes "1".
        map["inOrOut"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), inOrOut.toString())

        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The file body is wrapped so that progress values reported by ProgressRequestBody are
        // forwarded unchanged to progressCallback.
        val progressBody = ProgressRequestBody(fileBody) { progressCallback.accept(it) }
        // The server receives the file under the form field "file" with the file's own name, so a
        // path ending in ride.fit is sent as ride.fit.
        val body = MultipartBody.Part.createFormData("file", file.name, progressBody)
        LogHelper.loge(className(), "upload fit file , async = $async")
        // With async true, the call goes through simpleCompose(null), which receives no activity.
        // With async false, the DeviceApi observable is subscribed with no compose step, so
        // delivery happens on whatever thread that observable uses.
        if (async) {
            deviceApi.syncRecordFile(map, body).compose(simpleCompose(null)).subscribe(DefaultSubscriber(success, onError))
        } else {
            deviceApi.syncRecordFile(map, body).subscribe(DefaultSubscriber(success, onError))
        }
    }

    /**
     * Uploads a FIT file tagged only by deviceId, with null becoming an empty string. Unlike
     * syncRecordFile, a missing file returns with no log line, and the call always goes through
     * simpleCompose(null).
     */
    fun syncErrorFitFile(
        deviceId: String? = null,
        fitFilePath: String,
        success: Function<BaseResponse<Record>, Unit>,
        onError: Function<CustomException, Unit>,
        progressCallback: androidx.core.util.Consumer<Int>
    ) {
        val file = File(fitFilePath)
        if (!file.exists()) {
            return
        }
        // One entry, deviceId, so the capacity matches the content.
        val map = HashMap<String, RequestBody>(1)
        map["deviceId"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), deviceId ?: "")

        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val progressBody = ProgressRequestBody(fileBody) { progressCallback.accept(it) }
        val body = MultipartBody.Part.createFormData("file", file.name, progressBody)
        deviceApi.syncErrorFitFile(map, body).compose(simpleCompose(null)).subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Asks the server about a list of FIT file names for one device, sent together in a
     * SyncRecordReq. Nothing here ties the reply's length or order to fileNames.
     */
    fun getSyncRecordList(
        activity: RxAppCompatActivity?,
        deviceId: String,
        fileNames: List<String>,
        success: Function<BaseResponse<List<FitSyncRecord>>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.getSyncRecordList(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(SyncRecordReq(deviceId, fileNames)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * No request body; the list of PowerInfo is delivered as it arrives.
     */
    fun getNewRecord(
        activity: RxAppCompatActivity?,
        success: Function<BaseResponse<List<PowerInfo>>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getNewRecord()
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Fetches one page of ten courses and, inside the success lambda, derives each course's power
     * range before forwarding the page to success. Errors go straight to onError without this
     * processing.
     */
    fun getCourseList(
        activity: RxAppCompatActivity?, page: Int,
        success: Function<BaseResponse<CoursePageInfo>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getCourseList(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(PageReq(page, 10)))
        ).compose(simpleCompose(activity)).subscribe(DefaultSubscriber({
            // work out the power range and slices of each course, then drop courses without items
            it.data?.records?.forEach { course ->
                if (course.courseItems.isNotEmpty())
                    // The isNotEmpty guard matters because minOf and maxOf throw
                    // NoSuchElementException on an empty list; one empty course would otherwise
                    // abort the whole callback.
                    course.apply {
                        // The range covers both sides. For items (left 100, right 120) and (left
                        // 150, right 90), minPower = min(100, 90) = 90 and maxPower = max(150,
                        // 120) = 150.
                        minPower = min(course.courseItems.minOf { it.leftPower }, course.courseItems.minOf { it.rightPower })
                        maxPower = max(course.courseItems.maxOf { it.leftPower }, course.courseItems.maxOf { it.rightPower })
                        // getPowerSlice is called on the same object only after minPower and
                        // maxPower have been assigned to it.
                        CourseCalculateTool.getPowerSlice(this)
                    }
            }
            // Replaces records with a filtered copy, so courses without items never reach success.
            // Because the filter runs after the loop, the loop has to skip empty courses on its
            // own. A null data or records list leaves the page untouched.
            it.data?.records?.let { records -> it.data.records = records.filter { it.courseItems.isNotEmpty() } }
            // success receives the same response object, now holding the filtered list.
            success.apply(it)
        }, onError))
    }

    /**
     * Same Gson serialization of the full CourseModel as saveCourse, sent to the update endpoint.
     */
    fun updateCourse(
        activity: RxAppCompatActivity?, courseModel: CourseModel,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.updateCourse(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(courseModel))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Identifies the course by courseNumber converted to a string inside DeleteRecordReq, so 42
     * becomes "42"; no other field of the model is sent.
     */
    fun deleteCourse(
        activity: RxAppCompatActivity?, courseModel: CourseModel,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.deleteCourse(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(DeleteRecordReq(courseModel.courseNumber.toString()))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Unlike most calls here, the observable is subscribed without simpleCompose, so success and
     * onError run on whatever thread the DeviceApi observable delivers on.
     */
    fun queryCourse(
        activity: RxAppCompatActivity?, courseId: String,
        success: Function<BaseResponse<CourseModel>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.queryCourse(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DeleteRecordReq(courseId))
            )
        ).subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Fetches record summaries for the given date. On success, it replaces the locally stored
     * records of every returned month before passing the response on.
     */
    fun getMonthRecordInfo(
        activity: RxAppCompatActivity?,
        date: String,
        bindLifecycle: Boolean,
        success: Function<BaseResponse<List<RecordMonthInfo>>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        // The database writes run inside map, ahead of DefaultSubscriber, so success runs only
        // after the local tables have been updated.
        val observable = deviceApi.getMonthRecordInfo(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DateInfoReq(date)))
        ).map { response ->
            // replace the locally stored records of each returned month
            if (response.isSuccess) {
                // Nothing is written when the call fails or data is null; the response is passed
                // on regardless.
                response.data?.apply {
                    val monthInfoDao = ObleBexDatabase.getInstance().monthInfoDao()
                    val dayInfoDao = ObleBexDatabase.getInstance().dayInfoDao()
                    val recordInfoDao = ObleBexDatabase.getInstance().recordInfoDao()
                    // Deleted records (isDelete == 1) are dropped first, so they are neither
                    // stored nor shown to success; a null recordList stays null. For example,
                    // flags [0, 1, 0] leave two records.
                    response.data.forEach {
                        it.dataList?.forEach {
                            it.recordList = it.recordList?.filterTo(ArrayList()) { it.isDelete != 1 }
                        }
                    }
                    // For each month, the old rows are removed by id before the new ones go in, so
                    // a record that vanished on the server also vanishes locally.
                    response.data.forEach { info ->
                        recordInfoDao.getRecordListWithMonth(info.month).forEach {
                            recordInfoDao.deleteById(it.id)
                        }
                        // Days do not carry their month. It is copied from the enclosing month
                        // entry so that the day row, and the records that read dayInfo.month
                        // below, both get it.
                        info.dataList?.forEach { dayInfo ->
                            dayInfo.month = info.month
                            dayInfoDao.insertData(dayInfo)
                            dayInfo.recordList?.forEach { recordInfo ->
                                if (recordInfo.name.isNullOrEmpty()) {
                                    // Null or empty names are normalized to an empty string before
                                    // storage.
                                    recordInfo.name = ""
                                }
                                // Zone lists are flattened with joinToString's default ", "
                                // separator, so rates 12, 30, 58 become "12, 30, 58"; a null list
                                // becomes "".
                                recordInfo.heartRateZString = recordInfo.heartRateObj?.joinToString { it.rate.toString() } ?: ""
                                recordInfo.powerZString = recordInfo.powerObj?.joinToString { it.rate.toString() } ?: ""
                                // The record is stamped with the month and day of its enclosing
                                // day entry.
                                recordInfo.month = dayInfo.month
                                recordInfo.day = dayInfo.day
                                // Null courseId and deviceId become empty strings before
                                // insertion.
                                if (recordInfo.courseId == null)
                                    recordInfo.courseId = ""
                                if (recordInfo.deviceId == null)
                                    recordInfo.deviceId = ""
                                recordInfoDao.insertData(recordInfo)
                            }
                        }
                        // The month row is inserted last, after all of its days and records.
                        monthInfoDao.insertData(info)
                    }
                }
            }
            response
        }
        // A true bindLifecycle composes with simpleCompose(null), not with the activity argument;
        // false subscribes the raw observable.
        if (bindLifecycle) {
            observable.compose(simpleCompose(null)).subscribe(DefaultSubscriber(success, onError))
        } else {
            observable.subscribe(DefaultSubscriber(success, onError))
        }
    }

    /**
     * Same DateInfoReq body as getMonthRecordInfo, but the result is returned as is and nothing is
     * stored locally.
     */
    fun getMonthStatistics(
        activity: RxAppCompatActivity?,
        date: String,
        success: Function<BaseResponse<MonthStatistics>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.getMonthStatistics(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DateInfoReq(date)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Weekly counterpart of getMonthStatistics. The date string is sent without parsing, so its
     * format must match what the server expects.
     */
    fun getWeekStatistics(
        activity: RxAppCompatActivity?,
        date: String,
        success: Function<BaseResponse<WeekStatistics>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.getWeekStatistics(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DateInfoReq(date)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Sends the date in a DateInfoReq and passes the WeekSummaryRecordInfo through unchanged.
     */
    fun getWeekSummaryRecordInfo(
        activity: RxAppCompatActivity?,
        date: String,
        success: Function<BaseResponse<WeekSummaryRecordInfo>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.getWeekSummaryRecordInfo(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DateInfoReq(date)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Sends the address and the new name together in one DeviceNameInfo.
     */
    fun saveDeviceName(
        activity: RxAppCompatActivity?,
        deviceAddress: String,
        deviceName: String,
        success: Function<BaseResponse<String>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.saveDeviceName(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DeviceNameInfo(deviceAddress, deviceName))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Reuses DeviceNameInfo as the request with an empty name, so only the address identifies the
     * device; the response uses the same type.
     */
    fun fetchDeviceName(
        activity: RxAppCompatActivity?,
        deviceAddress: String,
        success: Function<BaseResponse<DeviceNameInfo>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.fetchDeviceName(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DeviceNameInfo(deviceAddress, ""))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Monthly counterpart of getWeekSummaryRecordInfo, with the same DateInfoReq body.
     */
    fun getMonthSummaryRecordInfo(
        activity: RxAppCompatActivity?,
        date: String,
        success: Function<BaseResponse<MonthSummaryRecordInfo>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.getMonthSummaryRecordInfo(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(DateInfoReq(date)))
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Takes Kotlin function types rather than the Function interface used elsewhere; both are
     * handed straight to DefaultSubscriber.
     */
    fun fetchStageScores(
        activity: RxAppCompatActivity,
        id: Long,
        success: (baseResponse: BaseResponse<List<RecordGroup>>) -> Unit,
        onError: (error: CustomException) -> Unit
    ) {
        deviceApi.fetchStageScores(id)
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * The id goes to DeviceApi as a direct argument, and the continuation is resumed through the
     * FetchSlop handler pair.
     */
    suspend fun fetchSlop(activity: RxAppCompatActivity, id: Long) = suspendCancellableCoroutine<BaseResponse<List<RemoteSlopData>>> {
        deviceApi.fetchSlop(id).compose(simpleCompose(activity)).subscribe(DefaultSubscriber(FetchSlopSuccessHandler(it), FetchSlopErrorHandler(it)))
    }

    /**
     * Same pattern as fetchSlop, with its own handler pair and a list of slice data as the result.
     */
    suspend fun fetchSlopSlices(activity: RxAppCompatActivity, id: Long) = suspendCancellableCoroutine<BaseResponse<List<RemoteSlopSliceData>>> {
        deviceApi.fetchSlopSlices(id)
            .compose(simpleCompose(activity)).subscribe(DefaultSubscriber(FetchSlopSlicesSuccessHandler(it), FetchSlopSlicesErrorHandler(it)))
    }

    /**
     * Builds its body with toRequestBody and a plain "application/json" type, without the charset
     * parameter the other JSON calls add.
     */
    suspend fun customSlop(activity: RxAppCompatActivity, req: CustomSlopReq) = suspendCancellableCoroutine<BaseResponse<RemoteSlopData>> {
        val body = Gson().toJson(req).toRequestBody("application/json".toMediaType())
        deviceApi.customSlop(body).compose(simpleCompose(activity)).subscribe(DefaultSubscriber(CustomSlopSuccessHandler(it), CustomSlopErrorHandler(it)))
    }

    /**
     * Same body construction as customSlop; the result is a list of slope entries rather than a
     * single one.
     */
    suspend fun restoreSlop(activity: RxAppCompatActivity, req: RestoreSlopReq) =
        suspendCancellableCoroutine<BaseResponse<List<RemoteSlopData>>> {
            val body = Gson().toJson(req).toRequestBody("application/json".toMediaType())
            deviceApi.restoreSlop(body).compose(simpleCompose(activity))
                .subscribe(DefaultSubscriber(RestoreSlopSuccessHandler(it), RestoreSlopErrorHandler(it)))
        }

    /**
     * getGNSSInfo and saveGNSSInfo send an identical GetGNSSInfoReq(type, deviceName) and expect
     * the same response type; only the endpoint differs.
     */
    fun getGNSSInfo(
        activity: RxAppCompatActivity?, type: String, deviceName: String,
        success: Function<BaseResponse<GetGNSSInfoResp>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getGNSSInfo(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(
                    GetGNSSInfoReq(type, deviceName)
                )
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    fun saveGNSSInfo(
        activity: RxAppCompatActivity?, type: String, deviceName: String,
        success: Function<BaseResponse<GetGNSSInfoResp>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.saveGNSSInfo(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(
                    GetGNSSInfoReq(type, deviceName)
                )
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Passes the FIT URL directly to DeviceApi; no local file is read here.
     */
    fun fitToNote(
        activity: RxAppCompatActivity,
        fitUrl: String,
        success: Function<BaseResponse<NoteInfoId>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.fitToNote(fitUrl).compose(simpleCompose(activity)).subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Uploads a local GPX file under the field "file" without progress reporting. A missing file
     * is logged, and neither callback runs.
     */
    fun gpxToNote(
        activity: RxAppCompatActivity,
        gpxFilePath: String,
        success: Function<BaseResponse<NoteInfoId>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        val file = File(gpxFilePath)
        if (!file.exists()) {
            LogHelper.loge(className(), "noteCreate fail, file not exist")
            return
        }
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        deviceApi.gpxToNote(body).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Identical to gpxToNote, including the log text, but posts to the segment endpoint.
     */
    fun gpxToSegment(
        activity: RxAppCompatActivity,
        gpxFilePath: String,
        success: Function<BaseResponse<NoteInfoId>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        val file = File(gpxFilePath)
        if (!file.exists()) {
            LogHelper.loge(className(), "noteCreate fail, file not exist")
            return
        }
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        deviceApi.gpxToSegment(body).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * No parameters besides the activity; the BindDetailResp is delivered as it arrives.
     */
    fun bindDetail(
        activity: RxAppCompatActivity,
        success: Function<BaseResponse<BindDetailResp>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.bindDetail().compose(simpleCompose(activity)).subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * The MonthTargetReq is serialized exactly as the caller built it.
     */
    fun setMonthTarget(activity: RxAppCompatActivity?, target: MonthTargetReq,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.setMonthTarget(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(
                    target
                )
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Coordinates and paging go together in one RecommendRoadBookPageReq; unlike getRecordList,
     * the page size comes from the caller.
     */
    fun recommendNotes(activity: RxAppCompatActivity, lat: Double, lng: Double, page: Int, pageSize: Int,
        success: Function<BaseResponse<RoadBookPageInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.recommendNotes(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(RecommendRoadBookPageReq(lat, lng, page, pageSize))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Pages through the caller's own notes of one type via MyRoadBookPageReq.
     */
    fun ownNotes(activity: RxAppCompatActivity, page: Int, pageSize: Int, type: Int, success: Function<BaseResponse<RoadBookPageInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.ownNotes(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(MyRoadBookPageReq(page, pageSize, type))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Same paging parameters as ownNotes, but wrapped in ThirdRoadBookPageReq and sent to a
     * separate endpoint; here the activity may be null.
     */
    fun ownNotesThird(
        activity: RxAppCompatActivity?,
        page: Int,
        pageSize: Int,
        type: Int,
        success: Function<BaseResponse<RoadBookPageInfo>, Unit>,
        onError: Function<CustomException, Unit>
    ) {
        deviceApi.ownNotesThird(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(ThirdRoadBookPageReq(page, pageSize, type))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * lat and lng are nullable and passed through, so a search can go out without a position; a
     * default Gson() leaves null fields out of the JSON.
     */
    fun getNotesByName(activity: RxAppCompatActivity?, lat: Double?, lng: Double?, name: String, success: Function<BaseResponse<List<SearchRoadBookResp>>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.getNotesByName(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(SearchRoadBookReq(lat, lng, name))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Paged search over the caller's own notes, filtered by name and type.
     */
    fun searchOwnNotes(activity: RxAppCompatActivity?, page: Int, pageSize: Int, name: String, type: Int, success: Function<BaseResponse<RoadBookPageInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.searchOwnNotes(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(SearchMyRoadBookPageReq(page, pageSize, name, type))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Segment counterpart of searchOwnNotes, using SearchMyStagePageReq.
     */
    fun searchOwnSegments(activity: RxAppCompatActivity?, page: Int, pageSize: Int, name: String, type: Int, success: Function<BaseResponse<RoadBookPageInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.searchOwnSegments(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(SearchMyStagePageReq(page, pageSize, name, type))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * No type filter here, unlike the searches over the caller's own notes and segments.
     */
    fun searchRecommendNotes(activity: RxAppCompatActivity?, page: Int, pageSize: Int, name: String, success: Function<BaseResponse<RoadBookPageInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.searchRecommendNotes(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(SearchRecommendRoadBookPageReq(page, pageSize, name))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Sends feedback as multipart: remark and eMail text parts, then a list of parts that all
     * share the field name "files". The optional file comes first, followed by the images in
     * order.
     */
    fun feedback(activity: RxAppCompatActivity?, msg: String, email: String, filePath: String? = null, images: List<Bitmap>,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>) {
        val map = HashMap<String, RequestBody>(1)
        map["remark"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), msg)
        map["eMail"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), email)

        val parts = ArrayList<MultipartBody.Part>()
        // The file part is added only when the path is non-empty and the file exists; otherwise it
        // is skipped silently, and the images are still sent.
        if (!filePath.isNullOrEmpty()) {
            val file = File(filePath)
            if (file.exists()) {
                val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                val body = MultipartBody.Part.createFormData("files", file.name, fileBody)
                parts.add(body)
            }
        }
        images.forEachIndexed { index, bitmap ->
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 0 has no effect; each bitmap is fully
            // encoded in memory before upload.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
            val byteArray = stream.toByteArray()
            val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), byteArray)
            // Images are numbered from one, so the first becomes image1.png and the third
            // image3.png.
            val body = MultipartBody.Part.createFormData("files", "image${index + 1}.png", fileBody)
            parts.add(body)
        }
        deviceApi.feedback(map, parts).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Creates a segment from four text parts plus a picture file. The picture is mandatory: a
     * missing file is logged, and the call ends with no callback.
     */
    fun segmentCreate(activity: RxAppCompatActivity, location: String, passPoints: List<PassPoint>, name: String, polylinesJson: String, pictureFilePath: String,
        success: Function<BaseResponse<NoteInfoId>, Unit>, onError: Function<CustomException, Unit>) {
        val file = File(pictureFilePath)
        if (!file.exists()) {
            LogHelper.loge(className(), "segmentCreate fail, file not exist")
            return
        }
        val map = HashMap<String, RequestBody>(4)
        map["location"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), location)
        map["name"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), name)
        // passPoints is serialized to a JSON array string and sent as a text part. polylinesJson
        // is sent as given, so the caller must supply it already as JSON text.
        map["passPoints"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(passPoints))
        map["polylinesJson"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), polylinesJson)

        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        deviceApi.segmentCreate(map, body).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Same parts and missing-file behavior as segmentCreate, posted to the note endpoint.
     */
    fun noteCreate(activity: RxAppCompatActivity, location: String, passPoints: List<PassPoint>, name: String, polylinesJson: String, pictureFilePath: String,
        success: Function<BaseResponse<NoteInfoId>, Unit>, onError: Function<CustomException, Unit>) {
        val file = File(pictureFilePath)
        if (!file.exists()) {
            LogHelper.loge(className(), "noteCreate fail, file not exist")
            return
        }
        val map = HashMap<String, RequestBody>(4)
        map["location"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), location)
        map["name"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), name)
        map["passPoints"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(passPoints))
        map["polylinesJson"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), polylinesJson)

        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        deviceApi.noteCreate(map, body).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Adds segmentId as decimal text to the four segmentCreate parts, so 7 becomes "7".
     */
    fun segmentUpdate(activity: RxAppCompatActivity, location: String, passPoints: List<PassPoint>, name: String, polylinesJson: String, pictureFilePath: String, segmentId: Long,
        success: Function<BaseResponse<NoteInfoId>, Unit>, onError: Function<CustomException, Unit>) {
        val file = File(pictureFilePath)
        if (!file.exists()) {
            LogHelper.loge(className(), "segmentUpdate fail, file not exist")
            return
        }
        val map = HashMap<String, RequestBody>(5)
        map["location"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), location)
        map["name"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), name)
        map["passPoints"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(passPoints))
        map["polylinesJson"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), polylinesJson)
        map["segmentId"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), segmentId.toString())

        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        deviceApi.segmentUpdate(map, body).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Note counterpart of segmentUpdate, with noteId as the fifth part.
     */
    fun noteUpdate(activity: RxAppCompatActivity, location: String, passPoints: List<PassPoint>, name: String, polylinesJson: String, pictureFilePath: String, noteId: Long,
        success: Function<BaseResponse<NoteInfoId>, Unit>, onError: Function<CustomException, Unit>) {
        val file = File(pictureFilePath)
        if (!file.exists()) {
            LogHelper.loge(className(), "noteUpdate fail, file not exist")
            return
        }
        val map = HashMap<String, RequestBody>(5)
        map["location"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), location)
        map["name"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), name)
        map["passPoints"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(passPoints))
        map["polylinesJson"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), polylinesJson)
        map["noteId"] = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), noteId.toString())

        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        deviceApi.noteUpdate(map, body).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * The DeviceReq object is handed to DeviceApi as is rather than turned into a JSON body here;
     * activity may be null and only feeds simpleCompose.
     */
    suspend fun hardwareIsUpdate(activity: RxAppCompatActivity?, req: DeviceReq) = suspendCancellableCoroutine<BaseResponse<HardwareIsUpdateData>> {
        deviceApi.hardwareIsUpdate(req).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(HardwareIsUpdateSuccessHandler(it), HardwareIsUpdateErrorHandler(it)))
    }

    /**
     * Fetches one segment by id as a RemoteNoteInfo, the same type noteGet returns.
     */
    fun segmentGet(activity: RxAppCompatActivity, segmentId: Long,
        success: Function<BaseResponse<RemoteNoteInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.segmentGet(segmentId).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Deletes one segment by id; success receives a string response.
     */
    fun segmentDelete(activity: RxAppCompatActivity, segmentId: Long,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.segmentDelete(segmentId).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Segment counterpart of ownNotesThird, using the same ThirdRoadBookPageReq.
     */
    fun ownSegmentsThird(activity: RxAppCompatActivity?, page: Int, pageSize: Int, type: Int,
        success: Function<BaseResponse<RoadBookPageInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.ownSegmentsThird(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(
                    ThirdRoadBookPageReq(page, pageSize, type)
                )
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Segment counterpart of ownNotes, using MyStagePageReq with page, size and type.
     */
    fun ownSegments(activity: RxAppCompatActivity, page: Int, pageSize: Int, type: Int,
        success: Function<BaseResponse<RoadBookPageInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.ownSegments(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(
                    MyStagePageReq(page, pageSize, type)
                )
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Fetches one note by id.
     */
    fun noteGet(activity: RxAppCompatActivity, noteId: Long,
        success: Function<BaseResponse<RemoteNoteInfo>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.noteGet(noteId).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * noteCollect and noteCollectCancel take only the id and differ only in the endpoint.
     */
    fun noteCollect(activity: RxAppCompatActivity, noteId: Long,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.noteCollect(noteId).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    fun noteCollectCancel(activity: RxAppCompatActivity, noteId: Long,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.noteCollectCancel(noteId).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Deletes one note by id; success receives a string response.
     */
    fun noteDelete(activity: RxAppCompatActivity, noteId: Long,
        success: Function<BaseResponse<String>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.noteDelete(noteId).compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * The PowerSummaryReq is serialized exactly as the caller built it.
     */
    fun getPowerSummaryInfo(
        activity: RxAppCompatActivity?, req: PowerSummaryReq,
        success: Function<BaseResponse<List<SuperPower>>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getPowerSummaryInfo(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(req)
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * The polyline JSON string is wrapped in TotalAscentReq, so it ends up as an escaped string
     * field nested inside the JSON body rather than as raw JSON.
     */
    fun getAscent(
        activity: RxAppCompatActivity, polylinesJson: String,
        success: Function<BaseResponse<TotalAscent>, Unit>, onError: Function<CustomException, Unit>
    ) {
        deviceApi.getAscent(RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(TotalAscentReq(polylinesJson))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Segment counterpart of getNotesByName, with the same nullable coordinates.
     */
    fun getSegmentsByName(activity: RxAppCompatActivity?, lat: Double?, lng: Double?, name: String,
        success: Function<BaseResponse<List<SearchRoadBookResp>>, Unit>, onError: Function<CustomException, Unit>) {
        deviceApi.getSegmentsByName(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(SearchRoadBookReq(lat, lng, name))
            )
        )
            .compose(simpleCompose(activity))
            .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * 第三方api
     */
    suspend fun getThirdList(activity: RxAppCompatActivity?) = suspendCancellableCoroutine<BaseResponse<List<ThirdItemResp>>> {
        // Resumes through the GetThirdList handler pair; activity may be null and is only passed
        // to simpleCompose.
        deviceApi.getThirdList().compose(simpleCompose(activity)).subscribe(DefaultSubscriber(GetThirdListSuccessHandler(it), GetThirdListErrorHandler(it)))
    }

    /**
     * Calls deviceApiKT inside HttpHelper.safeApiCall; the return type is whatever safeApiCall
     * produces for that call.
     */
    suspend fun sensitive(content: String) = HttpHelper.safeApiCall {
        deviceApiKT.sensitive(content)
    }

    /**
     * Not tied to any activity, so it sets its own threads: the request runs on the io scheduler,
     * and results reach the handlers on the Android main thread.
     */
    suspend fun checkSegments(req: CheckRouteSegmentsReq) = suspendCancellableCoroutine<List<StageRspItem>> {
        deviceApi.checkSegments(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(req))
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DefaultSubscriber(CheckSegmentsSuccessHandler(it), CheckSegmentsErrorHandler(it)))
    }

    /**
     * Named for routes but calls DeviceApi.checkNotes; otherwise it matches checkSegments,
     * including the request type.
     */
    suspend fun checkRoutes(req: CheckRouteSegmentsReq) = suspendCancellableCoroutine<List<RouteRspItem>> {
        deviceApi.checkNotes(
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(req))
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DefaultSubscriber(CheckRoutesSuccessHandler(it), CheckRoutesErrorHandler(it)))
    }

    /**
     * Uploads a segment file with progress reporting and suspends until the upload handlers resume
     * the continuation.
     */
    suspend fun uploadSegment(
        file: File,
        activity: RxAppCompatActivity? = null,
        onProgress: (Int) -> Unit
    ) = suspendCancellableCoroutine<Unit> {
        // A missing file resumes the coroutine with IllegalArgumentException immediately, and the
        // return then stops the request from being built.
        if (file.exists().not()) {
            it.resumeWithException(IllegalArgumentException("file not exist"))
            return@suspendCancellableCoroutine
        }
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The onProgress lambda is adapted to ProgressRequestBody through
        // UploadSegmentProgressListener.
        val progressBody = ProgressRequestBody(fileBody, UploadSegmentProgressListener(onProgress))
        val body = MultipartBody.Part.createFormData("file", file.name, progressBody)
        // The subscriber is kept in a variable because the cancellation handler below needs it.
        val subscriber = DefaultSubscriber(UploadSegmentSuccessHandler(it), UploadSegmentFailureHandler(it))
        deviceApi.uploadSegment(body).compose(simpleCompose(activity)).subscribe(subscriber)
        // The cancellation handler is registered after subscribing, and cancelling the coroutine
        // disposes the subscriber. This is the only suspend call here that reacts to cancellation.
        it.invokeOnCancellation(UploadSegmentErrorHandler(subscriber))
    }

    /**
     * Downloads url and streams its bytes into filePath, replacing any existing file there.
     * success gets the written File, and on any error the file at filePath is deleted before
     * onError runs.
     */
    fun downloadFitFile(activity: RxAppCompatActivity?, url: String, filePath: String, success: Consumer<File>, onError: Consumer<Throwable>) {
        val fileService = deviceApi.downloadFitFile(url)

        // Copying happens inside map, so success runs only after the whole body has been written
        // and both streams have been closed.
        fileService.map {
            val inputStream = it.byteStream()
            val file = File(filePath)
            val fos = FileOutputStream(file)
            // The buffer is 4096 bytes, and read returns the count filled or -1 at the end, so a
            // 10,000-byte body is written as 4096 + 4096 + 1808.
            val buffer = ByteArray(4096)
            while (true) {
                val n = inputStream.read(buffer)
                if (n == -1) {
                    break
                }
                // Only the first n bytes are written, since the last read usually fills the buffer
                // only partly.
                fos.write(buffer, 0, n)
            }

            // Both streams are closed after the loop, once the end-of-stream marker has been seen.
            fos.close()
            inputStream.close()
            file
        }.compose(simpleCompose(activity)).subscribe(success, {
            // Deleting on error removes a partly written file. It also removes any file already at
            // filePath, even when the failure happened before the copy began.
            File(filePath).delete()
            onError.accept(it)
        })
    }
}
