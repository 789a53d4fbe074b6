/*
 * Keeps one device's state in LiveData that screens observe, filled by BLE reads and by callbacks
 * from the file and DFU helpers. Firmware steps run in order: handleNormaUpdateResults stores the
 * offer, then startFirmwareDownLoad sets softwareFile, and only after that can either upgrade run.
 * Settings are parsed from device XML by fetchDeviceSettingInfo and written back through sendXml.
 * The pairing writes rebuild their file from antDeviceList, so that list must be fetched first.
 */
package com.oblebex.rider.model.devices

import android.util.Xml
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.leancloud.AVFile
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.AntDevice
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.DeviceConfigInfo
import com.oblebex.rider.entity.DeviceConfigPageInfo
import com.oblebex.rider.entity.DeviceSettingsInfo
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.entity.resp.UpdateResult
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.service.DfuService
import com.oblebex.rider.utils.FileReadHelper
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.M5UpgradeProgressHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import org.xmlpull.v1.XmlPullParser
import java.io.File
import com.clj.fastble.callback.BleNotifyCallback

val FIT_LIST_FILE_NAME = "filelist.txt"

/**
 * The type codes run from 1 to 3.
 */
val FILE_TYPE_SETTINGS = 1
/**
 * fetchDeviceSettingInfo picks its parser by this code, not by the file name it is given, so
 * callers must pass a matching pair.
 */
val FILE_TYPE_PAGE_CONFIG = 2
val FILE_TYPE_PAIRIING = 3
val FILE_NAME_SETTINGS = "setting.xml"
val FILE_NAME_PAIRING = "pairing.xml"
val FILE_NAME_CONFIG = "config.xml"

/**
 * The bike computer's own screen data: battery and versions read over BLE, the firmware check and
 * download, the upgrade (Nordic DFU, or file transfer for the M5), and the settings files
 * (setting.xml, config.xml, pairing.xml) read from and sent to the device.
 */
