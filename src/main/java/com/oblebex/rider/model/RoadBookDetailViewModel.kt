/*
 * Loads a road book note or segment from the device repository, publishes it as noteInfo, then
 * downloads its GPX track on the IO dispatcher, parses it into elevation points and publishes them
 * with the slope list as chartData. The build methods read noteInfo and chartData back to assemble
 * screen payloads, so they succeed only after a load or updateData has set both. Delete, collect
 * and uncollect requests report the affected id, or null on failure, through their own live data.
 * Most failures are logged and shown as a toast rather than thrown, but one server error code from
 * the slice fetch and slice check failures reach the caller of buildSlopFullData.
 */
package com.oblebex.rider.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.Elevation
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.NoteInfo
import com.oblebex.rider.entity.SlopChartData
import com.oblebex.rider.entity.SlopData
import com.oblebex.rider.entity.SlopEditData
import com.oblebex.rider.entity.SlopFullData
import com.oblebex.rider.entity.SlopListData
import com.oblebex.rider.entity.SlopSlice
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Every request is launched in viewModelScope, so in-flight work is cancelled when this ViewModel
 * is cleared.
 */
class RoadBookDetailViewModel : ViewModel() {
    companion object {
        private const val TAG = "RoadBookDetailViewModel"

        const val MAX_EDITABLE_DISTANCE = 500_000f
    }

    /**
     * Set by segmentGet, noteGet and updateData; null values are allowed because a failed load
     * posts null.
     */
    var noteInfo = UnPeekLiveData.Builder<NoteInfo>().setAllowNullValue(true).build()
    /**
     * Shared by segmentDelete and noteDelete, so the value alone does not say which kind of item
     * was removed.
     */
    var deleteId = UnPeekLiveData.Builder<Long>().setAllowNullValue(true).build()
    var collectId = UnPeekLiveData.Builder<Long>().setAllowNullValue(true).build()
    var unCollectId = UnPeekLiveData.Builder<Long>().setAllowNullValue(true).build()
    /**
     * Holds the parsed track elevations alongside the slope list; loadChartData posts null here
     * when the GPX download or parse fails.
     */
    var chartData = UnPeekLiveData.Builder<SlopChartData>().setAllowNullValue(true).build()

    private val deviceRepo: DeviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    /**
     * Confirms the fetched slices cover exactly the slope's span, throwing IllegalStateException
     * otherwise, which propagates out of buildSlopFullData. Only the span length is compared, not
     * absolute indices: a slope with startIndex 10 and endIndex 40 accepts slices running from 0
     * to 30, since both spans are 30.
     */
    private fun checkSliceValid(eles: List<Elevation>, slope: SlopData, slice: List<SlopSlice>) {
        if (slice.isEmpty()) {
            throw IllegalStateException("empty Slice")
        }
        if (slice.last().endIndex - slice.first().startIndex != slope.endIndex - slope.startIndex) {
            throw IllegalStateException("count changed")
        }

        // The distances must match exactly, with no tolerance; an out-of-range slope index into
        // eles throws from the list access instead.
        if (slice.first().slopeStartDistance.compareTo(eles[slope.startIndex].dis) != 0) {
            throw IllegalStateException("start changed")
        }
        if (slice.last().slopeEndDistance.compareTo(eles[slope.endIndex].dis) != 0) {
            throw IllegalStateException("end changed")
        }
    }

    private suspend fun fetchSlopSlice(
        activity: RxAppCompatActivity,
        slopId: Long
    ): List<SlopSlice>? {
        // The repository call runs on the IO dispatcher, and each response item is copied field by
        // field into a SlopSlice.
        return withContext(Dispatchers.IO) {
            try {
                val resp = deviceRepo.fetchSlopSlices(activity, slopId)
                resp.data.map {
                    SlopSlice(
                        it.sliceId,
                        it.startIndex,
                        it.slopeStartDistance,
                        it.endIndex,
                        it.slopeEndDistance,
                        it.value
                    )
                }
            } catch (ce: CustomException) {
                LogHelper.loge(TAG, "fetchSlopSlices $slopId error:${ce.message}")
                // Only this error code is rethrown to the caller; every other CustomException
                // shows its message, or a generic one when the message is empty, and yields null.
                if (ce.errorCode == "1002003") {
                    throw ce
                } else {
                    if (ce.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(ce.errorMessage)
                    }
                    null
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "fetchSlopSlices $slopId error:${e.message}")
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                null
            }
        }
    }

