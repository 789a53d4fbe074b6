package com.oblebex.rider.model

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.BuildConfig
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.className
import com.oblebex.rider.model.devices.FileReceiveState
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.oblebex.rider.utils.toHexString
import com.clj.fastble.callback.BleNotifyCallback as NotifyRegistration
import java.util.Locale
import kotlin.experimental.xor

class GlobalViewModel : BaseViewModel() {

    internal val TAG = className(this)

    private val MSG_NAK_SEQ = 0x100

    private val mStopWatchDevice = UnPeekLiveData<Device>()

    private var mReadWriteNotify: NotifyRegistration? = null
    private var mUartNotify: NotifyRegistration? = null

    /**
     * The base timeout is in milliseconds: 60 s in release builds and 180 s in debug builds.
     */
    private val BASE_OPT_TIME_OUT = if (BuildConfig.DEBUG) 180000L else 60000L
    private val repo: BLERepo by lazy { RepositoryFactory.getRepository(BLERepo::class.java) }

    private var prevSyncingStatus = false

    private var mainHandler = Handler(Looper.getMainLooper())

    private var mDownLoadQueue = ArrayList<FITRecord>()

    private val fitRecords = UnPeekLiveData<ArrayList<FITRecord>>()

    private var currentTransferFileName = ""
    private var currentTransferState = FileReceiveState.STATE_INIT

