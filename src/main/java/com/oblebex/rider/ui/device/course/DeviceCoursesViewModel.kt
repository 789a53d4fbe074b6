/*
 * Lists, inspects and deletes the courses stored on a BLE device and publishes the list as a state
 * flow. initData reads the device's course list file, turns each of its three categories into
 * DeviceCourseModel entries and stores them in _dataFlow. Deleting works over two channels:
 * registerNotify must run first so handleNotifyData can receive replies, then deleteCourse writes
 * the request and waits on deleteDeferred until a reply completes it. readCourseDetail reads one
 * course file into a CourseModel.
 */
package com.oblebex.rider.ui.device.course

import androidx.annotation.Keep
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.CourseData
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.usecase.ReadDeviceFileUseCase
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ProtocolHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.clj.fastble.callback.BleNotifyCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DeviceCoursesViewModel : BaseViewModel() {
    companion object {
        /**
         * A delete request and its reply both carry this command with CMD_TYPE_DELETE as the first
         * payload byte.
         */
        private const val CMD_DELETE: Byte = 0xA0.toByte()
        private const val CMD_TYPE_DELETE: Byte = 0x01
        private const val TAG = "DeviceCoursesViewModel"
    }

    @Keep
    data class CourseItemModel(val fileName: String)

    /**
     * Gson fills each list from the JSON array named in its annotation.
     */
    data class CourseListModel(
        @SerializedName("course_list_custom") val custom: List<CourseItemModel>,
        @SerializedName("course_list_recommend") val recommend: List<CourseItemModel>,
        @SerializedName("course_list_ftp_test") val ftpTest: List<CourseItemModel>
    )

    /**
     * name and time come from the file name split at its last underscore, so "hill_a_30.ccjson"
     * gives name "hill_a" and time 30. A name with no underscore or a non-numeric tail throws
     * here.
     */
    data class DeviceCourseModel(val type: CourseType, val fileName: String) {
        val name: String
        val time: Int

        init {
            // File names look like "<name>_<time>.ccjson"
            fileName.removeSuffix(".ccjson").let {
                val n = it.lastIndexOf('_')
                name = it.substring(0, n)
                time = it.substring(n + 1).toInt()
            }
        }
    }


    /**
     * Stays null until initData succeeds, so "not loaded" can be told apart from an empty list.
     */
    private val _dataFlow = MutableStateFlow<List<DeviceCourseModel>?>(null)
    val dataFlow = _dataFlow.asStateFlow()

    private val repo: BLERepo by lazy {
        RepositoryFactory.getRepository(BLERepo::class.java)
    }

    private val readDeviceFile = ReadDeviceFileUseCase("courses")
    private var notifyCallback: BleNotifyCallback? = null
    /**
     * Created by deleteCourse before each request and completed only from handleNotifyData.
     */
    private var deleteDeferred: CompletableDeferred<Boolean>? = null

    private fun handleNotifyData(values: ByteArray) {
        ProtocolHelper.parseReceiveData(values).onSuccess { (cmd, data) ->
            val cmdType = data.getOrNull(0)
            when {
                cmd == CMD_DELETE && cmdType == CMD_TYPE_DELETE -> {
                    // 0x06 confirms the delete, 0x15 rejects it
                    val result = data.getOrNull(1)
                    // Any other result byte leaves the deferred pending, so deleteCourse keeps
                    // waiting.
                    when (result) {
                        0x06.toByte() -> deleteDeferred?.complete(true)
                        0x15.toByte() -> deleteDeferred?.complete(false)
                    }
                }

                else -> {}
            }
        }.onFailure {
            it.printStackTrace()
            LogHelper.loge(TAG, "handleNotifyData failed:${it.message}")
        }
    }

    private suspend fun readCourseList(device: BleDevice): CourseListModel {
        return readDeviceFile(device, "course_list.txt") { file ->
            Gson().fromJson(file.readText(), CourseListModel::class.java)
        }
    }

    /**
     * Turns the callback-based write into a suspend call. The isActive checks ignore callbacks
     * that arrive after cancellation or after the coroutine has already resumed. A write failure
     * throws rather than returning a failed Result.
     */
    private suspend fun sendData(device: BleDevice, data: ByteArray): Result<Unit> = suspendCancellableCoroutine { cont ->
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            data,
            {
                if (cont.isActive) {
                    cont.resume(Result.success(Unit))
                }
            },
            {
                if (cont.isActive) {
                    cont.resumeWithException(IllegalStateException())
                }
            }
        )
    }


    /**
     * Entries keep category order: custom, then recommend, then FTP test.
     */
    private suspend fun toDeviceModel(list: CourseListModel): List<DeviceCourseModel> {
        return withContext(Dispatchers.IO) {
            buildList {
                addAll(list.custom.wrap2DataModelList(CourseType.CUSTOM))
                addAll(list.recommend.wrap2DataModelList(CourseType.RECOMMEND))
                addAll(list.ftpTest.wrap2DataModelList(CourseType.FTP_TEST))
            }
        }
    }


    /**
     * Entries whose file names fail to parse are logged and left out instead of failing the whole
     * list.
     */
    private fun List<CourseItemModel>.wrap2DataModelList(type: CourseType) = mapNotNull {
        runCatching {
            DeviceCourseModel(type, it.fileName)
        }.onFailure { e ->
            e.printStackTrace()
            LogHelper.loge(TAG, "parseDataModel failed:${e.message}")
        }.getOrNull()
    }

    suspend fun deleteCourse(device: BleDevice, data: DeviceCourseModel): Result<Unit> {
        return runCatchingWithTimeout {
            val fileName = data.fileName.toByteArray(Charsets.UTF_8)
            // The length goes out as a single byte. For "a_1.ccjson" (10 bytes) the payload is 01,
            // 0A, then the name bytes.
            val nameLength = fileName.size.toByte()
            val sendData = ProtocolHelper.buildSendData(
                CMD_DELETE,
                byteArrayOf(CMD_TYPE_DELETE, nameLength) + fileName
            )
            // Set before the write so that a reply arriving quickly still finds a deferred to
            // complete.
            deleteDeferred = CompletableDeferred()
            sendData(device, sendData).getOrThrow()
            // A rejection (false) is thrown so the whole call ends as a failure and the list is
            // left unchanged.
            if (deleteDeferred?.await() == true) {

            } else {
                throw IllegalArgumentException("deleteDeferred return false")
            }
        }.onSuccess {
            _dataFlow.update {
                // Removes the deleted entry by data-class equality, meaning the same type and
                // fileName.
                it?.filter { item -> item != data }?.map { item -> item.copy() }
            }
        }.onFailure {
            it.printStackTrace()
            LogHelper.loge(TAG, "deleteCourse failed:${it.message}")
        }
    }

    suspend fun initData(device: BleDevice): Result<Unit> {
        return runCatching {
            val data = readCourseList(device)
            // The flow is only replaced when both the read and the parse succeed.
            _dataFlow.value = toDeviceModel(data)
        }.onFailure {
            LogHelper.loge(TAG, "initData failed:${it.message}")
        }
    }

    suspend fun readCourseDetail(device: BleDevice, data: DeviceCourseModel): Result<CourseModel> {
        return runCatching {
            val course = readDeviceFile(device, data.fileName) { file ->
                Gson().fromJson(file.readText(), CourseData::class.java)
            }
            // The display name comes from the parsed file name, not from the course file.
            CourseModel(data.name, 0L, course)
        }.onFailure {
            LogHelper.loge(TAG, "readCourseDetail ${it.message}")
        }
    }

    fun registerNotify(device: BleDevice) {
        // Keeps the callback so unregisterNotify can later detach the same instance.
        notifyCallback = repo.registerNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            ::handleNotifyData,
            notifyFail = { LogHelper.loge(TAG, "registerNotify failed $it") }
        )
    }

    fun unregisterNotify(device: BleDevice) {
        // Returns early if registerNotify was never called.
        notifyCallback ?: return
        repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", device, notifyCallback!!)
    }
}