    /**
     * Runs in its own coroutine after noteInfo is already set, so until it finishes chartData
     * still holds its previous value.
     */
    private fun loadChartData(activity: RxAppCompatActivity, info: NoteInfo) {
        viewModelScope.launch {
            val elevations = withContext(Dispatchers.IO) {
                downloadGPX(activity, info.gpxUrl)
            }
            if (elevations != null) {
                // The slope list in this chart data is what buildSlopFullData later indexes into.
                chartData.value = SlopChartData(info.showElevation, info.slopeDataList, elevations)
            } else {
                chartData.value = null
            }
        }
    }

    /**
     * Returns null so callers can return its result directly in an elvis expression.
     */
    private fun reportEditListFailure(reason: String): SlopEditData? {
        ToastUtil.showShort(ResUtil.getString(R.string.code_unknown))
        LogHelper.logw(TAG, "buildEditListData Failed $reason")
        return null
    }

    /**
     * selectIndex must be a valid position in the elevation list: with 100 points, 0 through 99
     * are accepted and 100 fails.
     */
    fun buildEditListData(selectIndex: Int): SlopEditData? {
        val info = noteInfo.value ?: return reportEditListFailure("null noteInfo")
        val chart = chartData.value ?: return reportEditListFailure("null elevations")
        if (selectIndex < 0 || selectIndex >= chart.elevations.size) {
            return reportEditListFailure("unexpected index $selectIndex size:${chart.elevations.size}")
        }
        return SlopEditData(selectIndex, info, chart.elevations)
    }

    private fun reportSlopFullFailure(reason: String): SlopFullData? {
        ToastUtil.showShort(ResUtil.getString(R.string.code_unknown))
        LogHelper.logw(TAG, "buildSlopFullData Failed $reason")
        return null
    }

    /**
     * Suspends for the slice request, then checks the slices against the elevations. Callers must
     * handle the IllegalStateException from checkSliceValid and the CustomException that
     * fetchSlopSlice rethrows. index must be a valid position in the slope list.
     */
    suspend fun buildSlopFullData(activity: RxAppCompatActivity, index: Int): SlopFullData? {
        // Both a missing and an empty slope list stop here, before any network request.
        val slopList = chartData.value?.slopData ?: return reportSlopFullFailure("null noteInfo")
        if (slopList.isEmpty()) {
            return reportSlopFullFailure("null noteInfo")
        }

        val info = noteInfo.value ?: return reportSlopFullFailure("null noteInfo")
        val chart =
            chartData.value ?: return reportSlopFullFailure("null elevations")

        // A null from fetchSlopSlice has already shown its own toast, so no second failure report
        // is made.
        val sliceData = fetchSlopSlice(activity, slopList[index].id) ?: return null
        checkSliceValid(chart.elevations, slopList[index], sliceData)

        val ret = SlopFullData(index, sliceData, info, chart.elevations)
        LogHelper.logd(TAG, "buildSlopFullData $index success")
        return ret
    }

    private fun reportSlopListFailure(reason: String): SlopListData? {
        ToastUtil.showShort(ResUtil.getString(R.string.code_unknown))
        LogHelper.logw(TAG, "buildSlopListData Failed $reason")
        return null
    }

    /**
     * Unlike buildSlopFullData, this needs no network call; it only pairs the loaded note with its
     * elevations.
     */
    fun buildSlopListData(): SlopListData? {
        val info = noteInfo.value ?: return reportSlopListFailure("null noteInfo")
        val chart =
            chartData.value ?: return reportSlopListFailure("null elevations")

        return SlopListData(info, chart.elevations)
    }