class M1ViewModel : ViewModel() {
    val deviceRepo: DeviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)
    private val repo = RepositoryFactory.getRepository(BLERepo::class.java)
    /**
     * The handle returned at registration, which unregistering must pass back. Only the most
     * recent registration is kept.
     */
    private var notifyRegistration: BleNotifyCallback? = null

    val deviceSettingInfo = MutableLiveData<DeviceSettingsInfo?>()
    val downloadSettingFileStatus = MutableLiveData<Boolean?>()
    val updateSettingResult = MutableLiveData<Boolean>()
    val mDeviceConfigInfo = MutableLiveData<DeviceConfigInfo?>()
    val antDeviceList = MutableLiveData<List<AntDevice>?>()
    val connectAntDeviceResult = MutableLiveData<Boolean>()
    val battery = MutableLiveData<Int?>()
    val softwareVersion: UnPeekLiveData<String> = UnPeekLiveData()
    val newSoftwareVersion: UnPeekLiveData<String> = UnPeekLiveData()
    val upgradeState = MutableLiveData<UpgradeResult>()
    val upgradeProgress = MutableLiveData<Int>()
    val downloadProgress = MutableLiveData<Int>()

    /**
     * Set by startFirmwareDownLoad before the download finishes, and read with !! by both upgrade
     * paths.
     */
    var softwareFile: File? = null
    var avFileSoftware: AVFile? = null
    var softwareSecondUrl: String? = null
    var softwareVersionInfo = ""

    /**
     * Registered in startFirmwareUpgrade and removed in onCleared. postValue lets the DFU service
     * call it from any thread.
     */
    private val dfuListener = object : DfuProgressListenerAdapter() {
        override fun onProgressChanged(address: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            upgradeProgress.postValue(percent)
        }

        override fun onDfuCompleted(address: String) {
            upgradeState.postValue(UpgradeResult(UPGRADE_SUCCESS, address))
        }

        override fun onError(address: String, error: Int, errorType: Int, message: String?) {
            upgradeState.postValue(UpgradeResult(UPGRADE_FAIL, address, message))
        }
    }

    fun registerNotify(device: BleDevice, callback: Consumer<Boolean>? = null) {
        // The callback gets true from the success lambda and false from the failure lambda; it may
        // be left null.
        notifyRegistration = repo.registerNotify(UART_NOTIFY, UART_SERVICE, device, null, { callback?.accept(true) }, { callback?.accept(false) })
    }

    fun unRegisterNotify(device: BleDevice) {
        notifyRegistration?.let { repo.unregisterNotify(UART_NOTIFY, device, it) }
        notifyRegistration = null
    }

    fun readBattery(device: BleDevice, done: Consumer<String>) {
        repo.readCharacterData(BATTERY_LEVEL, BATTERY_SERVICE, device, {
            // The one-byte level is read unsigned through and 0xFF. A failed read posts -1, the
            // same value clearData uses, and done gets an empty string either way so the caller
            // can go on to the next read.
            battery.postValue(it[0].toInt() and 0xFF)
            done.accept("")
        }, { battery.postValue(-1); done.accept("") })
    }

    fun readVersion(device: BleDevice, deviceType: DeviceTypeInfo, done: Consumer<String>) {
        repo.readCharacterData(SOFTWARE_REVISION, INFO_SERVICE, device, {
            val version = String(it).trim()
            softwareVersion.postValue(version)
            done.accept(version)
        })
    }

    fun readHardWareVersion(device: BleDevice, success: Consumer<String>, fail: Consumer<String>) {
        repo.readCharacterData(HARDWARE_REVISION, INFO_SERVICE, device, { success.accept(String(it).trim()) }, fail)
    }

    suspend fun checkSoftwareVersion(hardwareType: String, hardwareVer: String, softwareVersion: String): Boolean =
        suspendCancellableCoroutine { viewModelScope.launch { checkSoftwareVersion(hardwareType, softwareVersion, hardwareVer, it) } }

    fun handleM5UpdateResults(results: List<UpdateResult>) = handleNormaUpdateResults(results)

    fun handleNormaUpdateResults(results: List<UpdateResult>) {
        // Only the first offer is used, and an empty list returns early and keeps the earlier
        // offer. newSoftwareVersion is set through value, so this must run on the main thread.
        val result = results.firstOrNull() ?: return
        softwareVersionInfo = result.info ?: ""
        avFileSoftware = AVFile(result.name, result.fileUrl)
        softwareSecondUrl = result.ossUrl
        newSoftwareVersion.value = result.version
    }

    fun startFirmwareDownLoad(success: Consumer<String?>, error: Consumer<String?>) {
        // Without a stored offer, the error consumer gets an empty string and nothing downloads.
        // The target path is BASE_DIR_PATH plus the file's own name, and the observer runs on the
        // main thread.
        val avFile = avFileSoftware ?: return error.accept("")
        softwareFile = File(BleConfig.BASE_DIR_PATH, avFile.name)
        avFile.dataInBackground.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FirmwareDownloadObserver(success, this, avFile, error))
    }

    fun startFirmwareUpgrade(mac: String) {
        val context = ContextProvider.applicationContext
        // The listener is registered before the service starts, so early progress reaches it.
        // softwareFile!! throws if no download has set it.
        DfuServiceListenerHelper.registerProgressListener(context, dfuListener)
        DfuServiceInitiator(mac).setKeepBond(false).setZip(softwareFile!!.path).start(context, DfuService::class.java)
    }

    fun startM5Upgrade(device: BleDevice) {
        FileSendHelper.startSend(softwareFile!!.path, device, object : FileSendHelper.CallBack {
            override fun onStart() {}
            // When the transfer ends, M5UpgradeCallback follows the device's own progress. The
            // qualified this names the view model, not this callback object.
            override fun onComplete() = M5UpgradeProgressHelper.startListen(device, M5UpgradeCallback(this@M1ViewModel))
            override fun onError(error: String) = upgradeState.postValue(UpgradeResult(UPGRADE_FAIL, device.mac, error))
            // The transfer fills 10 to 60 of the bar; the device's own progress fills the rest.
            override fun onProcessUpdate(progress: Int) = upgradeProgress.postValue(progress / 2 + 10)
        })
    }

    fun fetchDeviceSettingInfo(device: BleDevice, fileName: String, fileType: Int) {
        viewModelScope.launch {
            // A failed read or a missing path posts false and stops, leaving the previous data in
            // place.
            val path = FileReadHelper.readFileCatching(SETTING_DIR, fileName, device).getOrNull()?.first
            if (path == null) return@launch downloadSettingFileStatus.postValue(false)
            val items = readXml(path)
            // Code 1 fills the settings and code 2 the pages; any other code, 3 included, fills
            // the ANT device list.
            when (fileType) {
                FILE_TYPE_SETTINGS -> deviceSettingInfo.postValue(DeviceSettingsInfo().apply {
                    // Settings live at the top level, in the first map. Absent keys give 0 or an
                    // empty string, and a non-numeric wheelSize gives 0.
                    val map = items[0]
                    wheelSize = map["wheelSize"]?.toIntOrNull() ?: 0
                    timeZone = map["timeZone"] ?: ""
                    speedUnit = map["speedUnit"] ?: ""
                    tempUnit = map["tempUnit"] ?: ""
                    totalMileage = map["totalMileage"] ?: ""
                })
                FILE_TYPE_PAGE_CONFIG -> mDeviceConfigInfo.postValue(DeviceConfigInfo().apply {
                    // Dropping the top-level map leaves one page per <item>, in file order.
                    pageInfos = items.drop(1).map {
                        DeviceConfigPageInfo().apply {
                            sectionOne = it["sectionOne"] ?: ""
                            sectionTwo = it["sectionTwo"] ?: ""
                            sectionThree = it["sectionThree"] ?: ""
                            sectionFour = it["sectionFour"] ?: ""
                        }
                    }
                })
                else -> antDeviceList.postValue(items.drop(1).map {
                    // A missing or unknown state makes !! or valueOf throw inside runCatching, so
                    // the device falls back to INIT.
                    AntDevice(it["name"] ?: "", it["deviceType"] ?: "", it["signal"]?.toIntOrNull() ?: 0,
                        runCatching { ConnectState.valueOf(it["state"]!!) }.getOrDefault(ConnectState.INIT))
                })
            }
            // Success is posted only after the parsed data has been posted.
            downloadSettingFileStatus.postValue(true)
        }
    }

    /**
     * A single map with no leading empty map, so the values are written at the top level, for
     * example <config><wheelSize>2100</wheelSize>…</config>, where readXml's first map finds them.
     */
    fun updateDeviceSettingInfo(info: DeviceSettingsInfo, device: BleDevice) = sendXml(FILE_NAME_SETTINGS, device, updateSettingResult,
        listOf(mapOf("wheelSize" to info.wheelSize, "timeZone" to info.timeZone, "speedUnit" to info.speedUnit,
            "tempUnit" to info.tempUnit, "totalMileage" to info.totalMileage)))

    fun updateDeviceConfigInfo(info: DeviceConfigInfo, device: BleDevice) = sendXml(FILE_NAME_CONFIG, device, updateSettingResult,
        listOf(emptyMap<String, Any>()) + info.pageInfos.map {
            mapOf("sectionOne" to it.sectionOne, "sectionTwo" to it.sectionTwo, "sectionThree" to it.sectionThree, "sectionFour" to it.sectionFour)
        })

    fun connectAntDevice(device: BleDevice, antDevice: AntDevice) = sendPairing(device, antDevice, ConnectState.CONNECTED)

    fun disconnectAntDevice(device: BleDevice, antDevice: AntDevice) = sendPairing(device, antDevice, ConnectState.INIT)

    private fun sendPairing(device: BleDevice, antDevice: AntDevice, state: ConnectState) {
        // The fetched list keeps each sensor's state as sent, so the next write carries all changes.
        // Binding one sensor unbinds the others of its type, as AntDeviceListActivity shows.
        val list = antDeviceList.value.orEmpty().onEach {
            // Example: take A (hr, INIT), B (hr, CONNECTED) and C (speed, CONNECTED). Connecting A
            // makes A CONNECTED and B INIT and leaves C alone, while disconnecting changes only
            // the target. The objects in antDeviceList are changed in place and no new value is
            // posted.
            if (it == antDevice) it.state = state
            else if (state == ConnectState.CONNECTED && it.deviceType == antDevice.deviceType) it.state = ConnectState.INIT
        }
        // An empty or never-fetched list sends just <config></config>.
        sendXml(FILE_NAME_PAIRING, device, connectAntDeviceResult, listOf(emptyMap<String, Any>()) + list.map {
            mapOf("name" to it.name, "deviceType" to it.deviceType, "signal" to it.signal, "state" to it.state.name)
        })
    }

    /** The first map holds the top-level values; each further one is an <item>. */
    private fun readXml(path: String): List<Map<String, String>> {
        // Starts with one map so that text before the first <item> lands in the top-level values.
        val items = arrayListOf<MutableMap<String, String>>(hashMapOf())
        File(path).reader().use { reader ->
            val parser = Xml.newPullParser().apply { setInput(reader) }
            var tag = ""
            while (parser.next() != XmlPullParser.END_DOCUMENT) when (parser.eventType) {
                // tag remembers the last opened element, and each <item> starts a new map that
                // later text goes into.
                XmlPullParser.START_TAG -> { tag = parser.name; if (tag == "item") items.add(hashMapOf()) }
                // Whitespace between elements is ignored, and a repeated key in one item keeps its
                // last value.
                XmlPullParser.TEXT -> if (parser.text.isNotBlank()) items.last()[tag] = parser.text.trim()
            }
        }
        return items
    }

    private fun sendXml(fileName: String, device: BleDevice, result: MutableLiveData<Boolean>, items: List<Map<String, Any>>) {
        // Example: [{}, {name=HR1, signal=5}] becomes
        // <config><item><name>HR1</name><signal>5</signal></item></config>, with each value
        // written through its toString.
        val text = items.mapIndexed { i, map ->
            map.entries.joinToString("", if (i == 0) "" else "<item>", if (i == 0) "" else "</item>") { "<${it.key}>${it.value}</${it.key}>" }
        }.joinToString("", "<config>", "</config>")
        // Each send overwrites the file under BASE_DIR_PATH/setting, creating the folder if
        // needed, before the transfer starts.
        val file = File(BleConfig.BASE_DIR_PATH + "/" + SETTING_DIR, fileName).apply { parentFile?.mkdirs(); writeText(text) }
        // Only the outcome reaches result: true on completion and false on error. Progress is
        // ignored.
        FileSendHelper.startSend(file.path, device, object : FileSendHelper.CallBack {
            override fun onStart() {}
            override fun onComplete() = result.postValue(true)
            override fun onError(error: String) = result.postValue(false)
            override fun onProcessUpdate(progress: Int) {}
        })
    }

    fun clearSoftVersion() {
        softwareVersionInfo = ""
        avFileSoftware = null
        softwareSecondUrl = null
    }

    /**
     * Also forgets the downloaded file, and posts -1 and nulls so observers show an empty device.
     */
    fun clearData() {
        clearSoftVersion()
        softwareFile = null
        battery.postValue(-1)
        deviceSettingInfo.postValue(null)
        mDeviceConfigInfo.postValue(null)
        antDeviceList.postValue(null)
    }

    override fun onCleared() {
        DfuServiceListenerHelper.unregisterProgressListener(ContextProvider.applicationContext, dfuListener)
    }

    companion object {
        const val UPGRADE_SUCCESS = 1
        const val UPGRADE_FAIL = 2
        private const val SETTING_DIR = "setting"
        /**
         * The Nordic UART service and its notify characteristic, used by registerNotify.
         */
        private const val UART_SERVICE = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
        private const val UART_NOTIFY = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E"
        /**
         * Standard Bluetooth SIG UUIDs: Battery Service with Battery Level, and Device Information
         * with the Hardware and Software Revision strings.
         */
        private const val BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb"
        private const val BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb"
        private const val INFO_SERVICE = "0000180a-0000-1000-8000-00805f9b34fb"
        private const val HARDWARE_REVISION = "00002a27-0000-1000-8000-00805f9b34fb"
        private const val SOFTWARE_REVISION = "00002a28-0000-1000-8000-00805f9b34fb"
    }
}
