/*
 * Runs a structured indoor-cycling course against a BLE smart trainer and writes the ride as a FIT
 * activity file. The registration methods subscribe, one after another, to trainer data, UART
 * frames, pedal power balance and heart rate. Each subscription is started from the previous one's
 * second callback, and together they publish live speed, cadence, power, heart rate, balance and
 * smoothness through LiveData and StateFlow. startCourse opens the FIT encoder and starts a
 * main-thread task that fires once per second. Each run logs one record and calls
 * sendPowerToRideStation, which advances course time, builds statistics and writes a target power
 * or grade to the trainer's control point. courseOver stops that task, stores averages, NP, IF and
 * TSS in mCourseModel, finishes the FIT file and posts the result.
 */
package com.oblebex.rider.model

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.CourseContent
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.event.UploadFitEvent
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.safeToInt
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.garmin.fit.LapMesg
import com.garmin.fit.DeviceInfoMesg
import com.garmin.fit.Fit
import com.garmin.fit.FitRuntimeException
import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import com.garmin.fit.RecordMesg
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.ActivityMesg
import com.garmin.fit.SessionMesg
import com.garmin.fit.DateTime
import com.alderia.andbase.post
import com.oblebex.rider.utils.ShutdownHelper
import java.io.File
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Holds one course run: counters advanced by the per-second task, sums for the end-of-course
 * averages, and live sensor values posted from BLE callbacks.
 */
