/*
 * Loads the route or stage table from a BLE device, compares its entries with the server, and
 * publishes them as list items whose remote and sync states drive later work. initData reads the
 * third-party binding state first. It then pulls the table file through FileReadHelper, parses its
 * 250-byte records, asks the server which entries changed, and pushes the mapped items into
 * dataFlow. Item clicks and deletes become SegmentTask objects that run on a serial priority task
 * manager. Its status callbacks rewrite the matching item in dataFlow, show toasts and emit
 * events. init must run before any other call, because segmentType, deviceRepo and taskManager are
 * lateinit.
 */
package com.oblebex.rider.ui.device.segments

import androidx.lifecycle.viewModelScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.ThirdAppType
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.network.api.entity.CheckRouteSegmentsReq
import com.oblebex.rider.repo.network.api.entity.RouteRspItem
import com.oblebex.rider.repo.network.api.entity.RouteSegmentReqItem
import com.oblebex.rider.repo.network.api.entity.RouteSegmentRspItem
import com.oblebex.rider.repo.network.api.entity.StageRspItem
import com.oblebex.rider.ui.device.segments.task.ChangeNameTask
import com.oblebex.rider.ui.device.segments.task.DeleteTask
import com.oblebex.rider.ui.device.segments.task.MultiTask
import com.oblebex.rider.ui.device.segments.task.SegmentTask
import com.oblebex.rider.ui.device.segments.task.SendAllTask
import com.oblebex.rider.ui.device.segments.task.UploadTask
import com.oblebex.rider.utils.FileReadHelper
import com.oblebex.rider.utils.IPriorityTaskManager
import com.oblebex.rider.utils.ITaskManager
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.newSerialTaskManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okio.buffer
import okio.source
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Registers itself as the task manager's listener, so every change to list items after loading
 * arrives through onTaskStatusChanged.
 */
class DeviceSegmentsViewModel : BaseViewModel(), ITaskManager.TaskStatusListener {
    companion object {
        private const val KEY_SHOW_TRANSFERRING_TIPS = "key_show_transferring_tips"
        private const val TAG = "DeviceRouteSegmentViewModel"
    }

    /**
     * Has no replay and no buffer, so an event emitted while no collector is active is dropped
     * rather than queued.
     */
    private val _eventFlow=MutableSharedFlow<Event>()
    val eventFlow=_eventFlow.asSharedFlow()
    /**
     * Stays null until initData publishes a list; refreshItem and deleteItem leave a null value as
     * null.
     */
    private val _dataFlow = MutableStateFlow<List<DeviceSegmentItem>?>(null)
    val dataFlow = _dataFlow.asStateFlow()
    private lateinit var taskManager: IPriorityTaskManager<SegmentTask>
    private lateinit var deviceRepo: DeviceRepo

    lateinit var segmentType:SegmentType

    /**
     * Emission happens in viewModelScope so that non-suspending callbacks such as task status
     * changes can send events; the launched Job is returned.
     */
    fun sendEvent(event: Event)=viewModelScope.launch {
        _eventFlow.emit(event)
    }