    /**
     * Wraps the callback-based downloadFitFile in a suspend function. It resumes with the parsed
     * points, or with null when the download fails, when parsing fails, or when an exception is
     * thrown before the download starts.
     */
    suspend fun downloadGPX(activity: RxAppCompatActivity, url: String): List<Elevation>? =
        suspendCoroutine { cont: Continuation<List<Elevation>?> ->
            try {
                // 构建本地文件路径
                val splitArr = url.split("/")
                // The cache file takes the text after the last slash, so ".../tracks/a.gpx"
                // becomes "<cacheDir>/a.gpx", the same path that getGpxFilePath computes.
                val filePath = if (splitArr.isNotEmpty()) {
                    val fileName = splitArr.last()
                    ContextProvider.getApplicationContext().cacheDir.absolutePath + "/" + fileName
                } else {
                    ContextProvider.getApplicationContext().cacheDir.absolutePath + "/"
                }

                // 如果目标文件已经存在，应强行删
                val targetFile = File(filePath)
                if (targetFile.exists()) {
                    targetFile.delete()
                }

                deviceRepo.downloadFitFile(activity, url, filePath, {
                    LogHelper.logd(TAG, "down load gpx file succeed")
                    // Parse errors are caught inside the callback so the continuation is still
                    // resumed with null and the caller does not stay suspended.
                    val parsed = try {
                        parseGpx(filePath)
                    } catch (e: Exception) {
                        LogHelper.loge(TAG, "parse gpx file fail, filePath = $filePath, ${e.message}")
                        null
                    }
                    cont.resume(parsed)
                }, {
                    LogHelper.loge(TAG, "down load gpx file fail, url = $url, filePath = $filePath")
                    cont.resume(null)
                })
            } catch (e: Exception) {
                // Catches only exceptions thrown while building the path or starting the download,
                // not those raised later inside the callbacks.
                val errorMessage = android.util.Log.getStackTraceString(e)
                LogHelper.loge(TAG, errorMessage)
                cont.resume(null)
            }
        }

