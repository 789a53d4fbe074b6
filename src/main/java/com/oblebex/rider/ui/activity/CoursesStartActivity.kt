/*
 * Runs the screen for a training course in progress. The course comes from the application-scoped
 * GlobalViewModel. initView hands the course and the ride station device to a CourseViewModel,
 * registers device notifications and starts the course. initViewModel binds that view model's
 * LiveData and StateFlows to the dashboard, progress and summary views, and switches between
 * running, suspended and disconnected overlays through updateViewState, using the bleConnected
 * flag that the ride station observer and the status button share. When the course ends, the
 * summary view is saved as a WEBP file in the cache directory and its path is passed to
 * CoursesResultActivity. onDestroy removes the device observer and unregisters the ride station
 * notifications.
 */
package com.oblebex.rider.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityCourseStartBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.Device
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.title
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.CourseViewModel
import com.oblebex.rider.model.DeviceType
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.BleConnectFailDialog
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.FileUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import kotlin.math.abs

class CoursesStartActivity : BaseBindingActivity<ActivityCourseStartBinding>() {
    /**
     * Shared application-scoped view model holding the current course and the connected devices;
     * the !! throws if the lookup returns null.
     */
    private val mGlobalViewModel by lazy {
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

    /**
     * Scoped to this activity and built by NewInstanceFactory, which calls the view model's
     * no-argument constructor.
     */
    val mCourseViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CourseViewModel::class.java)
    }

    /**
     * Stays null when GlobalViewModel has no course, in which case initView skips all setup and
     * only shows a toast.
     */
    private var mCourse: CourseModel? = null
    private var mRideStationDeviceObserver: Observer<Device>? = null

    /**
     * Starts as true so the status button works before the first device status arrives; only the
     * ride station observer changes it.
     */
    private var bleConnected: Boolean = true

    override fun isBlackBg(): Boolean {
        return true
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Keeps the display awake for the whole ride.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mGlobalViewModel.getCourse()?.let {
            mCourse = it
        }

        mCourse?.let { course ->
            mCourseViewModel.mCourseModel = course
            mCourseViewModel.mDevice = mGlobalViewModel.mRideStationDevice.value
            mBinding.toolbarTitle.text = course.name
            // Both T3 and T7 show left/right balance, but only T7 also shows pedaling smoothness.
            mGlobalViewModel.mRideStationDevice.value?.deviceType?.let {
                if (it.type == DeviceType.T3 || it.type == DeviceType.T7) {
                    mBinding.leftRightDivider.visible()
                    mBinding.llLeftRightBalance.visible()
                }
                if (it.type == DeviceType.T7) {
                    mBinding.smoothDivider.visible()
                    mBinding.llPedalingSmoothness.visible()
                }
            }

            mBinding.imgStatus.setOnClickListener {
                // With no overlay showing, a tap only switches the view to the suspended state;
                // with either overlay showing, it asks for confirmation before ending the course.
                if (mBinding.bleDisconnectedView.visibility == View.GONE &&
                    mBinding.suspendView.visibility == View.GONE
                ) {
                    updateViewState(bleConnected, true)
                } else {
                    BaseCommonDialog.create(this)
                        .autoDismiss(true)
                        .title(R.string.stop_course_confirm)
                        .negativeBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)
                        .positiveBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm) { _, _ ->
                            mCourseViewModel.courseOver()
                        }.show()
                }
            }

            mBinding.trainSummaryView.setCourseModel(
                course,
                mGlobalViewModel.mHeartRateDevice.value?.status == ConnectState.CONNECTED
            )

            // Posted so rectHeight is read after the summary view has been laid out, letting the
            // background match its drawn height.
            mBinding.trainSummaryView.post {
                val layoutParams = mBinding.bgTrainSummaryView.layoutParams
                layoutParams.height = mBinding.trainSummaryView.rectHeight.toInt()
                mBinding.bgTrainSummaryView.layoutParams = layoutParams
            }

            mBinding.dashboardView.setTargetPower(GlobalValue.FTP)

            mGlobalViewModel.mRideStationDevice.value?.let {
                // Passes the device together with its type so the view model can pick the
                // notifications that type supports.
                mCourseViewModel.registerRideStation(it, mGlobalViewModel.mRideStationDevice.value!!.deviceType.type)
            }

            // A connected heart rate device gets notifications registered; any other status
            // unregisters them and asks GlobalViewModel to reconnect. Updates with no device
            // object are ignored.
            mGlobalViewModel.mHeartRateDevice.observeActivity(this) {
                it.device?.let { device ->
                    LogHelper.logd("CourseStartActivity", "mHeartRateDevice ${it.deviceName} ${it.status}")
                    if (it.status == ConnectState.CONNECTED) {
                        mCourseViewModel.registerHeartRateNotify(device)
                    } else {
                        mCourseViewModel.unRegisterHeartRateNotify(device)
                        mGlobalViewModel.reConnectDevice(it)
                    }
                }
            }

            // Registers a heart rate device that is already present when the screen opens, without
            // waiting for the observer to fire.
            mGlobalViewModel.mHeartRateDevice.value?.device?.let { device ->
                mCourseViewModel.registerHeartRateNotify(device)
            }

            // Called last, after the ride station and heart rate registrations above.
            mCourseViewModel.startCourse()
        } ?: ToastUtil.showShort("course param is not is initialize")
    }

    override fun initViewModel() {
        // Kept in a field so onDestroy can remove this exact observer from the shared LiveData.
        mRideStationDeviceObserver = Observer {
            it.let { device ->
                mCourseViewModel.mDevice = it
                when (device.status) {
                    ConnectState.CONNECTED -> {
                        bleConnected = true
                        updateViewState(bleConnected, false)
                    }
                    ConnectState.CONNECT_FAIL -> {
                        bleConnected = false
                        updateViewState(bleConnected, false)
                        // Shown after the view has already switched to the disconnected overlay;
                        // the dialog callback does nothing.
                        BleConnectFailDialog(this) {
                        }.show()
                    }
                    ConnectState.DISCONNECTED -> {
                        bleConnected = false
                        LogHelper.logd(className(), "device disconnected: ${device.deviceName}")
                        updateViewState(bleConnected, false)
                    }
                    else -> {
                    }
                }
            }
        }
        mRideStationDeviceObserver?.let {
            mGlobalViewModel.mRideStationDevice.observeActivity(this, it)
        }
        mCourseViewModel.mPower.observeActivity(this) {
            mBinding.tvCurrentPower.text = it.toString()
            // The "--" placeholder maps to zero power on the dashboard; any other text is parsed
            // as a float.
            mBinding.dashboardView.setPower(if (it == "--") 0f else it.toFloat())
            // While the suspend overlay is up, any incoming power value switches the view back to
            // the running state.
            if (mBinding.suspendView.visibility == View.VISIBLE) {
                updateViewState(bleConnected, false)
            }
        }

        mCourseViewModel.mCdc.observeActivity(this) {
            mBinding.tvCdc.text = it.toString()
        }

        mCourseViewModel.mSpeed.observeActivity(this) {
            mBinding.tvSpeed.text = it.toString()
        }

        mCourseViewModel.mHeartRate.observeActivity(this) {
            mBinding.tvHeartRate.text = it?.toString() ?: "--"
        }

        lifecycleScope.launch {
            // Collection stops while the activity is below STARTED and restarts when it returns; a
            // null pair shows "--/--".
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mCourseViewModel.leftRightBalanceState.collect {
                    if (it != null) {
                        mBinding.tvLeftRightBalance.text = "${it.first}/${it.second}"
                    } else {
                        mBinding.tvLeftRightBalance.text = "--/--"
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mCourseViewModel.pedalingSmoothnessState.collect {
                    if (it != null) {
                        mBinding.tvPedalingSmoothness.text = "${it.first}/${it.second}"
                    } else {
                        mBinding.tvPedalingSmoothness.text = "--/--"
                    }
                }
            }
        }

        mCourseViewModel.mCourseRealTimeInfoEvent.observeActivity(this) {
            mBinding.tvTotalTime.text = DateUtil.formatSecToMMSS(it.courseExecuteTime.toLong())
            mBinding.tvRemainTime.text = DateUtil.formatSecToMMSS(it.remainCourseTime.toLong())
            mBinding.tvPowerTarget.text = it.targetPower
            mBinding.trainProgressView.setProgress(
                it.courseContentExecuteTime,
                it.remainCourseContentTime,
                it.power
            )

            mBinding.trainSummaryView.setRiderData(it.power, it.heartRate, it.courseExecuteTime)
            // With no target power for the current segment, the dashboard falls back to the FTP
            // value.
            if (it.targetPower == "--") {
                mBinding.dashboardView.setTargetPower(GlobalValue.FTP)
            } else {
                mBinding.dashboardView.setTargetPower(it.targetPower.toFloat())
            }

            // Target cadence stays 0 when none applies, which hides the target text below. Only
            // the first entry of mCourseSwiftForward is read, and that LiveData must already hold
            // a value.
            var tagetCdc = 0
            val forward = mCourseViewModel.mCourseSwiftForward.value!!
            if (forward[0].courseContentType != 2) {
                tagetCdc = forward[0].targetCadence
            } else {
                // Walk the alternating left/right intervals until the current execute time is reached
                var elapsed = 0
                // Example: leftTimes 30, rightTimes 20, intervalCount 3, execute time 65. Elapsed
                // becomes 30, then 50, neither above 65, then 80, so the left cadence is taken.
                // Past the last interval the target stays 0.
                for (i in 0 until forward[0].intervalCount) {
                    elapsed += forward[0].leftTimes
                    if (elapsed > it.courseContentExecuteTime && tagetCdc == 0) {
                        tagetCdc = forward[0].targetLeftCadence
                    }
                    elapsed += forward[0].rightTimes
                    if (elapsed > it.courseContentExecuteTime && tagetCdc == 0) {
                        tagetCdc = forward[0].targetRightCadence
                    }
                }
            }

            if (tagetCdc == 0) {
                mBinding.tvCdcTarget.visibleGone()
                mBinding.tvCdc.setTextColor(getColor(R.color.white))
            } else {
                mBinding.tvCdcTarget.visible()
                mBinding.tvCdcTarget.text = "/$tagetCdc"
                val cdc = mCourseViewModel.mCdc.value
                if (cdc != null) {
                    if (cdc == "--") {
                        mBinding.tvCdc.setTextColor(getColor(R.color.white))
                    } else {
                        // Relative deviation from the target: at target 80, cadence 84 gives 0.05
                        // and shows green, while 85 gives 0.0625 and shows red.
                        val offset = abs((cdc.toInt() - tagetCdc).toFloat() / tagetCdc)
                        if (offset <= 0.05) {
                            mBinding.tvCdc.setTextColor(Color.parseColor("#35D06F"))
                        } else {
                            mBinding.tvCdc.setTextColor(Color.parseColor("#E85454"))
                        }
                    }
                } else {
                    mBinding.tvCdc.setTextColor(getColor(R.color.white))
                }
            }
        }
        mCourseViewModel.mCourseSwiftForward.observeActivity(this) {
            mBinding.trainProgressView.setCourse(it, mCourse!!)
        }
        mCourseViewModel.mCourseSuspend.observeActivity(this) {
            updateViewState(bleConnected, it)
        }
        // Fires when the view model reports the course finished; it stores the course back into
        // GlobalViewModel before leaving.
        mCourseViewModel.mCourseOver.observeActivity(this) {
            mGlobalViewModel.setCurrentCourse(mCourseViewModel.mCourseModel)
            val progressDialog = ProgressDialog.show(this, "", "")
            // With the drawing cache enabled, drawingCache returns a bitmap of the summary view as
            // currently drawn.
            mBinding.trainSummaryView.isDrawingCacheEnabled = true
            val bitmap = mBinding.trainSummaryView.drawingCache
            // Name is the sanitized course name followed by the current time in milliseconds, with
            // no extension.
            val saveFile =
                "${cacheDir.absolutePath}/${FileUtil.sanitizeFileName(mCourse!!.name)}${System.currentTimeMillis()}"
            // use closes the stream after compressing at quality 90, even if compress throws.
            FileOutputStream(File(saveFile)).use { out ->
                bitmap.compress(
                    Bitmap.CompressFormat.WEBP,
                    90,
                    out
                )
            }
            progressDialog.dismiss()
            startActivity(Intent(this, CoursesResultActivity::class.java).apply {
                putExtra("filePath", saveFile)
            })
            // Finishes this screen so the result screen replaces it instead of stacking on top.
            finish()
        }
    }

    /**
     * Connection state takes precedence: when disconnected, the suspend flag is ignored and only
     * the disconnected overlay with a spinning indicator shows.
     */
    private fun updateViewState(connect: Boolean, isSuspend: Boolean) {
        if (connect) {
            mBinding.bleDisconnectedView.visibleGone()
            if (isSuspend) {
                mBinding.dashboardView.setPower(0f)
                mBinding.suspendView.visible()
                mBinding.imgStatus.setImageResource(R.drawable.icon_status_stop)
            } else {
                mBinding.suspendView.visibleGone()
                mBinding.imgStatus.setImageResource(R.drawable.icon_status_pause)
            }
        } else {
            mBinding.dashboardView.setPower(0f)
            mBinding.suspendView.visibleGone()
            mBinding.bleDisconnectedView.visible()
            // Counter-clockwise rotation from 360 to 0 degrees about the image centre, one turn
            // per second, repeated 10000 times.
            val animation = RotateAnimation(
                360.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.repeatCount = 10000
            animation.duration = 1000
            animation.interpolator = LinearInterpolator()
            mBinding.imgConnecting.animation = animation
            // The stop icon is shown both when disconnected and when suspended, so a tap then
            // leads to the stop confirmation.
            mBinding.imgStatus.setImageResource(R.drawable.icon_status_stop)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same observer instance that initViewModel registered, since the LiveData
        // outlives this activity.
        mRideStationDeviceObserver?.let {
            mGlobalViewModel.mRideStationDevice.removeActivityObserver(this, it)
        }
        // When mRideStationDevice holds no value at destroy, nothing is unregistered.
        val device = mGlobalViewModel.mRideStationDevice.value?.device
        if (device != null) {
            mCourseViewModel.unRegisterNotify(device, mGlobalViewModel.mRideStationDevice.value!!.deviceType.type)
        }
    }

    //屏蔽物理返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For the back key, super is skipped and false is returned, so the default back handling
        // in super does not run and the course cannot be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