    /**
     * The type chosen here selects the table file, the server endpoint and the item class for the
     * whole session.
     */
    fun init(segmentType:SegmentType) {
        this.segmentType=segmentType
        deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)
        taskManager = IPriorityTaskManager.newSerialTaskManager<SegmentTask>(viewModelScope).apply {
            addListener(this@DeviceSegmentsViewModel)
        }
    }

    /**
     * Each local entry's id, nameVersion, pr and version form one request item. Any exception
     * becomes a failed Result so the caller can keep loading without server data.
     */
    private suspend fun checkUpdate(list: List<RouteSegmentInfo>): Result<List<RouteSegmentRspItem>> = try {
        val req = list.map { info ->
            RouteSegmentReqItem(
                id = info.id,
                nameVersion = info.nameVersion,
                pr = info.pr,
                version = info.version
            )
        }.let { items ->
            CheckRouteSegmentsReq(mainVersions = items)
        }
        Result.success(
            when (segmentType) {
                // Routes and stages use different check endpoints; both return RouteSegmentRspItem
                // lists.
                SegmentType.ROUTE -> deviceRepo.checkRoutes(req)
                SegmentType.STAGE -> deviceRepo.checkSegments(req)
            }
        )
    } catch (e: Exception) {
        LogHelper.loge(TAG, "checkUpdate failed ${e.message}")
        Result.failure(e)
    }

    /**
     * Wraps FileReadHelper's callbacks in a suspending call that yields the received file path. On
     * error it resumes with an exception, so callers see a thrown exception rather than a failed
     * Result.
     */
    private suspend fun readDeviceSegments(device: BleDevice) = suspendCancellableCoroutine<Result<String>> { c ->
        val dir = if (segmentType==SegmentType.ROUTE) "route" else "stage"
        val fileName = if (segmentType==SegmentType.ROUTE) "route_table.txt" else "stage_table.txt"
        FileReadHelper.startReceive(dir, fileName, device, object : FileReadHelper.CallBack {
            override fun onStart() {
                LogHelper.logd(TAG, "readDeviceSegments onStart")
            }

            override fun onProcessReceive(value: Int) {
                LogHelper.logd(TAG, "readDeviceSegments onProcessReceive $value")
            }

            override fun onError(errorMessage: String) {
                LogHelper.logd(TAG, "readDeviceSegments onError $errorMessage")
                c.resumeWithException(IllegalStateException(errorMessage))
            }

            override fun onSucceed(filePath: String, isPath: Boolean) {
                LogHelper.logd(TAG, "readDeviceSegments onSucceed $filePath")
                c.resume(Result.success(filePath))
            }
        })
    }

    /**
     * Maps one remote state to the tasks that resolve it and recurses into MultiChanged. For
     * example, MultiChanged[RemotePRChanged, RemoteNameChanged] yields [SendAllTask,
     * ChangeNameTask]. Synced yields no tasks, so a click on a synced item does nothing.
     */
    private fun createTask(
        state: RemoteState,
        device: BleDevice,
        item: DeviceSegmentItem
    ): List<SegmentTask> {
        val tasks = mutableListOf<SegmentTask>()
        when (state) {
            is RemoteState.RemoteNameChanged -> tasks.add(
                ChangeNameTask(
                    device,
                    item
                )
            )

            is RemoteState.RemotePRChanged,
            is RemoteState.RemoteUpdated -> tasks.add(SendAllTask(device, item))

            // An entry missing on the server is resolved by uploading the device copy.
            RemoteState.RemoteDeleted -> tasks.add(UploadTask(device, item))
            is RemoteState.MultiChanged ->  {
                state.states.forEach { subState->
                    tasks.addAll(createTask(subState,device, item))
                }
            }
            RemoteState.Synced -> return emptyList()
        }
        return tasks
    }

    /**
     * A null item means the server returned no entry for that id, which counts as RemoteDeleted.
     * isUpdate takes precedence over the name and PR flags. Only stages can produce MultiChanged,
     * with the PR change placed before the name change.
     */
    private fun getRemoteState(item: RouteSegmentRspItem?): RemoteState {
        return when (item) {
            null -> RemoteState.RemoteDeleted
            is RouteRspItem -> {
                if (item.isUpdate) {
                    RemoteState.RemoteUpdated(item.sendName, item.mergeUrl)
                } else if (item.isNameUpdate) {
                    RemoteState.RemoteNameChanged(item.sendName)
                } else {
                    RemoteState.Synced
                }
            }
            is StageRspItem -> {
                if (item.isUpdate) {
                    RemoteState.RemoteUpdated(item.sendName, item.mergeUrl)
                } else if (item.isNameUpdate&& item.isPrUpdate) {
                    val items= mutableListOf<RemoteState>()
                    items.add(RemoteState.RemotePRChanged(item.crbUrl))
                    items.add(RemoteState.RemoteNameChanged(item.sendName))
                    RemoteState.MultiChanged(items)
                }
                else if (item.isPrUpdate) {
                    RemoteState.RemotePRChanged(item.crbUrl)
                }
                else if (item.isNameUpdate) {
                    RemoteState.RemoteNameChanged(item.sendName)
                }
                else {
                    RemoteState.Synced
                }
            }
            else -> RemoteState.Synced
        }
    }

    private fun map2ListItems(
        list: List<RouteSegmentInfo>,
        list1: List<RouteSegmentRspItem>?
    ): List<DeviceSegmentItem> {
        // If several response items share an id, associateBy keeps the last one.
        val remoteItems = list1?.associateBy { it.id }
        val dataList = list.map { info ->
            val item = remoteItems?.get(info.id)
            // A null remote list, as after a failed check, marks every entry Synced. Otherwise an
            // id with no response item becomes RemoteDeleted through getRemoteState(null).
            val remoteState = if (remoteItems == null) RemoteState.Synced else getRemoteState(item)
            when (segmentType) {
                SegmentType.ROUTE -> DeviceRouteItem(
                    info.id,
                    info.name,
                    SyncState.Finished,
                    remoteState,
                    info.sourceType,
                    info.formatDistance,
                    info.formatClimb
                )
                SegmentType.STAGE -> DeviceStageItem(
                    info.id,
                    info.name,
                    SyncState.Finished,
                    remoteState,
                    info.sourceType,
                    info.formatDistance,
                    info.formatClimb
                )
            }
        }
        return dataList
    }

    /**
     * Waiting counts as syncing, so a queued item also ignores clicks; Failed and Finished items
     * can be clicked again.
     */
    private fun isSyncing(item: DeviceSegmentItem): Boolean {
        return item.syncState is SyncState.Sending || item.syncState is SyncState.Uploading || item.syncState is SyncState.Waiting
    }

    private fun toastSucceed(task: SegmentTask) {
        val resId = when (task) {
            is DeleteTask -> R.string.record_detail_delete_succeed
            is ChangeNameTask,
            is SendAllTask -> R.string.send_succeed
            is UploadTask -> R.string.upload_succeed
            is MultiTask ->{
                // A MultiTask reports as a send or an upload depending on isSendTask().
                if(task.isSendTask()) R.string.send_succeed else R.string.upload_succeed
            }
        }
        ToastUtil.showShortSucceed(ContextProvider.getApplicationContext().getString(resId))
    }

    private fun toastFailed(task: SegmentTask) {
        val resId = when (task) {
            is DeleteTask -> R.string.common_delete_fail
            is ChangeNameTask,
            is SendAllTask -> R.string.send_failed
            is UploadTask -> R.string.upload_failed

            is MultiTask ->{
                if(task.isSendTask()) R.string.send_failed else R.string.upload_failed
            }
        }
        ToastUtil.showShortFail(ContextProvider.getApplicationContext().getString(resId))
    }

    /**
     * Replaces the element whose id matches. Every other element is passed through shallowCopy();
     * a null list stays null.
     */
    private fun refreshItem(item: DeviceSegmentItem) {
        _dataFlow.update { old ->
            old?.map {
                if (it.id == item.id) item else it.shallowCopy()
            }
        }
    }

    /**
     * DeleteTask removes the item. Any other task marks it Finished and Synced. If the remote
     * state carried a sendName, the new name, distance and climb come from parsing it as a table
     * record; otherwise the old values stay.
     */
    private fun onTaskFinished(task: SegmentTask) {
        toastSucceed(task)
        val item = task.item

        if(task is DeleteTask) {
            deleteItem(item)
        }else{
            val sendName = item.remoteState.sendNameOrNull
            val newItem = sendName?.let {
                parseRouteSegmentInfo("${it}_${item.id}")
            }
            refreshItem(
                item.shallowCopy(
                    SyncState.Finished,
                    RemoteState.Synced,
                    newItem?.name ?: item.name,
                    newItem?.formatDistance ?: item.distance,
                    newItem?.formatClimb ?: item.climb
                )
            )
        }
    }

    // Format: name parts joined by '_', then an '@'-separated field block, then the id.
    private fun parseRouteSegmentInfo(raw: String): RouteSegmentInfo? {
        LogHelper.logd(TAG, "parseRouteSegmentInfo $raw")
        // Empty records, such as an all-zero block trimmed to nothing, yield null and are skipped
        // by the caller.
        if (raw.isEmpty()) {
            return null
        }
        return try {
            val parts = raw.split("_")
            val tail = parts.takeLast(2)
            val id = tail[1].toLong()
            val name = parts.dropLast(2).joinToString("_")
            val fields = tail[0].split("@")
            // Fewer than two '_' parts or fewer than five '@' fields throws an index or number
            // error. The catch below turns that into null.
            RouteSegmentInfo(
                id,
                name,
                fields[0].toLong(),
                fields[1].toLong(),
                fields[2],
                fields[3].toFloat(),
                fields[4].toInt(),
                fields.getOrNull(5) ?: ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.loge(TAG, "parseRouteSegmentInfo failed $raw,${e.message}")
            null
        }
    }

    /**
     * Ignores tasks that are not SegmentTask instances.
     */
    override fun onTaskStatusChanged(task: ITaskManager.Task, status: ITaskManager.TaskStatus) {
        if (task !is SegmentTask) return
        // Delete tasks only react to Failed and Success. Both send LoadFinished to end the Loading
        // event sent by handleDeleteAction.
        if(task is DeleteTask){
            if(status is ITaskManager.TaskStatus.Failed){
                toastFailed(task)
                sendEvent(Event.LoadFinished)
            }else if(status is ITaskManager.TaskStatus.Success){
                onTaskFinished(task)
                sendEvent(Event.LoadFinished)
            }
        }else {
            // The item is the snapshot captured when the task was created. Its other fields are
            // written back with the new sync state.
            val item = task.item
            val newSyncState = when (status) {
                is ITaskManager.TaskStatus.Canceled -> SyncState.Finished
                is ITaskManager.TaskStatus.Failed -> {
                    toastFailed(task)
                    SyncState.Failed
                }
                is ITaskManager.TaskStatus.Pending -> SyncState.Waiting
                is ITaskManager.TaskStatus.Running -> {
                    // A running MultiTask maps to null, so its progress is not shown on the item.
                    when (task) {
                        is ChangeNameTask,
                        is SendAllTask -> SyncState.Sending(status.progress)
                        is UploadTask -> SyncState.Uploading(status.progress)
                        else -> null
                    }
                }
                is ITaskManager.TaskStatus.Success -> {
                    // Returns null because onTaskFinished has already written the finished item; a
                    // second refresh would overwrite it with the old snapshot.
                    onTaskFinished(task)
                    null
                }
            }
            if (newSyncState != null) {
                refreshItem(
                    item.shallowCopy(
                        newSyncState
                    )
                )
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        LogHelper.logd(TAG, "onCleared")
        // Stops the task queue together with the ViewModel's scope.
        shutDownTask()
    }

    fun shutDownTask() {
        taskManager.shutdown()
    }

    /**
     * Uses Immediate priority so a delete is ordered ahead of queued sync tasks.
     */
    fun handleDeleteAction(device: BleDevice, item: DeviceSegmentItem) {
        sendEvent(Event.Loading)
        LogHelper.logd(TAG, "deleteItem ${item.remoteState}")
        val task = DeleteTask(device, item)
        taskManager.addTask(task, IPriorityTaskManager.TaskPriority.Immediate)
    }

    /**
     * Clicks are ignored while the item is queued or running. Several tasks for one state are
     * bundled into one MultiTask so that they run and report as a single unit.
     */
    fun handItemClick(device: BleDevice, item: DeviceSegmentItem) {
        if (isSyncing(item)) {
            return
        }
        val tasks=createTask(item.remoteState,device,item)
        if(tasks.isNotEmpty()){
            val task=if(tasks.size==1) tasks.first() else MultiTask(device,item,tasks)
            taskManager.addTask(task)
        }
    }

    fun isProcessing(): Boolean {
        return taskManager.isProcessing()
    }

    /**
     * Drops the element whose id matches and passes the rest through shallowCopy().
     */
    private fun deleteItem(item: DeviceSegmentItem) {
        _dataFlow.update { old ->
            old?.mapNotNull {
                if (it.id == item.id) null else it.shallowCopy()
            }
        }
    }

    private fun setDataItems(list: List<DeviceSegmentItem>) {
        _dataFlow.value = list
    }

    /**
     * Returns the pair as (strava, xingZhe), the order in which initData destructures it. If
     * several entries map to the same app type, the last one wins. A null data field throws and
     * ends as a failure.
     */
    private suspend fun fetchBoundState(activity: RxAppCompatActivity): Result<Pair<Boolean, Boolean>> = try {
        var xingZheBound = false
        var stravaBound = false
        deviceRepo.getThirdList(activity).data!!.forEach {
            val type = ThirdAppType.from(it.name)
            if (type == ThirdAppType.XING_ZHE) {
                xingZheBound = it.isBind
            }
            if (type == ThirdAppType.STRAVA) {
                stravaBound = it.isBind
            }
        }
        Result.success(stravaBound to xingZheBound)
    } catch (e: Exception) {
        LogHelper.loge(TAG, "fetchBoundState failed ${e.printStackTrace()}")
        // The failure carries an empty message; initData only checks for failure and then treats
        // both apps as unbound.
        Result.failure(IllegalStateException(""))
    }

    /**
     * The steps are ordered: binding state, which falls back to false on failure, then device file
     * read, parse, server check, publish and per-source counting. A read error throws, so it ends
     * in the outer catch as Result.failure rather than ReadDeviceSegmentsFailed.
     */
    suspend fun initData(activity: DeviceSegmentsActivity, device: BleDevice): Result<DataResult> =
        try {
            val (stravaBound, xingZheBound) = fetchBoundState(activity).getOrNull() ?: (false to false)
            val filePath = readDeviceSegments(device)
                .getOrNull() ?: return DataResult.ReadDeviceSegmentsFailed.asResult()
            val list = parseDeviceRouteSegments(File(filePath)).getOrNull()
                ?: return DataResult.ParseDeviceSegmentsFailed.asResult()
            // A failed check only shows a toast and loading continues. With a null remote list,
            // every item maps to Synced.
            val checkJob = checkUpdate(list)
            if (checkJob.isFailure) {
                ToastUtil.showShortFail(ResUtil.getString(R.string.fetch_device_file_state_failed))
            }
            val dataList = map2ListItems(list, checkJob.getOrNull())
            setDataItems(dataList)
            // Groups items by source type so that each supported type can be counted.
            val map = hashMapOf<SourceType, MutableList<DeviceSegmentItem>>()
            dataList.forEach {
                map.getOrPut(it.sourceType) { mutableListOf() }.add(it)
            }
            // SELF is always offered. STRAVA is offered when bound, and XINGZHE only when bound
            // and the type is ROUTE.
            val supportTypes= mutableListOf(SourceType.SELF)
            if(stravaBound){
                supportTypes.add(SourceType.STRAVA)
            }
            if(xingZheBound&&segmentType==SegmentType.ROUTE){
                supportTypes.add(SourceType.XINGZHE)
            }
            // For example, 3 SELF items and 1 STRAVA item with Strava bound give [(SELF, 3),
            // (STRAVA, 1)]. Items whose source is not supported are not counted.
            val dataResult = DataResult.Success(supportTypes.map { it to (map[it]?.size ?: 0) })
            dataResult.asResult()
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Runs on the IO dispatcher. Any exception, including a final record shorter than 250 bytes,
     * for which okio's readByteArray throws EOFException, fails the whole parse.
     */
    private suspend fun parseDeviceRouteSegments(file: File): Result<List<RouteSegmentInfo>> = withContext(Dispatchers.IO) {
        try {
            val infos = mutableListOf<RouteSegmentInfo>()
            file.source().buffer().use { reader ->
                // The table is made of fixed 250-byte records, zero-padded.
                while (!reader.exhausted()) {
                    // Bytes are cut at the first zero, so text after an embedded zero in a record
                    // is lost. The remainder is decoded with the platform default charset.
                    val data =
                        reader.readByteArray(250L).takeWhile { it != 0.toByte() }.toByteArray()
                    // Records that fail to parse are skipped silently instead of failing the
                    // table.
                    parseRouteSegmentInfo(String(data))?.let {
                        infos.add(it)
                    }
                }
            }
            Result.success(infos)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Persisted in shared preferences under KEY_SHOW_TRANSFERRING_TIPS and defaults to true when
     * never set.
     */
    var showTransferringTips: Boolean
        get() {
            return SharedPrefUtils.getSharedData(getApplication(), KEY_SHOW_TRANSFERRING_TIPS, true) as Boolean
        }
        set(value) {
            SharedPrefUtils.putSharedData(getApplication(), KEY_SHOW_TRANSFERRING_TIPS, value)
        }
}