    /**
     * Streams the XML and keeps the last lat, lon, ele and dis seen, emitting one Elevation at
     * each closing trkpt. Values carry over between points: if the first point has ele 12.5 and
     * the second has only dis 30, the second becomes Elevation(lat, lon, 30.0, 12.5). Values never
     * seen stay 0.0. A trkpt missing lat or lon, or any non-numeric text, throws, and downloadGPX
     * turns that into null.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseGpx(gpxFilePath: String): List<Elevation> {
        val elevationList = mutableListOf<Elevation>()

        val parserFactory = XmlPullParserFactory.newInstance()
        val parser = parserFactory.newPullParser()

        FileInputStream(gpxFilePath).use { fileInputStream ->
            parser.setInput(fileInputStream, "UTF-8")

            var lat = 0.0
            var lon = 0.0
            var ele = 0.0
            var dis = 0.0

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // name is null for non-tag events such as text, but it is only read in the tag
                // branches.
                val tagName = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        when (tagName) {
                            "trkpt" -> {
                                lat = parser.getAttributeValue(null, "lat").toDouble()
                                lon = parser.getAttributeValue(null, "lon").toDouble()
                                // Coordinates are normalised through LatLong before they are
                                // stored, so the list holds the converted values rather than the
                                // raw attributes.
                                val llat = LatLong(lat, lon).toNormalLatLong()
                                lat = llat.latitude
                                lon = llat.longitude
                            }
                            "ele" -> ele = parser.nextText().toDouble()
                            "dis" -> dis = parser.nextText().toDouble()
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if (tagName == "trkpt") {
                            elevationList.add(Elevation(lat, lon, dis, ele))
                        }
                    }
                }
                // nextText leaves the parser on the end tag of ele or dis, so that end tag is
                // skipped here and never reaches the END_TAG branch.
                eventType = parser.next()
            }
        }
        LogHelper.logd(TAG, "parseGpx size:" + elevationList.size)
        return elevationList
    }

    /**
     * On success it parses the response into NoteInfo, publishes it and starts chart loading. On
     * failure it posts null and shows a toast, using the stage-not-exists text for error code
     * 1002003.
     */
    fun segmentGet(mActivity: RxAppCompatActivity, uid: Long) {
        viewModelScope.launch {
            try {
                deviceRepo.segmentGet(mActivity, uid, {
                    val info = NoteInfo.formRemote(it.data)
                    noteInfo.value = info
                    loadChartData(mActivity, info)
                }, {
                    LogHelper.loge(TAG, "segmentGet fail ${it.errorMessage}")
                    noteInfo.value = null
                    if (it.errorCode == "1002003") {
                        ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.R.string.stage_not_exists))
                    } else if (it.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(it.errorMessage)
                    }
                })
            } catch (e: Exception) {
                noteInfo.value = null
                val errorMessage = android.util.Log.getStackTraceString(e)
                LogHelper.loge(TAG, errorMessage)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }

        }
    }

    /**
     * Posts the uid to deleteId on success and null on failure or exception.
     */
    fun segmentDelete(mActivity: RxAppCompatActivity, uid: Long) {
        viewModelScope.launch {
            try {
                deviceRepo.segmentDelete(mActivity, uid, {
                    deleteId.value = uid
                }, {
                    // The failure handling is the same as in noteDelete, noteCollect and
                    // noteCollectCancel: the server message is shown, or a generic one when it is
                    // empty.
                    LogHelper.loge(TAG, "noteGet fail ${it.errorMessage}")
                    deleteId.value = null
                    if (it.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(it.errorMessage)
                    }
                })
            } catch (e: Exception) {
                deleteId.value = null
                val errorMessage = android.util.Log.getStackTraceString(e)
                LogHelper.loge(TAG, errorMessage)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }

        }
    }

    /**
     * This mirrors segmentGet, but parsing sits inside its own try, so a malformed response posts
     * null and shows a generic toast. The not-exists text refers to a note instead of a stage.
     */
    fun noteGet(mActivity: RxAppCompatActivity, uid: Long) {
        viewModelScope.launch {
            try {
                deviceRepo.noteGet(mActivity, uid, {
                    try {
                        val info = NoteInfo.formRemote(it.data)
                        noteInfo.value = info
                        loadChartData(mActivity, info)
                    } catch (e: Exception) {
                        LogHelper.loge(TAG, "noteGet parse fail ${e.message}")
                        noteInfo.value = null
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    }
                }, {
                    LogHelper.loge(TAG, "noteGet fail ${it.errorMessage}")
                    noteInfo.value = null
                    if (it.errorCode == "1002003") {
                        ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.R.string.note_not_exists))
                    } else if (it.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(it.errorMessage)
                    }
                })
            } catch (e: Exception) {
                noteInfo.value = null
                val errorMessage = android.util.Log.getStackTraceString(e)
                LogHelper.loge(TAG, errorMessage)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }

        }
    }

    /**
     * Reports through the same deleteId as segmentDelete.
     */
    fun noteDelete(mActivity: RxAppCompatActivity, uid: Long) {
        viewModelScope.launch {
            try {
                deviceRepo.noteDelete(mActivity, uid, {
                    deleteId.value = uid
                }, {
                    LogHelper.loge(TAG, "noteGet fail ${it.errorMessage}")
                    deleteId.value = null
                    if (it.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(it.errorMessage)
                    }
                })
            } catch (e: Exception) {
                deleteId.value = null
                val errorMessage = android.util.Log.getStackTraceString(e)
                LogHelper.loge(TAG, errorMessage)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Posts the uid to collectId on success, or null when the request fails.
     */
    fun noteCollect(mActivity: RxAppCompatActivity, uid: Long) {
        viewModelScope.launch {
            try {
                deviceRepo.noteCollect(mActivity, uid, {
                    collectId.value = uid
                }, {
                    LogHelper.loge(TAG, "noteGet fail ${it.errorMessage}")
                    collectId.value = null
                    if (it.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(it.errorMessage)
                    }
                })
            } catch (e: Exception) {
                collectId.value = null
                val errorMessage = android.util.Log.getStackTraceString(e)
                LogHelper.loge(TAG, errorMessage)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }


        }
    }

    /**
     * Reports through unCollectId, separately from collectId, so observers of either action get
     * only their own results.
     */
    fun noteCollectCancel(mActivity: RxAppCompatActivity, uid: Long) {
        viewModelScope.launch {
            try {
                deviceRepo.noteCollectCancel(mActivity, uid, {
                    unCollectId.value = uid
                }, {
                    LogHelper.loge(TAG, "noteGet fail ${it.errorMessage}")
                    unCollectId.value = null
                    if (it.errorMessage.isEmpty()) {
                        ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    } else {
                        ToastUtil.showShortFail(it.errorMessage)
                    }
                })
            } catch (e: Exception) {
                unCollectId.value = null
                val errorMessage = android.util.Log.getStackTraceString(e)
                LogHelper.loge(TAG, errorMessage)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }


        }
    }

    /**
     * Sets both values directly without any network call, after which the build methods can
     * succeed. noteInfo is set first so that observers reacting to chartData already find the
     * matching note.
     */
    fun updateData(noteInfo: NoteInfo, chartData: SlopChartData) {
        this.noteInfo.value = noteInfo
        this.chartData.value = chartData
    }

    /**
     * Uses the same naming rule as downloadGPX, so it returns the path where that method wrote the
     * cached track for the same url.
     */
    fun getGpxFilePath(url: String): String {
        val splitArr = url.split("/")
        val fileName = if (splitArr.isNotEmpty()) {
            splitArr.last()
        } else {
            ""
        }
        return ContextProvider.getApplicationContext().cacheDir.absolutePath + "/" + fileName
    }
}