class CourseViewModel : BaseViewModel() {
    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)
    private val bleRepo = RepositoryFactory.getRepository(BLERepo::class.java)
    /**
     * All timer posts go through this main-looper handler, so the per-second task and the LiveData
     * value reads inside it run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Must be assigned before startCourse, courseOver or any path reaching deliverPower; reading
     * it earlier throws because it is lateinit.
     */
    lateinit var mCourseModel: CourseModel
    private var mCurrentCourseExecuteTime: Int = 0 //课程已执行时间（秒）
    private var mCurrentCourseContentExecuteTime: Int = 0 //子课程已执行时长
    /**
     * -1 means not yet resolved; deliverPower and sendPowerToRideStation look it up with
     * CourseCalculateTool on first use, and courseOver treats it as 0.
     */
    private var mCurrentCourseContentIndex: Int = -1 //当前子课程下标
    /**
     * cdcInterval, powerInterval and speedInterval each add one reading per tick; after 60 ticks,
     * counted by powerIntervalTime, each sum moves into its array and restarts from 0.
     */
    private var cdcInterval = 0
    private var powerInterval = 0
    private var speedInterval = 0
    private var powerIntervalTime = 0
    /**
     * npTotalForOne is a running average updated each tick over a 30-tick window counted by
     * npForCount; at the end of a window it is raised to the fourth power and stored in
     * npArrayForAll.
     */
    private var npTotalForOne = 0
    private var npForCount = 0
    private var npArrayForAll: ArrayList<Long> = arrayListOf()
    /**
     * One entry per full minute, holding the sum of 60 per-second readings rather than an average.
     */
    private var powerArray: ArrayList<Int> = arrayListOf()
    private var cdcArray: ArrayList<Int> = arrayListOf()
    private var speedArray: ArrayList<Int> = arrayListOf()
    /**
     * Peaks raised by the notification callbacks and written into the FIT session at course end.
     */
    var maxPower: Int = 0
    var maxCdc: Int = 0
    var maxSpeed = 0
    var maxHeartRate = 0
    /**
     * Sums and counts for end-of-course averages; a sample counts only on ticks where its state is
     * non-null, or where heart rate is above 0.
     */
    private var leftBalanceSum = 0
    private var leftBalanceCount = 0
    private var leftSmoothSum = 0
    private var rightSmoothSum = 0
    private var leftRightSmoothCount = 0
    private var heartRateSum = 0
    private var heartRateCount = 0
    /**
     * Speed, cadence and power are posted as text; "--" means no reading yet, and every consumer
     * here maps it to 0.
     */
    val mPower = UnPeekLiveData<String>()
    val mCdc = UnPeekLiveData<String>()
    /**
     * Allows null so unRegisterHeartRateNotify can clear it; the code here treats both null and 0
     * as no reading.
     */
    val mHeartRate: UnPeekLiveData<Int> = UnPeekLiveData.Builder<Int>().setAllowNullValue(true).create()
    val mSpeed = UnPeekLiveData<String>()
    /**
     * Set true by the trainer notification when reported power is 0 and false otherwise; while it
     * is true, the per-second task skips recording and course time stops advancing.
     */
    val mCourseSuspend = UnPeekLiveData<Boolean>() //课程是否暂停
    /**
     * Receives the current section plus the next one, or only the last section, each time the
     * section index changes.
     */
    val mCourseSwiftForward = UnPeekLiveData<List<CourseContent>>()//课程切换前的页面
    val mCourseRealTimeInfoEvent = UnPeekLiveData<CourseRealTimeInfo>()
    val mCourseOver = UnPeekLiveData<CourseResultInfo>()
    var mDevice: Device? = null //当前选中的骑行台设备

    /**
     * Left and right pedal power balance in percent, or null when not reported; only
     * registerLeftRightBalance fills it.
     */
    private val _leftRightBalanceState = MutableStateFlow<Pair<Int, Int>?>(null)
    val leftRightBalanceState: StateFlow<Pair<Int, Int>?> = _leftRightBalanceState.asStateFlow()
    /**
     * Left and right pedal smoothness, or null when unknown; only handleT7UartData fills it, from
     * UART frames.
     */
    private val _pedalingSmoothnessState = MutableStateFlow<Pair<Int, Int>?>(null)
    val pedalingSmoothnessState: StateFlow<Pair<Int, Int>?> = _pedalingSmoothnessState.asStateFlow()
    /**
     * Set by registerRideStation; it decides which extra subscriptions are chained and which
     * frames are parsed.
     */
    var deviceType: DeviceType? = null

    private var fitEncoder: FileEncoder? = null
    /**
     * One FitItem per recorded second, kept in memory and written to the FIT file only in
     * courseOver.
     */
    private var recordsList: ArrayList<FitItem> = arrayListOf()
    /**
     * Distance in metres, increased by the speed in m/s each recorded second.
     */
    private var mTotalDistance: Float = 0.0f
    private var fitFile: File? = null
    private var startTime: Long = 0
    /**
     * The self-rescheduling per-second task; it is null before startCourse and after courseOver,
     * and courseOver uses that null as its guard.
     */
    private var deliverPowerTask: Runnable? = null

    /**
     * Removes any pending post of the task; because the task reschedules itself through
     * deliverPowerTask, it stops for good once courseOver nulls that field.
     */
    private fun cancelTimer() {
        LogHelper.logd("Course", "cancel course timer")
        deliverPowerTask?.apply {
            LogHelper.logd("Course", "cancel course timer end")
            mainHandler.removeCallbacks(this)
        }
    }

    /**
     * 坡度模式
     */
    private fun deliverGradient(bleDevice: BleDevice, grade: Int) {
        // Builds the FTMS simulation-parameters command: opcode 0x11, two zero bytes for wind
        // speed, the grade in hundredths of a percent, then two zero bytes. Grade 0 gives the same
        // bytes that restoreDeviceParam sends.
        val realGrade = grade * 100
        val gradeStr = ByteUtil.numToHex(realGrade, 2).toString()
        // Putting characters 2-4 before 0-2 swaps the two bytes of the four-digit hex string; if
        // numToHex gives "012C" for 300, the field becomes "2C01".
        val gradeH = gradeStr.substring(2, 4)
        val gradeL = gradeStr.substring(0, 2)
        val gradeStrFinal = gradeH + gradeL
        val stringBuilder = StringBuilder()
        stringBuilder.append("11")
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        stringBuilder.append(gradeStrFinal)
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        // The write is skipped when the conversion returns null.
        val byte =
            ByteUtil.invertStringToBytes(stringBuilder.toString(), 16)
        byte?.apply {
            bleRepo.writeCharacterData(
                "00002ad9-0000-1000-8000-00805f9b34fb",
                "00001826-0000-1000-8000-00805f9b34fb",
                bleDevice, this
            )
        }
    }

    /**
     * 下发功率
     * @param bleDevice
     * @param power 功率值 单位 W
     */
    private fun writePower(bleDevice: BleDevice, power: Int) {
        // Opcode 0x05 followed by the target in watts with its two hex bytes swapped; if numToHex
        // gives "0096" for 150 W, the payload is "059600". Unlike deliverGradient, a null
        // conversion throws here through !!.
        val powerStr = ByteUtil.numToHex(power, 2).toString()
        val powerH = powerStr.substring(2, 4)
        val powerL = powerStr.substring(0, 2)
        val powerStrFinal = powerH + powerL
        val byte = ByteUtil.invertStringToBytes("05" + powerStrFinal, 16)
        bleRepo.writeCharacterData(
            "00002ad9-0000-1000-8000-00805f9b34fb",
            "00001826-0000-1000-8000-00805f9b34fb",
            bleDevice, byte!!
        )
    }

    /**
     * 注册左右平衡通知数据变化
     */
    private fun registerLeftRightBalance(device: BleDevice) {
        // Subscribes to cycling power measurement; once the second callback runs, the chain
        // continues with the control-point indication. Byte 4 is read as pedal power balance in
        // half-percent steps and is used only when flag bit 0 is set.
        bleRepo.registerNotify(
            "00002a63-0000-1000-8000-00805f9b34fb", "00001818-0000-1000-8000-00805f9b34fb",
            device,
            { data ->
                if (data.size >= 5) {
                    val flags = ByteUtil.getSigned16Bit(data.sliceArray(0..1))
                    val powerMeasurement = ByteUtil.getUnsigned8Bit(data[4])
                    if (ByteUtil.getBit(flags, 0) == 0) {
                        _leftRightBalanceState.value = null
                    } else {
                        // Example: a raw byte of 96 gives 48, stored as 48 to 52, with the
                        // remainder to 100 taken as the other side.
                        val power = powerMeasurement / 2 // Directly use this as percentage
                        _leftRightBalanceState.value = power to 100 - power
                    }
                }
            },
            {
                registerRideStationPowerDeliver(device)
            })
    }

    private fun registerRideStationPowerDeliver(device: BleDevice) {
        // Enables indications on the trainer's control point. When that step completes,
        // deliverPower(0) sends the first target, so mCourseModel must already be set.
        bleRepo.registerIndicate(
            "00002ad9-0000-1000-8000-00805f9b34fb",
            "00001826-0000-1000-8000-00805f9b34fb",
            device,
            { },
            { deliverPower(0) })
    }

    /**
     * Second link in the chain: UART frames are parsed only for T7. When this subscription
     * completes, T3 and T7 go on to the balance subscription, and the other types go straight to
     * the control-point indication.
     */
    private fun registerUartNotify(device: BleDevice) {
        bleRepo.registerNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", device,
            {
                if (isSupportPedalingSmoothness()) {
                    handleT7UartData(it)
                }
            },
            {
                if (isSupportLeftRightBalance()) {
                    registerLeftRightBalance(device)
                } else {
                    registerRideStationPowerDeliver(device)
                }
            })
    }

    /**
     * Types whose power measurement carries pedal balance; this also decides whether
     * unRegisterNotify drops that subscription.
     */
    private fun isSupportLeftRightBalance(): Boolean {
        return deviceType in setOf(
            DeviceType.T3, DeviceType.T7
        )
    }

    /**
     * Only T7 frames on the UART service are parsed for smoothness.
     */
    private fun isSupportPedalingSmoothness(): Boolean {
        return deviceType === DeviceType.T7
    }

    /**
     * Pairs with registerUartNotify; unRegisterNotify calls it for every device type.
     */
    private fun unRegisterUartNotify(device: BleDevice) {
        bleRepo.unRegisterNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", device
        )
    }

    /**
     * 恢复骑行台功率报告
     */
    private fun restoreDeviceParam() {
        // Sends the simulation command with every field zero to the selected device, the same
        // bytes as deliverGradient with grade 0. It is used for type-3 sections and at course end
        // in place of a power target.
        val powerStr = ByteUtil.numToHex(0, 2).toString()
        val powerH = powerStr.substring(2, 4)
        val powerL = powerStr.substring(0, 2)
        val powerStrFinal = powerH + powerL
        val stringBuilder = StringBuilder()
        stringBuilder.append("11")
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        stringBuilder.append(powerStrFinal)
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        stringBuilder.append(ByteUtil.numToHex(0, 1))
        val byte = ByteUtil.invertStringToBytes(stringBuilder.toString(), 16)
        // Nothing is sent when no device is selected.
        mDevice?.device?.apply {
            bleRepo.writeCharacterData(
                "00002ad9-0000-1000-8000-00805f9b34fb",
                "00001826-0000-1000-8000-00805f9b34fb",
                this, byte!!
            )
        }
    }

    /**
     * 下发当前课程片段的目标功率
     */
    private fun deliverPower(courseExecuteTime: Int) {
        // Resolves the section index from courseExecuteTime only while it is still -1. It then
        // sends the zero-grade command for a type-3 section, or a target equal to the section's
        // percentage of GlobalValue.FTP at the current section time; 75 percent with FTP 200 gives
        // 150 W.
        with(mCourseModel) {
            if (mCurrentCourseContentIndex == -1) {
                mCurrentCourseContentIndex =
                    CourseCalculateTool.getCourseContentIndexByTime(
                        courseExecuteTime,
                        this
                    )
            }
            // An index past the last section sends nothing.
            if (this.courseItems.size > mCurrentCourseContentIndex) {
                val item = this.courseItems[mCurrentCourseContentIndex]
                if (item.courseContentType == 3) {
                    restoreDeviceParam()
                } else {
                    val powerTarget = (CourseCalculateTool.getSectionPower(mCurrentCourseContentExecuteTime, item)
                        .times(GlobalValue.FTP) / 100f).roundToInt()
                    mDevice?.device?.run {
                        writePower(this, powerTarget)
                    }
                }
            }
        }
    }

    /**
     * 发送功率（课程进度）回调给骑行台
     * 间隔时间为1秒钟
     */
    private fun sendPowerToRideStation() {
        // Called once per second by the timer task after a record is logged. Each tick resolves or
        // switches the section, updates the NP window and the per-minute sums, and samples
        // balance, smoothness and heart rate. It then checks for course end, posts real-time info
        // and sends the target, and only after that advances both clocks by one.
        with(mCourseModel) {
            mDevice?.apply {
                if (status === ConnectState.CONNECTED) {
                    //若课程暂停则不处理后续逻辑
                    if (mCourseSuspend.value == true) {
                        // Re-sends the target for the current time without touching any counter,
                        // so course time does not move while paused.
                        deliverPower(mCurrentCourseExecuteTime)
                        return
                    }

                    //当前子课程下标超出课程片段数量时不处理
                    if (mCurrentCourseContentIndex >= courseItems.size) return
                    // On the first tick the index is looked up for second 1.
                    if (mCurrentCourseContentIndex == -1)//第一次更新，值为1
                        mCurrentCourseContentIndex =
                            CourseCalculateTool.getCourseContentIndexByTime(
                                1, this@with
                            )
                    // 获取当前课程进度所在的课程下标
                    val currentContentIndex =
                        CourseCalculateTool.getCourseContentIndexByTime(
                            mCurrentCourseExecuteTime,
                            this@with
                        )
                    //判断当前课程进度的是否是课程的下标，如果不是则需要更新当前课程的下标，并且直接推送下一个课程片段
                    if (currentContentIndex != mCurrentCourseContentIndex) {
                        // A new section starts with its clock at 1. The UI gets the new section
                        // plus the next, or only the last one; subList(index, index + 2) stays in
                        // range because index + 1 < size was checked.
                        mCurrentCourseContentExecuteTime = 1
                        mCurrentCourseContentIndex = currentContentIndex
                        if (mCurrentCourseContentIndex + 1 < courseItems.size)//判断是否存在下一个课程
                            mCourseSwiftForward.postValue(
                                courseItems.subList(
                                    mCurrentCourseContentIndex,
                                    mCurrentCourseContentIndex + 2
                                )
                            )
                        else if (mCurrentCourseContentIndex + 1 == courseItems.size)//最后一个课程片段
                            mCourseSwiftForward.postValue(
                                arrayListOf(
                                    courseItems.last()
                                )
                            )
                    }

                    // Each new reading is averaged with the running value, so 200 then 100 gives
                    // 150; a running value of 0 restarts from the raw reading. After 30 ticks the
                    // value is raised to the fourth power and stored, and the window restarts.
                    npForCount++
                    val powerValueForOneMinute =
                        if (npTotalForOne == 0)
                            if (mPower.value == "--") 0 else mPower.value!!.toInt()
                        else
                            ((if (mPower.value == "--") 0 else mPower.value!!.toInt()) + npTotalForOne) / 2
                    npTotalForOne = powerValueForOneMinute
                    if (npForCount == 30) {
                        npArrayForAll.add(powerValueForOneMinute.toDouble().pow(4).toLong())
                        npTotalForOne = 0
                        npForCount = 0
                    }

                    // A "--" reading adds 0 but still counts as a second in the divisor that
                    // courseOver uses.
                    powerInterval += if (mPower.value == "--") 0 else mPower.value!!.toInt()
                    cdcInterval += if (mCdc.value == "--") 0 else mCdc.value!!.toInt()
                    speedInterval += if (mSpeed.value == "--") 0 else mSpeed.value!!.toInt()

                    // Samples are taken only when the state is non-null, so the averages cover
                    // just the seconds that had data.
                    leftRightBalanceState.value?.let { (left, _) ->
                        leftBalanceSum += left
                        leftBalanceCount++
                    }
                    pedalingSmoothnessState.value?.let { (left, right) ->
                        leftSmoothSum += left
                        rightSmoothSum += right
                        leftRightSmoothCount++
                    }

                    mHeartRate.value?.let { heartRate ->
                        if (heartRate > 0) {
                            heartRateSum += heartRate
                            heartRateCount++
                        }
                    }
                    // After 60 ticks the three sums become one array entry each; 60 seconds at 200
                    // W add 12000 to powerArray.
                    powerIntervalTime++
                    if (powerIntervalTime == 60) {
                        powerArray.add(powerInterval)
                        cdcArray.add(cdcInterval)
                        speedArray.add(speedInterval)
                        powerInterval = 0
                        cdcInterval = 0
                        speedInterval = 0
                        powerIntervalTime = 0
                    }

                    //课程的已经执行的时长大于课程的TotalTimes，则停止
                    val courseTotalTimes = totalTimes
                    // With no total time the course never ends from here, and no real-time info or
                    // target is sent, though the clocks still advance.
                    if (courseTotalTimes != null) {
                        // The check runs before the increment, so with totalTimes 600 the course
                        // ends on the tick where the clock already reads 601.
                        if (mCurrentCourseExecuteTime > courseTotalTimes) {
                            courseOver()
                            return
                        }

                        //不为空的情况，执行已执行的时长，小于课程的总时长，
                        //开始计算功率目标值，去通知骑行台调整功率值，调整间隔为1秒钟
                        //根据当前的课程的下标，获取课程片段
                        val courseContent = courseItems[mCurrentCourseContentIndex]
                        //根据当前课程执行的时长，去计算当前的功率值
                        val powerStr =
                            (CourseCalculateTool.getSectionPower(
                                mCurrentCourseContentExecuteTime,
                                courseItems[mCurrentCourseContentIndex]
                            ).times(GlobalValue.FTP) / 100f).roundToInt().toString()
                        // Type-3 sections show "--" as their target and get the zero-grade command
                        // instead of a power target.
                        val powerStrFinal = if (courseContent.courseContentType == 3) "--" else powerStr

                        val heartRate = mHeartRate.value ?: 0
                        val courseExecuteTime = mCurrentCourseExecuteTime //课程执行时间
                        val courseContentExecuteTime = mCurrentCourseContentExecuteTime //小课程片段执行时间
                        // Example: total 600 and course time 120 leave 480; a 300-second section
                        // at section time 45 leaves 255.
                        val remainingExecuteTime =
                            (totalTimes ?: 0) - mCurrentCourseExecuteTime //课程剩余执行时间
                        val remainingCourseContentExecuteTime =
                            courseContent.times - mCurrentCourseContentExecuteTime //小课程片段剩余执行时间
                        // The actual power in the event is the live reading, with "--" mapped to
                        // 0; heart rate falls back to 0 when none was posted.
                        mCourseRealTimeInfoEvent.postValue(
                            CourseRealTimeInfo(
                                powerStrFinal,
                                if (mPower.value == "--") 0 else mPower.value!!.toInt(),
                                heartRate,
                                courseExecuteTime,
                                courseContentExecuteTime,
                                remainingExecuteTime,
                                remainingCourseContentExecuteTime
                            )
                        )
                        // deliverPower gets time + 1 but uses it only while the index is still -1;
                        // the target itself comes from the section clock.
                        if (courseContent.courseContentType == 3) {
                            mDevice?.device?.run {
                                deliverGradient(this, 0)
                            }
                        } else
                            deliverPower(courseExecuteTime + 1)
                    }
                    //课程时间和当前课程片段的执行时长都加1
                    mCurrentCourseExecuteTime++
                    mCurrentCourseContentExecuteTime++
                }
            }
        }
    }

    /**
     * 开始课程
     */
    fun startCourse() {
        // Requires mCourseModel with at least one section and a non-null totalTimes, otherwise the
        // !! throws. It resets the readings to "--", shows the first one or two sections and posts
        // an initial event whose target is leftPower percent of FTP (80 with FTP 250 gives 200).
        // It then opens a new FIT file and schedules the per-second task.
        val courseModel = mCourseModel
        mCourseModel.startCourseTime = System.currentTimeMillis()
        mPower.postValue("--")
        mCdc.postValue("--")
        mSpeed.postValue("--")
        // Set synchronously, unlike the postValue calls above, so the first tick does not read an
        // old pause state.
        mCourseSuspend.value = false
        with(courseModel) {
            mCourseSwiftForward.postValue(
                if (courseItems.size >= 2) courseItems.subList(0, 2) else arrayListOf(
                    courseItems[0]
                )
            )
            val powerStr = if (courseItems[0].courseContentType == 3) "--" else
                (courseItems[0].leftPower * GlobalValue.FTP / 100f).roundToInt().toString()
            val remainingExecuteTime = totalTimes!! //课程剩余执行时间
            val remainingCourseContentExecuteTime = courseItems[0].times //小课程片段剩余执行时间
            mCourseRealTimeInfoEvent.postValue(
                CourseRealTimeInfo(
                    powerStr,
                    0,
                    0,
                    0,
                    0,
                    remainingExecuteTime,
                    remainingCourseContentExecuteTime
                )
            )
        }
        // The start time names the file and timestamps the FIT header, lap and session.
        startTime = System.currentTimeMillis()
        val start = startTime
        val s = startTime.toString()
        val dir = BleConfig.BASE_DIR_PATH
        val fileName = "${s}.fit"
        // FIT files go into a fits folder under BleConfig.BASE_DIR_PATH, which is created on
        // demand; any file with the same name is deleted first.
        val file = File(
            File(dir), "fits/"
        )
        if (!file.exists())
            file.mkdirs()
        fitFile = File(file, fileName)
        if (fitFile!!.exists()) {
            fitFile?.delete()
        }
        // Only the header messages are written now; records, lap, session and activity follow in
        // courseOver.
        fitEncoder = FileEncoder(fitFile, Fit.ProtocolVersion.V2_0)
        val serialNumber = Random().nextLong()
        FileIdMesg().apply {
            setType(com.garmin.fit.File.ACTIVITY)
            setManufacturer(255)
            setProduct(0)
            setTimeCreated(DateTime(Date(start)))
            setSerialNumber(Random().nextLong())
        }.also {
            fitEncoder?.write(it)
        }
        DeviceInfoMesg().apply {
            setDeviceIndex(0.toShort())
            setManufacturer(255)
            setProduct(0)
            setProductName("EXAMPLEBIKE COURSE")
            setSerialNumber(serialNumber)
            setSoftwareVersion(1.0f)
            setTimestamp(DateTime(Date(startTime)))
        }.also {
            fitEncoder?.write(it)
        }

        // The task reschedules itself first, aligned to the next whole second of uptime, so the
        // timer keeps running while disconnected or paused and only the logic below is skipped.
        // Example: uptime 12345 ms gives 12345 % 1000 = 345, so the next run is at 13000.
        deliverPowerTask = Runnable {
            val msUnTilNextSec = 1000L
            val uptime = SystemClock.uptimeMillis()
            val nextSecUptime = uptime + (msUnTilNextSec - uptime % msUnTilNextSec)
            deliverPowerTask?.apply {
                mainHandler.postAtTime(this, nextSecUptime)
            }
            mDevice?.apply {
                //设备未处于连接成功状态下，不处理逻辑
                if (this.status !== ConnectState.CONNECTED) return@Runnable
                //若课程暂停则不处理后续逻辑
                if (mCourseSuspend.value == true) return@Runnable
                // Speed arrives in km/h and is divided by 3.6 for m/s; 36 km/h gives 10 m/s, which
                // at one tick per second is also the metres added to mTotalDistance.
                val speedMs = if (mSpeed.value != null && mSpeed.value != "--")
                    mSpeed.value!!.toFloat() / 3.6f else 0f
                val power = if (mPower.value != null && mPower.value != "--")
                    mPower.value!!.toInt() else 0
                val cdc = if (mCdc.value != null && mCdc.value != "--")
                    mCdc.value!!.toInt() else 0
                // A heart rate of 0 is stored as null, so that record gets no heart-rate field.
                val heartRate = mHeartRate.value?.takeIf { it != 0 }
                val leftRightBalance = leftRightBalanceState.value?.first
                val leftSmooth = pedalingSmoothnessState.value?.first
                val rightSmooth = pedalingSmoothnessState.value?.second
                mTotalDistance += speedMs
                recordsList.add(
                    FitItem(
                        mTotalDistance,
                        System.currentTimeMillis(),
                        speedMs,
                        power,
                        cdc,
                        heartRate,
                        leftRightBalance,
                        leftSmooth,
                        rightSmooth
                    )
                )
                // Course logic runs after the record is logged, so every tick that passes both
                // checks adds exactly one record.
                sendPowerToRideStation()
            }
        }
        startTimer()
    }

    /**
     * 启动课程计时器
     */
    private fun startTimer() {
        // The first run comes 1000 ms after start; later runs align themselves to whole seconds.
        deliverPowerTask?.apply {
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * 课程结束
     */
    fun courseOver() {
        // Only the first call per course does the work; any later call sees the null task and
        // returns.
        if (deliverPowerTask == null) return
        cancelTimer()
        deliverPowerTask = null
        val courseModel = mCourseModel
        val totalPowerArrayForAll = powerArray.sum()
        val totalCdcArrayForAll = cdcArray.sum()
        val totalSpeedArrayForAll = speedArray.sum()
        // A partial NP window still counts as one full entry.
        if (npForCount != 0) {
            npArrayForAll.add(npTotalForOne.toDouble().pow(4).toLong())
        }
        val npFinal = npArrayForAll.sum()
        val tss: Float
        val if_: Float
        val np: Float
        if (npArrayForAll.isNotEmpty()) {
            // NP is the fourth root of the mean stored value. Example: two windows at 200 W give
            // NP 200; with FTP 250, IF is 0.8, and 3600 seconds give TSS 3600 * 0.8 * 200 / (250 *
            // 3600) * 100 = 64.
            np = sqrt(sqrt(npFinal.toFloat() / npArrayForAll.size))
            if_ = np / GlobalValue.FTP
            // When any NP entry exists, course time is capped at totalTimes, so the extra tick
            // that triggers the end is not counted; the capped value also goes into trainDuration
            // and the result.
            mCurrentCourseExecuteTime =
                if (mCurrentCourseExecuteTime > (courseModel.totalTimes ?: 0))
                    courseModel.totalTimes ?: 0 else mCurrentCourseExecuteTime
            tss = mCurrentCourseExecuteTime * if_ * np / (GlobalValue.FTP * 3600) * 100
            courseModel.trainingNP = np.toDouble()
            courseModel.trainingIF = if_.toDouble()
            courseModel.trainingTss = tss.toDouble()
        } else {
            courseModel.trainingNP = 0.0
            courseModel.trainingIF = 0.0
            courseModel.trainingTss = 0.0
        }

        val powerTotal = totalPowerArrayForAll + powerInterval
        val cdcTotal = totalCdcArrayForAll + cdcInterval
        val speedTotal = totalSpeedArrayForAll + speedInterval
        // Averages divide by the seconds counted, full minutes times 60 plus the partial minute; 2
        // minutes and 30 seconds give 150. Integer division drops the fraction, and zero seconds
        // give 0.
        val lastInterval =
            if (powerArray.size * 60 + powerIntervalTime != 0) powerTotal / (powerArray.size * 60 + powerIntervalTime) else 0
        val lastCdc =
            if (cdcArray.size * 60 + powerIntervalTime != 0) cdcTotal / (cdcArray.size * 60 + powerIntervalTime) else 0
        // A zero sum counts as no data and gives 0 without dividing.
        val leftBalance = if (leftBalanceSum > 0) leftBalanceSum / leftBalanceCount else 0
        val leftSmooth: Float
        val rightSmooth: Float
        // Smoothness averages are computed only when both sums are positive.
        if (leftSmoothSum > 0 && rightSmoothSum > 0) {
            leftSmooth = leftSmoothSum.toFloat() / leftRightSmoothCount
            rightSmooth = rightSmoothSum.toFloat() / leftRightSmoothCount
        } else {
            leftSmooth = 0f
            rightSmooth = 0f
        }
        val lastSpeed =
            if ((speedArray.size * 60 + powerIntervalTime) != 0) speedTotal / (speedArray.size * 60 + powerIntervalTime) else 0
        val averageHeartRate = if (heartRateSum > 0) heartRateSum / heartRateCount else 0
        // If the index was never resolved, section 0 supplies the remaining section time for the
        // result.
        if (mCurrentCourseContentIndex == -1) mCurrentCourseContentIndex = 0
        val courseContent = courseModel.courseItems[mCurrentCourseContentIndex]
        courseModel.averagePower = lastInterval
        courseModel.averageCdc = lastCdc
        courseModel.averageHeartRate = averageHeartRate
        courseModel.averageLeft = leftBalance
        courseModel.averageLeftSmooth = leftSmooth
        courseModel.averageRightSmooth = rightSmooth
        courseModel.trainDuration = mCurrentCourseExecuteTime.toLong()
        val courseResultInfo =
            CourseResultInfo(
                mCurrentCourseExecuteTime,
                lastInterval,
                lastCdc,
                leftBalance,
                courseContent.times - mCurrentCourseContentExecuteTime,
                (courseModel.totalTimes ?: 0) - mCurrentCourseExecuteTime
            )
        // 恢复骑行台
        restoreDeviceParam()

        // With no records, the encoder is closed, the file is deleted and the result is posted at
        // once, with no upload.
        if (recordsList.isEmpty()) {
            try {
                fitEncoder?.close()
            } catch (e: FitRuntimeException) {
                e.printStackTrace()
            }
            fitFile?.delete()
            mCourseOver.postValue(courseResultInfo)
            mTotalDistance = 0.0f
            return
        }
        val endTime = System.currentTimeMillis()
        // The record count serves as timer time in seconds, one record per recorded tick, while
        // elapsed time comes from wall-clock start and end.
        val count = recordsList.size.toFloat()

        recordsList.forEach { item ->
            val recordMesg = RecordMesg().apply {
                setTimestamp(DateTime(Date(item.time)))
                setDistance(item.distance)
                setSpeed(item.speed)
                item.heartRate?.let {
                    setHeartRate(it.toShort())
                }
                item.leftRightBalance?.let {
                    // Right share with the top bit set: a left of 48 gives 52 or 128 = 180.
                    setLeftRightBalance(((100 - it) or 0b10000000).toShort())
                }
                item.leftSmooth?.let {
                    setLeftPedalSmoothness(it.toFloat())
                }
                item.rightSmooth?.let {
                    setRightPedalSmoothness(it.toFloat())
                }
                setCadence(item.cdc.toShort())
                setPower(item.power)
            }
            fitEncoder?.write(recordMesg)
        }

        // 添加训练段
        val lapMesg = LapMesg().apply {
            // A single lap covering the whole ride from startTime to endTime.
            setMessageIndex(0)
            setTimestamp(DateTime(Date(endTime)))
            setStartTime(DateTime(Date(this@CourseViewModel.startTime)))
            setTotalElapsedTime((endTime - this@CourseViewModel.startTime) / 1000.0F)
            setTotalTimerTime((endTime - this@CourseViewModel.startTime) / 1000.0F)
        }
        fitEncoder?.write(lapMesg)

        // 添加汇总数据
        val sessionMesg = SessionMesg().apply {
            setMessageIndex(0)
            setTimestamp(DateTime(Date(endTime)))
            setStartTime(DateTime(Date(this@CourseViewModel.startTime)))
            setTotalElapsedTime((endTime - this@CourseViewModel.startTime) / 1000.0F)
            setTotalTimerTime(count)
            setSport(Sport.CYCLING)
            setSubSport(SubSport.INDOOR_CYCLING)
            setFirstLapIndex(0)
            setNumLaps(1)
            setMaxPower(this@CourseViewModel.maxPower)
            setMaxCadence(maxCdc.toShort())
            setAvgPower(lastInterval)
            // Speeds are kept in km/h and converted to m/s here by multiplying by 1000 and
            // dividing by 3600.
            setEnhancedAvgSpeed(lastSpeed * 1000f / 3600f)
            setEnhancedMaxSpeed(this@CourseViewModel.maxSpeed * 1000f / 3600f)
            setTotalDistance(mTotalDistance)
            setAvgCadence(lastCdc.toShort())
            // Heart-rate fields are written only when some positive reading was summed.
            if (heartRateSum > 0) {
                setAvgHeartRate(averageHeartRate.toShort())
                setMaxHeartRate(this@CourseViewModel.maxHeartRate.toShort())
            }
            if (leftBalance > 0)
                // Right share in hundredths with the top bit set; a left of 48 gives 5200 or 0x8000 = 0x9450.
                setLeftRightBalance((((100 - leftBalance) * 100) or 0x8000))
        }
        fitEncoder?.write(sessionMesg)

        val activityMesg = ActivityMesg().apply {
            setTimestamp(DateTime(Date(endTime)))
            setNumSessions(1)
            // The local timestamp adds the current UTC offset in seconds to the FIT timestamp.
            val offset = ZonedDateTime.now().offset
            setLocalTimestamp(DateTime(Date(endTime)).timestamp + offset.totalSeconds)
            setTotalTimerTime(count)
        }
        fitEncoder?.write(activityMesg)

        // If closing fails the method returns here, so no result is posted and mTotalDistance
        // keeps its value.
        try {
            fitEncoder?.close()
        } catch (e: FitRuntimeException) {
            e.printStackTrace()
            return
        }
        mTotalDistance = 0.0f
        // With a named device, the result event, the upload event and the toast all wait for the
        // sync callback; otherwise the result is posted directly. That
        // callback is only set up when the device has a non-empty name.
        if (mDevice?.deviceName.isNullOrEmpty()) mCourseOver.postValue(courseResultInfo)
        mDevice?.let { device ->
            device.deviceName?.let {
                if (it.isNotEmpty()) {
                    // syncRecordFile calls onResult on both success and failure, so the result,
                    // the upload event and the toast appear either way.
                    syncRecordFile(courseModel.courseNumber.toString(), fitFile!!.absolutePath) {
                        mCourseOver.postValue(courseResultInfo)
                        val calendar = Calendar.getInstance()
                        val year = calendar.get(Calendar.YEAR)
                        // Calendar.MONTH counts from 0, hence the + 1.
                        val month = calendar.get(Calendar.MONTH) + 1
                        UploadFitEvent(year, month).post()
                        ToastUtil.showShort(ResUtil.getString(R.string.course_viewmodel_save_record_succeed))
                    }
                }
            }
        }
    }

    /**
     * 注册骑行台通知
     */
    fun registerRideStation(device: Device, deviceType: DeviceType) {
        // Stores deviceType before subscribing, because the callbacks further down the chain read
        // it; device.device must be non-null.
        this.deviceType = deviceType
        LogHelper.logd(TAG, "registerRideStation true")
        registerRideStationNotify(device.device!!)
    }

    fun registerRideStationNotify(device: BleDevice, registerUart: Boolean = true) {
        // Parses indoor bike data notifications and ignores frames under 6 bytes. Fields follow
        // the flags in order and only present ones take space, so nextIndex moves past each field
        // by its size; fields the course does not use are read and skipped.
        bleRepo.registerNotify(
            "00002ad2-0000-1000-8000-00805f9b34fb",
            "00001826-0000-1000-8000-00805f9b34fb", device,
            { data ->
                if (data.size < 6) return@registerNotify
                ByteUtil.apply {
                    val flags = getSigned16Bit(data.sliceArray(0..1))

                    // 各字段按标志位依次排列，nextIndex 为下一个字段的起始位置
                    var nextIndex = 2
                    // Speed is present when flag bit 0 is clear and comes in 0.01 km/h steps: raw
                    // 2534 gives 25.34, shown as 25.
                    val speed: Float? = if (getBit(flags, 0) == 0) {
                        nextIndex = 4
                        getUnsigned16Bit(data.sliceArray(2 until 4)) * 0.01f
                    } else null

                    if (getBit(flags, 1) == 1) {
                        getUnsigned16Bit(data.sliceArray(nextIndex until nextIndex + 2))
                        nextIndex += 2
                    }

                    // Cadence comes in 0.5 rpm steps: raw 180 gives 90.
                    val cdc: Float? = if (getBit(flags, 2) == 1) {
                        val value = getUnsigned16Bit(data.sliceArray(nextIndex until nextIndex + 2)) * 0.5f
                        nextIndex += 2
                        value
                    } else null

                    if (getBit(flags, 3) == 1) {
                        getUnsigned16Bit(data.sliceArray(nextIndex until nextIndex + 2))
                        nextIndex += 2
                    }

                    if (getBit(flags, 4) == 1) {
                        // This field is three bytes long; the other skipped fields are two.
                        getUnsigned24Bit(data.sliceArray(nextIndex until nextIndex + 3))
                        nextIndex += 3
                    }

                    if (getBit(flags, 5) == 1) {
                        getUnsigned16Bit(data.sliceArray(nextIndex until nextIndex + 2))
                        nextIndex += 2
                    }

                    // Power is read as signed 16-bit watts.
                    val power: Int? = if (getBit(flags, 6) == 1) {
                        getSigned16Bit(data.sliceArray(nextIndex until nextIndex + 2))
                    } else null

                    if (speed != null) {
                        speed.toInt().let { value ->
                            mSpeed.postValue(value.toString())
                            maxSpeed = maxSpeed.coerceAtLeast(value)
                        }
                    }
                    if (cdc != null) {
                        cdc.toInt().let { value ->
                            maxCdc = maxCdc.coerceAtLeast(value)
                            mCdc.postValue(value.toString())
                        }
                    }
                    if (power != null) {
                        mPower.postValue(power.toString())
                        maxPower = maxPower.coerceAtLeast(power)
                        // Power 0 pauses the course and any other value resumes it, so the course
                        // logic stops whenever the rider stops pedalling.
                        if (power == 0) {
                            mCourseSuspend.postValue(true)
                        } else {
                            mCourseSuspend.postValue(false)
                        }
                    }
                }
            },
            {
                // The listed types continue to the UART subscription unless registerUart is false,
                // in which case the chain ends here; all other types go straight to the
                // control-point indication.
                if (deviceType in setOf(
                        DeviceType.T1, DeviceType.T2, DeviceType.T3, DeviceType.T7, DeviceType.T20
                    )
                ) {
                    if (registerUart)
                        registerUartNotify(device)
                } else
                    registerRideStationPowerDeliver(device)
            }
        )
    }

    fun registerHeartRateNotify(device: BleDevice) {
        bleRepo.registerNotify(
            "00002a37-0000-1000-8000-00805f9b34fb",
            "0000180d-0000-1000-8000-00805f9b34fb",
            device,
            {
                // Reads byte 1 as an unsigned 8-bit rate, so 0xB4 gives 180; every notification
                // also raises maxHeartRate.
                val heartRate = it[1].toInt() and 0xff
                maxHeartRate = maxHeartRate.coerceAtLeast(heartRate)
                mHeartRate.postValue(heartRate)
            },
            { },
        )
    }

    /**
     * Drops only the trainer data subscription; the UART and balance subscriptions are dropped by
     * unRegisterNotify.
     */
    fun unRegisterRideStation(device: BleDevice) {
        bleRepo.unRegisterNotify(
            "00002ad2-0000-1000-8000-00805f9b34fb", "00001826-0000-1000-8000-00805f9b34fb",
            device
        )
    }

    /**
     * Accepts only frames that start with FE EF FF EE. Type-0 frames must be at least 43 bytes,
     * and smoothness comes from bytes 39 and 40 (33 and 34 of the slice starting at 6), halved;
     * other types are only logged.
     */
    private fun handleT7UartData(data: ByteArray) {
        if (data.size <= 4) {
            return
        }
        if (data[0].safeToInt() == 0xFE && data[1].safeToInt() == 0xEF
            && data[2].safeToInt() == 0xFF && data[3].safeToInt() == 0xEE
        ) {
            if (data[4].safeToInt() == 0) {
                if (data.size < 43) {
                    return
                }
                data.slice(6..40).toByteArray().let {
                    val leftSmooth = ByteUtil.getUnsigned8Bit(it[33]) / 2
                    val rightSmooth = ByteUtil.getUnsigned8Bit(it[34]) / 2
                    // A raw 254 or 255 on either side halves to 0x7F, which clears the state
                    // instead of storing a pair.
                    if (leftSmooth == 0x7F || rightSmooth == 0x7F) {
                        _pedalingSmoothnessState.value = null
                        return
                    }
                    _pedalingSmoothnessState.value = leftSmooth to rightSmooth
                    LogHelper.logd(
                        TAG,
                        "T7 Uart Data: leftSmooth:$leftSmooth, rightSmooth:$rightSmooth"
                    )
                }
            } else {
                LogHelper.logd(TAG, "T7 Uart Data: ${ByteUtil.byteArrayToString(data)}")
            }
        }
    }

    /**
     * 取消注册左右平衡通知数据变化
     */
    fun unRegisterNotify(device: BleDevice, deviceType: DeviceType) {
        // The stored deviceType decides whether the balance subscription is dropped; both
        // StateFlows are then cleared, so later ticks sample no balance or smoothness.
        unRegisterUartNotify(device)
        if (isSupportLeftRightBalance())
            bleRepo.unRegisterNotify(
                "00002a63-0000-1000-8000-00805f9b34fb",
                "00001818-0000-1000-8000-00805f9b34fb",
                device
            )
        _leftRightBalanceState.value = null
        _pedalingSmoothnessState.value = null
    }

    fun unRegisterHeartRateNotify(device: BleDevice) {
        bleRepo.unRegisterNotify(
            "00002a37-0000-1000-8000-00805f9b34fb",
            "0000180d-0000-1000-8000-00805f9b34fb",
            device
        )
        // mHeartRate allows null through its builder setting, and later ticks then record no heart
        // rate.
        mHeartRate.postValue(null)
    }

    private fun syncRecordFile(
        goalId: String,
        file: String,
        onResult: Consumer<String>
    ) {
        // Runs on the main thread so it can show a loading dialog over the top activity, if there
        // is one, then hands the goalId and file path to deviceRepo. Success and failure both call
        // onResult with an empty string and dismiss the dialog.
        Handler(Looper.getMainLooper()).post {
            val dialog = ShutdownHelper.getInstance().topActivity?.run {
                LoadingDialog.show(this)
            }

            deviceRepo.syncRecordFile(
                0, goalId, null, file, { _: BaseResponse<*> ->
                    onResult.accept("")
                    dialog?.dismiss()
                }, { _: CustomException ->
                    onResult.accept("")
                    dialog?.dismiss()
                }, {}, true
            )

        }

    }

    companion object {
        private const val TAG = "CourseViewModel"
    }

}
