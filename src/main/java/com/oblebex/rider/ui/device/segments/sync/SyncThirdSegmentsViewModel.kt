/*
 * Fetches a user's third-party routes or stages page by page, then downloads each one's file and
 * sends it to a BLE device, reporting progress along the way. fetchAndSend drives the flow:
 * fetchSegments picks fetchRoutes or fetchStages by segmentType, fetchAll pages through the
 * results, and downloadAndSend handles one item at a time. The constructor's segmentType decides
 * both which fetch call is made and the download directory. sourceType is mapped to the integer
 * source sent with every page request.
 */
package com.oblebex.rider.ui.device.segments.sync

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.RoadBook
import com.oblebex.rider.entity.RoadBookPageInfo
import com.oblebex.rider.ext.getRouteDirPath
import com.oblebex.rider.ext.getStageDirPath
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.ui.device.segments.SourceType
import com.oblebex.rider.usecase.DownloadFileUseCase
import com.oblebex.rider.usecase.SendFileUseCase
import com.oblebex.rider.utils.LogHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class SyncThirdSegmentsViewModel(val segmentType: SegmentType, val sourceType: SourceType) :
    BaseViewModel() {

    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)
    private val downloadFile = DownloadFileUseCase(deviceRepo)
    private val sendFile = SendFileUseCase()

    private fun getFileDirPath(type: SegmentType): String {
        return when (type) {
            SegmentType.ROUTE -> ContextProvider.applicationContext.getRouteDirPath()
            SegmentType.STAGE -> ContextProvider.applicationContext.getStageDirPath()
        }
    }

    /**
     * Only STRAVA and XINGZHE get their own codes; any other source is sent as 0.
     */
    private fun getSourceInt(type: SourceType): Int {
        return when (type) {
            SourceType.STRAVA -> 1
            SourceType.XINGZHE -> 2
            else -> 0
        }
    }

    /**
     * Turns the repository's success and error callbacks into a suspending call: the page data
     * resumes the coroutine, and an error is rethrown to the caller, where fetchSegments catches
     * it.
     */
    private suspend fun fetchRoutes(pageNum: Int, pageSize: Int, source: Int): RoadBookPageInfo =
        suspendCancellableCoroutine { cont ->
            deviceRepo.ownNotesThird(
                null,
                pageNum,
                pageSize,
                source,
                {
                    cont.resume(it.data)
                }, {
                    cont.resumeWithException(it)
                })
        }

    /**
     * Same bridge as fetchRoutes, but over ownSegmentsThird for stages.
     */
    private suspend fun fetchStages(pageNum: Int, pageSize: Int, source: Int): RoadBookPageInfo =
        suspendCancellableCoroutine { cont ->
            deviceRepo.ownSegmentsThird(
                null,
                pageNum,
                pageSize,
                source,
                {
                    cont.resume(it.data)
                }, {
                    cont.resumeWithException(it)
                })
        }

    /**
     * Collects up to num records. Up to 50 are fetched in one request sized to num. Beyond that,
     * every page is requested at 50 so page numbers line up with fixed offsets, and only the
     * needed slice of each page is kept.
     */
    private suspend fun fetchAll(
        num: Int, fetcher: suspend (pageNum: Int, pageSize: Int, source: Int) -> RoadBookPageInfo
    ): List<RoadBook> {
        if (num <= MAX_PAGE_SIZE) {
            return fetcher(1, num, getSourceInt(sourceType)).records
        }
        // 先获取第一页
        val firstPageResult = fetcher(1, MAX_PAGE_SIZE, getSourceInt(sourceType))
        // If the server holds no more than one page, that page is already complete and is returned
        // trimmed to total.
        if (firstPageResult.total <= MAX_PAGE_SIZE) {
            return firstPageResult.records.take(firstPageResult.total)
        }
        // Never asks for more than exist: with num 120 and total 200, finalTotal is 120, leaving
        // 70, so page 2 adds 50 and page 3 adds 20.
        val finalTotal = num.coerceAtMost(firstPageResult.total)
        var records = firstPageResult.records.toMutableList()
        // 计算还需要多少条记录
        var remaining = finalTotal - MAX_PAGE_SIZE
        var currentPage = 2
        // 分批处理剩余的页面
        while (remaining > 0) {
            // 当前页要获取的数量
            val currentPageSize = remaining.coerceAtMost(MAX_PAGE_SIZE)
            // 获取当前页
            val currentPageResult =
                fetcher(currentPage++, MAX_PAGE_SIZE, getSourceInt(sourceType))
            records.addAll(currentPageResult.records.take(currentPageSize))
            // The countdown uses the requested slice, not the records actually returned, so a
            // short page ends the loop rather than repeating it.
            remaining -= currentPageSize
        }
        return records
    }

    private suspend fun downloadAndSend(
        device: BleDevice, url: String,
    ): Result<Unit> {
        val fileDirPath = getFileDirPath(segmentType)
        val downloadResult =
            downloadFile(url, fileDirPath)
        // A failed Result always carries an exception, so the non-null assertion holds here.
        if (downloadResult.isFailure) {
            return Result.failure(downloadResult.exceptionOrNull()!!)
        }
        val file = downloadResult.getOrThrow()
        val result = sendFile(device, file) { p ->
            LogHelper.logd(TAG, "send ${file.name} $p")
        }
        // The downloaded file is temporary: it is removed whether or not the send worked, and an
        // error while deleting is swallowed so it cannot change the send result.
        runCatching {
            // 无论发送结果如何，都删除文件
            file.delete()
        }
        return result
    }

    private suspend fun fetchSegments(count: Int): Result<List<RoadBook>> {
        // Any exception from paging, including repository errors rethrown by the fetch bridges,
        // becomes a failed Result instead of escaping.
        try {
            val records = when (segmentType) {
                SegmentType.ROUTE -> {
                    fetchAll(count, ::fetchRoutes)
                }

                SegmentType.STAGE -> {
                    fetchAll(count, ::fetchStages)
                }
            }
            LogHelper.logd(TAG, "fetchSegments count:$count result:${records.size}")
            return Result.success(records)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Items are sent one after another, and progress is reported 1-based before each item starts.
     * A failing item is logged and skipped, so the call fails only when fetching fails. Otherwise
     * it returns the number sent and the number fetched, which is (0, 0) for an empty list.
     */
    suspend fun fetchAndSend(
        device: BleDevice,
        count: Int,
        onProgressChanged: (current: Int, total: Int) -> Unit
    ): Result<Pair<Int, Int>> {
        val fetchResult = fetchSegments(count)
        if (fetchResult.isFailure) {
            return Result.failure(fetchResult.exceptionOrNull()!!)
        }
        val list = fetchResult.getOrThrow()
        val total = list.size
        var successCount = 0
        list.forEachIndexed { index, roadBook ->
            onProgressChanged(index + 1, total)
            val result = downloadAndSend(device, roadBook.mergeUrl)
            if (result.isSuccess) {
                successCount++
            }
            result.onFailure {
                LogHelper.loge(TAG, "downloadAndSend failed: ${it.message} ${roadBook.mergeUrl}")
            }
        }
        return Result.success(Pair(successCount, total))
    }

    companion object {
        /**
         * Largest page size requested from the server; also the page size used for every page past
         * the first.
         */
        private const val MAX_PAGE_SIZE = 50
        private const val TAG = "SyncThirdSegmentsViewModel"
    }
}