    private fun registerNotify(device: BleDevice, consumer: Consumer<String>) {
        if (isP6Standard()) {
            if (null != mUartNotify) {
                LogHelper.logd(TAG, "GlobalViewModel stop watch notify has registered: ${device.name}")
                // When already registered, the caller is still answered with an empty string so it
                // can proceed.
                consumer.accept("")
                return
            }
        } else if (null != mReadWriteNotify && null != mUartNotify) {
            LogHelper.logd(TAG, "GlobalViewModel stop watch notify has registered: ${device.name}")
            consumer.accept("")
            return
        }
        LogHelper.logd(TAG, "GlobalViewModel register stop watch notify: ${device.name}")
        mUartNotify = repo.registerNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            Consumer<ByteArray> {
                // AA BB / BB AA frames are ignored while no transfer has started
                if (it.size >= 2) {
                    if ("AA" == it[0].toHexString()
                            .uppercase(Locale.ROOT) && "BB" == it[1].toHexString()
                            .uppercase(Locale.ROOT) && currentTransferState == FileReceiveState.STATE_INIT
                    ) {
                        return@Consumer
                    }
                    if ("BB" == it[0].toHexString()
                            .uppercase(Locale.ROOT) && "AA" == it[1].toHexString()
                            .uppercase(Locale.ROOT) && currentTransferState == FileReceiveState.STATE_INIT
                    ) {
                        return@Consumer
                    }
                }
                // Frames that pass the P6 check go only to handleP6Message; the read-write channel
                // below has no such check.
                if (P6Helper.getP6DataValid(it)) {
                    handleP6Message(it)
                    return@Consumer
                }
                LogHelper.logd(TAG, "notify data = " + ByteUtil.byteArrayToString(it))
                onReceivedData(it)

            },
            Consumer {
                // P6 standard devices use only the UART notify, so success is reported without the
                // second registration.
                if (isP6Standard()) {
                    LogHelper.logd(
                        TAG,
                        "GlobalViewModel register stop watch notify success: ${device.name}"
                    )
                    consumer.accept("")
                    return@Consumer
                }
                // The second channel is registered only from the first one's success callback, so
                // the caller's consumer fires once both notifies are live.
                mReadWriteNotify = repo.registerNotify(
                    "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    Consumer<ByteArray> {

                        if (it.size >= 2) {
                            if ("AA" == it[0].toHexString().uppercase(Locale.ROOT)
                                && "BB" == it[1].toHexString().uppercase(Locale.ROOT)
                                && currentTransferState == FileReceiveState.STATE_INIT
                            ) {
                                return@Consumer
                            }
                            if ("BB" == it[0].toHexString().uppercase(Locale.ROOT)
                                && "AA" == it[1].toHexString().uppercase(Locale.ROOT)
                                && currentTransferState == FileReceiveState.STATE_INIT
                            ) {
                                return@Consumer
                            }
                        }

                        LogHelper.logd(TAG, "read write data = " + ByteUtil.byteArrayToString(it))
                        onReceivedData(it)
                    },
                    Consumer {
                        LogHelper.logd(
                            TAG,
                            "GlobalViewModel register stop watch notify success: ${device.name}"
                        )
                        consumer.accept("")
                    }
                )
            }
        )
    }

    private fun sortFitRecordList(list: List<FITRecord>): List<FITRecord> {
        val list1 = mutableListOf<FITRecord>()
        val list2 = mutableListOf<FITRecord>()
        list.forEach {
            // Records whose name is exactly 18 characters come first, sorted by name in descending
            // order; all others follow in their incoming order.
            if (it.name.length != 18) {
                list1.add(it)
            } else {
                list2.add(it)
            }
        }
        val listRet = mutableListOf<FITRecord>()
        listRet.addAll(list2.sortedByDescending { it.name })
        listRet.addAll(list1)
        return listRet
    }

    private fun sendCommand(seq: Int, cmd: String, device: BleDevice) {
        // An empty cmd still carries one payload byte of 0, so a frame is always at least 3 bytes:
        // seq, payload and checksum.
        val size = if ((cmd.isEmpty())) {
            1
        } else {
            val data = cmd.toByteArray()
            data.size
        }
        val cmdBytes = ByteArray(size + 2)
        // Only the low 8 bits of seq are sent, so 0x101 goes out as 0x01.
        cmdBytes[0] = seq.toByte()

        if ((cmd.isEmpty())) {
            cmdBytes[1] = 0
        } else {
            val data = cmd.toByteArray()
            var index = 1
            data.forEach {
                cmdBytes[index++] = it
            }
        }

        // XOR checksum over the command byte and payload
        var checkSum = cmdBytes[0]
        // The checksum is the XOR of the seq byte and every payload byte. For example, seq 1 with
        // cmd "A" gives the frame 01 41 40, since 0x01 xor 0x41 = 0x40.
        for (i in 1..size) {
            checkSum = checkSum xor cmdBytes[i]
        }
        cmdBytes[size + 1] = checkSum

        if (isP6Standard()) {

            repo.writeCharacterData(
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                device,
                cmdBytes,
                null,
                Consumer {
                    // The last callback repeats the same write once, with no callback of its own,
                    // so this path adds a single extra attempt.
                    repo.writeCharacterData(
                        "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                        "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                        device,
                        cmdBytes
                    )
                }
            )
        } else {
            repo.writeCharacterData(

            "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            cmdBytes,
            null,
            Consumer {
                repo.writeCharacterData(
                    "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    cmdBytes
                )
            }
        )
        }
    }

    private fun sendNAK(
        device: BleDevice,
        consumer: Consumer<String>? = null
    ) {
        // This is a bare 0x15 byte with no seq; sendNAKWithSeqWithTimeOut appends one.
        val NAK = byteArrayOf(0x15)
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            NAK,
            consumer,
            Consumer {
                repo.writeCharacterData(
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    NAK,
                    consumer
                )
            }
        )
    }

    private fun sendACK(
        device: BleDevice,
        consumer: Consumer<String>? = null,
        serviceUUID: String = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
        uuid: String = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
    ) {
        // This is a single 0x06 byte; callers can target another characteristic through
        // serviceUUID and uuid.
        val ACK = byteArrayOf(0x06)
        repo.writeCharacterData(serviceUUID, uuid, device, ACK, consumer, Consumer {
            repo.writeCharacterData(
                serviceUUID,
                uuid,
                device,
                ACK,
                consumer
            )
        })
    }

    private fun sendNAKWithSeqWithTimeOut(device: BleDevice, seq: Int) {
        val seqBytes = ByteUtil.intToUnsignedLittleEndian3Bytes(seq)
        // The frame is 0x15 followed by seq as 3 little-endian bytes; seq 0x010203 is sent as 15
        // 03 02 01.
        val seqCmdBytes = byteArrayOf(0x15, seqBytes[0], seqBytes[1], seqBytes[2])
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            seqCmdBytes
        )
        // Removing the pending message first keeps a single NAK timeout armed. Each call restarts
        // it at three times the base: 180000 ms in release builds and 540000 ms in debug builds.
        mainHandler.removeMessages(MSG_NAK_SEQ)
        mainHandler.sendEmptyMessageDelayed(MSG_NAK_SEQ, 3 * BASE_OPT_TIME_OUT)
    }

    private fun syncFitFilesInternal(list: List<FITRecord>, skipStatusCheck: Boolean) {
        // When auto sync is off, the current value is reposted so observers still get a refresh.
        if (!skipStatusCheck && !isAutoSyncEnable()) {
            LogHelper.loge(TAG, "syncFitFiles, auto sync not enable")
            fitRecords.postValue(fitRecords.value)
            return
        }
        // Only the auto-sync path discards queued records; a manual append keeps them and adds to
        // the end.
        if (!skipStatusCheck) {
            LogHelper.loge(TAG, "syncFitFiles, clear download queue")
            mDownLoadQueue.clear()
        }
        list.forEach { record ->
            if (record.manualSync) {
                record.state = SyncState.MANUAL_PENDING_SYNC
            } else {
                record.state = SyncState.PENDING_SYNC
            }
            // Records are deduplicated by name, but their state is still reset to pending even
            // when they are already queued.
            if (null == mDownLoadQueue.find { it.name == record.name }) {
                mDownLoadQueue.add(record)
            }
        }
        // Records are changed in place, so the same list is reposted to make observers update.
        fitRecords.postValue(fitRecords.value)

        // A non-empty current name means a transfer is under way, so a manual append only queues
        // its records here.
        if (skipStatusCheck && currentTransferFileName != "") {
            LogHelper.logd(TAG, "syncFitFiles, manual append record, sync is ongoing")
            return
        }

        if (mDownLoadQueue.isEmpty()) {
            LogHelper.logd(TAG, "syncFitFiles, all files has been synced")
            return
        }

        LogHelper.loge(TAG, "syncFitFiles, list file: ")
        mDownLoadQueue.forEach {
            LogHelper.loge(TAG, "   ${it.name}")
        }

        val currentTransferFitRecord: FITRecord

        if (mDownLoadQueue.isEmpty()) return
        // The queue is served first in, first out, and the head is removed before syncFitRecord
        // runs.
        currentTransferFitRecord = mDownLoadQueue.removeAt(0)
        syncFitRecord(currentTransferFitRecord)
    }

    private fun sendTransferDataTrigger(
        fn: String,
        device: BleDevice,
        consumer: Consumer<String>? = null
    ) {
        // The file name is sent as its raw bytes with no seq or checksum, unlike in sendCommand.
        val bytes = fn.toByteArray()
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            bytes,
            consumer,
            { resp ->
                repo.writeCharacterData(
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    bytes,
                    consumer
                )
            }
        )
    }

}
