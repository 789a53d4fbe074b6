/*
 * Drives the home screen, which shows at most three recent records, a horizontal course list, a
 * seven-day distance bar chart with weekly totals, and a card with the stored stopwatch device's
 * connection and sync state. initView wires the adapters, the observers on the global and
 * user-data view models, pull-to-refresh and the event handlers, and initData then requests the
 * record list and week data, whose LiveData updates redraw the views. The three device-state
 * observers are kept in fields so that onDestroyView can detach them. Tapping the reconnect status
 * runs checkPermission, which checks Bluetooth support and the permission set for the Android
 * version, explains any missing permission, and then connects the stored device or asks for
 * Bluetooth to be turned on. The answer to the enable request comes back through onActivityResult.
 */
package com.oblebex.rider.ui.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_ADVERTISE
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import com.oblebex.rider.R
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.adapter.EmptyRecordViewBinder
import com.oblebex.rider.adapter.HomeCourseViewBinder
import com.oblebex.rider.adapter.RecordViewBinder
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentHomeBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.entity.EmptyRecord
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.entity.event.DeleteRecordEvent
import com.oblebex.rider.entity.event.EditRecordEvent
import com.oblebex.rider.entity.event.UpdateUnitEvent
import com.oblebex.rider.entity.event.UploadFitEvent
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.BLEStatus
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.network.NetworkUtils
import com.oblebex.rider.ui.activity.CourseActivity
import com.oblebex.rider.ui.activity.MainActivity
import com.oblebex.rider.ui.activity.RecordAnalysisActivity
import com.oblebex.rider.ui.activity.RecordDetailActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.DeviceConnectDialog
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.NetConnectManager
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.HomeRefreshLottieHeader
import com.oblebex.rider.widget.RTextView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.transition.MaterialFadeThrough
import com.alderia.andbase.registerEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlin.math.roundToInt
import kotlin.system.exitProcess
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {
    /**
     * Application-scoped global view model, created on first use. The !! means a null result from
     * obtainApplicationScopeViewModel throws on first access instead of failing later.
     */
    private val mGlobalViewModel: GlobalViewModel by lazy {
        obtainApplicationScopeViewModel(
            GlobalViewModel::class.java
        )!!
    }

    /**
     * Scoped to the host activity, so any fragment that asks the same activity's provider gets
     * this same instance and its LiveData.
     */
    private val mUserDataViewModel: UserDataViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(UserDataViewModel::class.java)
    }

    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Backing list for mAdapter. The record observer clears and refills it in place and calls
     * notifyDataSetChanged without assigning items again, so the adapter relies on this same list
     * object.
     */
    private val mDataList = ArrayList<Any>()
    /**
     * The three observer fields are registered in initView and kept so onDestroyView can remove
     * exactly these instances.
     */
    private var mStopWatchDeviceObserver: Observer<Device?>? = null
    private var mBleStatusObserver: Observer<BLEStatus>? = null
    private var isSyncingFitObserver: Observer<SyncState>? = null

    private val mCourseAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Always animates from 0 up to targetHeight over 300 ms and ignores the view's current height,
     * so every call first collapses the bar and then grows it again.
     */
    private fun animateHeight(view: View, targetHeight: Int) {
        val animator = ValueAnimator().apply {
            setFloatValues(0f, targetHeight.toFloat())
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            // Each frame writes a new height into the layout params. Reassigning layoutParams
            // makes the view lay itself out again.
            addUpdateListener { animation ->
                view.layoutParams = view.layoutParams.apply {
                    height = (animation.animatedValue as Float).roundToInt()
                }
            }
        }
        animator.start()
    }

    /**
     * Sets a bar's height in proportion to the week's largest value. For example, a container 200
     * px tall with value 5 and maxHeightValue 10 gives 100 px. Zero or negative values get the
     * normal colour and a fixed 2 dp stub.
     */
    private fun changeBarChat(view: RTextView, value: Float, maxHeightValue: Float) {
        if (value > 0) {
            view.setBackgroundColorNormal(ResUtil.getColor(BaseR.color.home_week_report_height_light))
            // Reads the measured container height, which is 0 until layout has run. In that case
            // every positive bar animates to 0.
            val maxHeight = mBinding.maxHeightContainer.height
            // maxHeightValue comes from the same list as value, so whenever value > 0 the divisor
            // is at least value and the ratio never exceeds 1.
            val targetHeight = (maxHeight * (value / maxHeightValue)).roundToInt()
            animateHeight(view, targetHeight)
        } else {
            view.setBackgroundColorNormal(ResUtil.getColor(BaseR.color.home_week_report_height_normal))
            animateHeight(view, ScreenUtil.dp2px(requireActivity(), 2f))
        }
    }


    /**
     * API 31 and above needs the three Bluetooth runtime permissions, and older versions need the
     * two location permissions. When any is missing, an explanation dialog comes first, and its
     * button starts the same permission check that runs directly when everything is already
     * granted.
     */
    private fun checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查 Android 12+ 权限
            if(!PermissionUtils.hasSelfPermissions(
                    requireContext(),
                    BLUETOOTH_SCAN,
                    BLUETOOTH_ADVERTISE,
                    BLUETOOTH_CONNECT)){
                showPermissionExplanationDialog(
                    title = getString(R.string.permission_ble_title),
                    message = getString(BaseR.string.permission_location_desc),
                )
            }else {
                checkPermissionStateAndroid12WithPermissionCheck()
            }
        } else {
            // 检查 Android 12 以下权限
            if(!PermissionUtils.hasSelfPermissions(
                    requireContext(),
                    ACCESS_COARSE_LOCATION,
                    ACCESS_FINE_LOCATION)){
                showPermissionExplanationDialog(
                    title = getString(BaseR.string.permission_location_title),
                    message = getString(BaseR.string.permission_location_desc),
                )
            }else {
                checkPermissionStateWithPermissionCheck()
            }
        }
    }

    /**
     * First step of the reconnect chain, also used again after never-ask-again and after Bluetooth
     * has been enabled.
     */
    private fun checkPermission() {
        //检测设备是否支持蓝牙
        if (!BleUtil.isSupportBluetooth) {
            // 不支持蓝牙设备，直接终止程序
            alertDialog(getString(R.string.ble_not_support)) {
                // The dialog cannot be dismissed, so the confirm button and the process exit below
                // are the only way out.
                setCancelable(false)
                setPositiveButton(getString(BaseR.string.btn_confirm)) {
                    dialog, _ ->
                    dialog.cancel()
                    // Ends the whole process with a non-zero status, not just this screen.
                    exitProcess(-1)
                }
            }
        } else {
            // 开启蓝牙，连接设备
            checkAndRequestPermissions()
        }
    }

    companion object {
        /**
         * Request code for the system Bluetooth enable intent, matched in onActivityResult.
         */
        private const val REQUEST_ENABLE_BT: Int = 1
        private const val TAG = "HomeFragment"

        @JvmStatic
        fun newInstance() = HomeFragment()
    }

    /**
     * Runs once per view creation. It sets up static views and adapters first and then registers
     * observers, so their callbacks find the adapters and lists ready.
     */
    override fun initView(rootView: View) {
        // The colon is added only in the old UI.
        mBinding.tvCountLabel.text = getString(R.string.record_statistic_count).plus(if (Constant.isNewUI) "" else ":")
        mBinding.imgCourse.setOnClickListener {
            EventReportHelper.onEvent("首页_体能训练入口")
            CourseActivity.startActivity(requireActivity(), 0)
        }
        // Shows the offline banner up front, because the listener registered next only reacts to
        // later changes.
        if (!NetworkUtils.hasInternetConnection()) {
            mBinding.tvError.visible()
        }
        observeNetworkState()
        mAdapter.apply {
            register(
                EmptyRecord::class.java,
                EmptyRecordViewBinder()
            )
            register(
                Record::class.java,
                RecordViewBinder {
                    val intent = Intent(requireActivity(), RecordDetailActivity::class.java)
                    intent.putExtra("record", it)
                    startActivity(intent)
                }
            )
        }


        mBinding.rvRecords.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvRecords.adapter = mAdapter
        // Seeds the list with the placeholder so the records area is not blank before the first
        // load.
        mDataList.clear()
        mDataList.add(EmptyRecord())
        mAdapter.items = mDataList

        // Course items are drawable resource ids. The click passes the tapped id to
        // CourseActivity.
        val item = listOf(R.drawable.img_zone2_1, R.drawable.img_zone2_2, R.drawable.img_zone4_1, R.drawable.img_zone4_2)
        mCourseAdapter.apply {
            register(
                Int::class.javaObjectType,
                HomeCourseViewBinder {
                    CourseActivity.startActivity(requireActivity(), 0, it)
                }
            )
        }
        mCourseAdapter.items = item
        mBinding.courseRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.courseRecyclerView.adapter = mCourseAdapter

        // Draws the current device card at once from the present value, using the same steps the
        // observer below uses for non-null updates.
        mGlobalViewModel.mStopWatchDevice.value?.apply {
            LogHelper.logd(className(), "device = ${this.deviceName}, status = ${this.status}, name = ${this.deviceName}")
            mBinding.tvDeviceName.text = this.getShortName()
            mBinding.imgDevice.setImageResource(DeviceTypeInfo.getDeviceTypeSmallDrawableByDeviceType(deviceType.type))
            mBinding.imgAddDevice.visibleGone()
            mBinding.imgDevice.visible()
            updateViewByConnectStatus(this)
        }

        // 监听蓝牙连接变化
        mStopWatchDeviceObserver = Observer<Device?> {
            if (it == null) {
                LogHelper.logd(className(), "stop watch update, null....")
                mBinding.apply {
                    imgConnectSuccess.clearAnimation()
                    imgConnectSuccess.visibleGone()
                    tvDeviceName.text = getString(R.string.home_add_device)
                    tvDeviceStatus.text = getString(R.string.home_stop_watch_empty)
                    tvDeviceStatus.setTextColor(Color.parseColor("#6623302f"))
                    imgDevice.setImageResource(BaseR.drawable.icon_add_device)
                    imgAddDevice.visible()
                    imgDevice.visibleGone()
                }
                // Stops here so the non-null rendering below never runs for a missing device.
                return@Observer
            }
            LogHelper.logd(className(), "stop watch update, status = ${it.status}, name = ${it.deviceName}")
            mBinding.tvDeviceName.text = it.getShortName()
            mBinding.imgDevice.setImageResource(DeviceTypeInfo.getDeviceTypeSmallDrawableByDeviceType(it.deviceType.type))
            mBinding.imgAddDevice.visibleGone()
            mBinding.imgDevice.visible()
            updateViewByConnectStatus(it)
        }

        val observable = mGlobalViewModel.mStopWatchDevice
        // Observed with the activity rather than the fragment view as owner, so it can outlive
        // this view. That is why onDestroyView removes it by hand.
        observable.observeActivity(requireActivity() as AppCompatActivity, mStopWatchDeviceObserver!!)

        // OPENED needs no action here. On CLOSED, the state is checked again through BleUtil
        // before all devices are disconnected and FIT sync is stopped without a toast.
        mBleStatusObserver = Observer { bleStatus ->
            when (bleStatus) {
                BLEStatus.OPENED -> {}
                BLEStatus.CLOSED -> {
                    LogHelper.logd(TAG, "BleUtil.isBluetoothOn() ${BleUtil.isBluetoothOn}")
                    // The also block runs exitFitSync after disconnectAllDevice has been called.
                    if (!BleUtil.isBluetoothOn) mGlobalViewModel.disconnectAllDevice().also {
                        mGlobalViewModel.exitFitSync(showToast = false)
                    }
                }
            }
        }
        val bleStatus = mGlobalViewModel.mBLEStatus
        bleStatus.observeActivity(requireActivity() as AppCompatActivity, mBleStatusObserver!!)

        // Changes the status card only while the stopwatch is connected. A sync state arriving
        // while disconnected leaves the connection text alone.
        isSyncingFitObserver = Observer {
            if (it == SyncState.SYNCING) {
                if (mGlobalViewModel.stopWatchConnected()) {
                    mBinding.tvDeviceStatus.text = getString(R.string.common_sync_ing)
                    mBinding.tvDeviceStatus.setTextColor(Color.parseColor("#6623302f"))
                    mBinding.imgConnectSuccess.visible()
                    mBinding.imgConnectSuccess.setImageResource(BaseR.drawable.icon_loading)
                    val rotateAnimation = RotateAnimation(360f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                        // 10000 repeats of a 1000 ms turn keep the spinner turning for roughly
                        // 10000 seconds, or until clearAnimation is called.
                        repeatCount = 10000
                        duration = 1000L
                        interpolator = LinearInterpolator()
                    }
                    mBinding.imgConnectSuccess.animation = rotateAnimation
                }
            } else if (it == SyncState.NOT_SYNCED) {
                if (mGlobalViewModel.stopWatchConnected()) {
                    mBinding.imgConnectSuccess.clearAnimation()
                    mBinding.imgConnectSuccess.visible()
                    mBinding.imgConnectSuccess.setImageResource(BaseR.drawable.connect_success_point)
                    mBinding.tvDeviceStatus.text = getString(R.string.common_ble_connected)
                    mBinding.tvDeviceStatus.setTextColor(Color.parseColor("#6623302f"))
                }
            }
        }

        val syncingFit = mGlobalViewModel.syncingFit
        // observeForever has no lifecycle owner, so this observer stays registered until
        // onDestroyView removes it explicitly.
        syncingFit.observeForever(isSyncingFitObserver!!)

        // Tied to viewLifecycleOwner, so the observer is dropped automatically with the view.
        mUserDataViewModel.getRecordList().observe(viewLifecycleOwner) {
            // Animates the swap between old and new rows with a fade-through.
            TransitionManager.beginDelayedTransition(mBinding.rvRecords, MaterialFadeThrough())
            mDataList.clear()
            // At most three records are shown. For example, five records give the first three. An
            // empty list puts the EmptyRecord placeholder back.
            if (it.size > 3) {
                mDataList.addAll(it.subList(0, 3))
            } else {
                mDataList.addAll(it)
            }
            // An empty result puts the EmptyRecord placeholder back, so the list always has at
            // least one item.
            if (mDataList.isEmpty()) {
                mDataList.add(EmptyRecord())
            }
            mAdapter.notifyDataSetChanged()
        }
        // A null week value only logs and leaves the previous figures on screen.
        mUserDataViewModel.getRecordWeekData().observe(viewLifecycleOwner) {
            if (it == null) {
                LogHelper.loge(TAG, "observe RecordWeekData is null")
                return@observe
            }
            mBinding.tvWeekMileage.text = UnitUtil.formatKiloMeter(it.distance)
            // Unit type 0 shows km and any other value shows mi. The distance value itself is
            // formatted by UnitUtil.
            mBinding.tvWeekMileageUnit.text = if (GlobalValue.unitType == 0) "km" else "mi"
            mBinding.tvCount.text = "${it.times}"
            mBinding.tvWeekDuration.text = it.totalMovingTime
            // cp20
            if (it.cp20 > 0) {
                mBinding.tvCPLabel.visible()
                mBinding.tvCP.visible()
                mBinding.tvCPUnit.visible()
                mBinding.tvCP.text = "${it.cp20}"
                if (it.cp20Fluctuate > 0) {
                    mBinding.tvCPRatio.visible()
                    mBinding.tvCPRatio.text = formatWithSign(it.cp20Fluctuate)
                } else {
                    mBinding.tvCPRatio.visibleGone()
                }
            } else {
                // inVisible keeps the layout space, unlike visibleGone, so hiding CP20 does not
                // shift the neighbouring figures.
                mBinding.tvCP.inVisible()
                mBinding.tvCPUnit.inVisible()
                mBinding.tvCPLabel.inVisible()
                mBinding.tvCPRatio.inVisible()
            }

            // maxOf throws on an empty list, and the seven indexed reads below need at least seven
            // daily entries, one per bar.
            val maxHeightValue = it.weekDataList.maxOf { it.dayDistance }
            changeBarChat(mBinding.mileageWeekOne, it.weekDataList[0].dayDistance, maxHeightValue)
            changeBarChat(mBinding.mileageWeekTwo, it.weekDataList[1].dayDistance, maxHeightValue)
            changeBarChat(mBinding.mileageWeekThree, it.weekDataList[2].dayDistance, maxHeightValue)
            changeBarChat(mBinding.mileageWeekFour, it.weekDataList[3].dayDistance, maxHeightValue)
            changeBarChat(mBinding.mileageWeekFive, it.weekDataList[4].dayDistance, maxHeightValue)
            changeBarChat(mBinding.mileageWeekSix, it.weekDataList[5].dayDistance, maxHeightValue)
            changeBarChat(mBinding.mileageWeekSeven, it.weekDataList[6].dayDistance, maxHeightValue)
        }

        mBinding.smartRefreshLayout.setRefreshHeader(HomeRefreshLottieHeader(requireContext()))
        // Pull-to-refresh reloads week data and the record list, and it also pulls FIT records
        // from the watch when that is possible.
        mBinding.smartRefreshLayout.setOnRefreshListener {
            mUserDataViewModel.getRecordWeekData(requireActivity() as RxAppCompatActivity)
            mUserDataViewModel.getRecordList(requireActivity() as RxAppCompatActivity,
                {
                    // Both the success and failure callbacks close the header after a 500 ms
                    // delay, so the spinner never stays open.
                    mBinding.smartRefreshLayout.finishRefresh(500)
                },
                {
                    mBinding.smartRefreshLayout.finishRefresh(500)
                },
                true
            )

            //这里判断手表是否连接，连接上了且未在同步就从设备获取fit记录
            mGlobalViewModel.mStopWatchDevice.value?.also {
                // Skips the device fetch while a sync is already running, so two FIT transfers
                // never start at once.
                if (mGlobalViewModel.stopWatchConnected() && !mGlobalViewModel.isSyncingFit) {
                    LogHelper.logd(className(), "******** refresh fit list in homepage ********")
                    // A device entry without an underlying Bluetooth device ends the listener
                    // without fetching.
                    mGlobalViewModel.fetchFitRecordsFromDevice(it.device ?: return@setOnRefreshListener)
                }
            }
        }
        // Delete and edit events call autoRefresh, which shows the header and runs the same
        // refresh listener as a manual pull.
        registerEvent(DeleteRecordEvent::class, {
            mBinding.smartRefreshLayout.autoRefresh()
        })
        registerEvent(UploadFitEvent::class, {
            // After a FIT upload, the list and week data are reloaded directly, without the
            // refresh header.
            mUserDataViewModel.getRecordList(requireActivity() as RxAppCompatActivity, refresh = true)
            mUserDataViewModel.getRecordWeekData(requireActivity() as RxAppCompatActivity)
        })
        registerEvent(UpdateUnitEvent::class, {
            mAdapter.notifyDataSetChanged()
            // Posts the same week value again so the week observer reformats mileage and its unit
            // label for the new unit setting.
            mUserDataViewModel.getRecordWeekData().postValue(mUserDataViewModel.getRecordWeekData().value)
        })
        registerEvent(EditRecordEvent::class, {
            LogHelper.logd(className(), "edit record name, refresh")
            mBinding.smartRefreshLayout.autoRefresh()
        })
    }

    /**
     * Initial load. The observers registered in initView render the results.
     */
    override fun initData() {
        mUserDataViewModel.getRecordList(requireActivity() as RxAppCompatActivity, refresh = true)
        mUserDataViewModel.getRecordWeekData(requireActivity() as RxAppCompatActivity)
    }

    override fun initEvent() {
        mBinding.tvDeviceStatus.setOnClickListener {
            // Reacts only while the label reads reconnect, which updateViewByConnectStatus sets
            // for DISCONNECTED and CONNECT_FAIL. Taps in other states do nothing.
            if (mBinding.tvDeviceStatus.text == getString(R.string.home_ble_click_reconnect)) {
                checkPermission()
            }
        }
        // Each debounce wrapper ignores repeat taps within 500 ms.
        mBinding.imgAddDevice.setOnClickListener(debounce(500L) {
            EventReportHelper.onEvent("首页_设备入口")
            DeviceConnectDialog.show(requireActivity(), 1, 3) {

            }
        })
        mBinding.imgDevice.setOnClickListener(debounce(500L) {
            EventReportHelper.onEvent("首页_设备入口")
            (requireActivity() as MainActivity).switchToDevicePage()
        })
        mBinding.weekSummary.setOnClickListener(debounce(500L) {
            EventReportHelper.onEvent("首页_分析入口")
            startActivity(Intent(requireContext(), RecordAnalysisActivity::class.java))
        })
    }

    /**
     * Does nothing when no stopwatch device is stored.
     */
    private fun connectBleDevice() {
        mGlobalViewModel.mStopWatchDevice.value?.also { device ->
            mGlobalViewModel.connectDevice(device, true)
        }
    }

    /**
     * Pre-Android 12 end point of the permission chain: connects when Bluetooth is on, otherwise
     * asks the view model to open Bluetooth.
     */
    fun checkPermissionState() {
        when (BleUtil.isBluetoothOn) {
            true -> connectBleDevice()
            else -> mGlobalViewModel.openBluetooth()
        }
    }

    /**
     * Android 12 end point. With Bluetooth off, API 33 and above use the system enable request,
     * whose answer returns in onActivityResult, and API 31 to 32 use the view model's
     * openBluetooth.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun checkPermissionStateAndroid12() {
        when (BleUtil.isBluetoothOn) {
            true -> connectBleDevice()
            else -> {
                // 处理蓝牙未开启的情况
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        REQUEST_ENABLE_BT
                    )
                } else {
                    mGlobalViewModel.openBluetooth()
                }
            }
        }
    }

    /**
     * Asks again at once without showing any rationale UI.
     */
    fun showRationale(request: PermissionRequest) {
        // 授权被拒绝后再次申请
        request.proceed()
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun showRationaleAndroid12(request: PermissionRequest) {
        // 授权被拒绝后再次申请
        request.proceed()
    }

    /**
     * After a denial, a dialog that cannot be cancelled reopens the request on confirm. This
     * repeats until the user grants or chooses never ask again.
     */
    fun showDenied() {
        // 用户拒绝授权调用，弹窗提示用户拒绝，下次申请
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(BaseR.string.btn_confirm)) {
                dialog, _ ->
                dialog.cancel()
                // Re-enters the pre-Android 12 location check.
                checkPermissionStateWithPermissionCheck()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun showDeniedAndroid12() {
        // 用户拒绝授权调用，弹窗提示用户拒绝，下次申请
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(BaseR.string.btn_confirm)) {
                dialog, _ ->
                dialog.cancel()
                checkPermissionStateAndroid12WithPermissionCheck()
            }
        }
    }

    /**
     * Checks again whether location is held. If it is still missing, offers the app settings
     * screen or cancel. If it has been granted, the full chain restarts from checkPermission.
     */
    @SuppressLint("CheckResult")
    fun onNeverAskAgain() {
        if(!PermissionUtils.hasSelfPermissions(
                requireContext(),
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION)){
            alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(BaseR.string.permission_go_setting)) {
                    dialog, _ ->
                    dialog.cancel()
                    // Permission can only be granted from system settings at this point, because
                    // the request dialog will not be shown again.
                    PermissionUtil.GoToSetting(requireActivity())
                }
                setNegativeButton(getString(BaseR.string.btn_cancel)) {
                    dialog, _ ->
                    dialog.cancel()
                }
            }
        }else {
            checkPermission()
        }
    }

    /**
     * Same handling as onNeverAskAgain for the three Bluetooth permissions, except that it
     * continues straight to checkPermissionStateAndroid12 when they are held.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun onNeverAskAgainAndroid12() {
        if (!PermissionUtils.hasSelfPermissions(
                requireContext(),
                BLUETOOTH_SCAN,
                BLUETOOTH_ADVERTISE,
                BLUETOOTH_CONNECT
            )
        ) {
            alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(BaseR.string.permission_go_setting)) {
                        dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(requireActivity())
                }
                setNegativeButton(getString(BaseR.string.btn_cancel)) {
                        dialog, _ ->
                    dialog.cancel()
                }
            }
        } else {
            checkPermissionStateAndroid12()
        }
    }

    /**
     * Passes only the request code and grant results on to the two-argument
     * onRequestPermissionsResult that handles them.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Removes the observers that were not bound to the view lifecycle. If activity is already
     * null, the two activity-scoped removals are skipped, while the forever observer is always
     * removed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            mStopWatchDeviceObserver?.let { device ->
                mGlobalViewModel.mStopWatchDevice.removeActivityObserver(
                    it as AppCompatActivity,
                    device
                )
            }
            mBleStatusObserver?.let { bleStatus ->
                mGlobalViewModel.mBLEStatus.removeActivityObserver(
                    it as AppCompatActivity,
                    bleStatus
                )
            }
        }
        // Without this, the forever observer would keep calling into a binding whose view has been
        // destroyed.
        isSyncingFitObserver?.let { mGlobalViewModel.syncingFit.removeObserver(it) }
    }

    /**
     * Explicit plus for positive values, so 5 gives +5, -3 gives -3 and 0 gives 0.
     */
    private fun formatWithSign(value: Int): String {
        return when {
            value > 0 -> "+$value"
            value < 0 -> "$value"
            else -> "0"
        }
    }
    
    /**
     * Starts NetConnectManager with the context and adds a listener each time the view is created.
     * The listener shows or hides the offline banner.
     */
    private fun observeNetworkState() {
        NetConnectManager.apply {
            this.init(requireContext())
            addNetStatusChangeListener {
                // Ignores callbacks once the fragment is detached or has no activity.
                if (!isDetached && activity != null) {
                    if (it) {
                        // Touches visibility only when it would actually change.
                        if (mBinding.tvError.visibility != View.GONE) {
                            mBinding.tvError.visibleGone()
                        }
                    } else {
                        if (mBinding.tvError.visibility != View.VISIBLE) {
                            mBinding.tvError.visible()
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the text colour first, and each handled state then sets its own text, colour and
     * icon. States outside the three branches keep the previous text and icon but get the reset
     * colour.
     */
    private fun updateViewByConnectStatus(device: Device) {
        mBinding.tvDeviceStatus.setTextColor(Color.parseColor("#6623302f"))
        when (device.status) {
            ConnectState.CONNECTING -> {
                mBinding.tvDeviceStatus.text = getString(R.string.common_connect_ing_point)
                mBinding.tvDeviceStatus.setTextColor(ResUtil.getColor(BaseR.color.text_btn))
                mBinding.imgConnectSuccess.visible()
                mBinding.imgConnectSuccess.setImageResource(BaseR.drawable.icon_loading)
                // Same spinner setup as the syncing state: 10000 repeats of one turn per second.
                val rotateAnimation = RotateAnimation(360f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                    repeatCount = 10000
                    duration = 1000L
                    interpolator = LinearInterpolator()
                }
                mBinding.imgConnectSuccess.animation = rotateAnimation
            }
            ConnectState.CONNECTED -> {
                mBinding.imgConnectSuccess.clearAnimation()
                mBinding.imgConnectSuccess.visible()
                mBinding.imgConnectSuccess.setImageResource(BaseR.drawable.connect_success_point)
                mBinding.tvDeviceStatus.text = getString(R.string.common_ble_connected)
                mBinding.tvDeviceStatus.setTextColor(ResUtil.getColor(BaseR.color.text_success))
            }
            // Both failure states show the reconnect label that the tvDeviceStatus click handler
            // checks for.
            ConnectState.DISCONNECTED, ConnectState.CONNECT_FAIL -> {
                mBinding.imgConnectSuccess.clearAnimation()
                mBinding.tvDeviceStatus.text = getString(R.string.home_ble_click_reconnect)
                mBinding.tvDeviceStatus.setTextColor(ResUtil.getColor(BaseR.color.text_btn))
                mBinding.imgConnectSuccess.visible()
                mBinding.imgConnectSuccess.setImageResource(BaseR.drawable.icon_reload)
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful answer to the enable request continues. With Bluetooth now on,
        // checkPermission runs the chain again and ends in connecting the stored device.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            // 用户开启了蓝牙
            checkPermission()
        }
    }

    /**
     * Explains why the permissions are needed before the system prompt appears. The grant button
     * picks the Android 12 or pre-12 check by SDK level.
     */
    private fun showPermissionExplanationDialog(
        title: String,
        message: String,
    ) {
        BaseCommonDialog
            .create(requireContext())
            .title(title)
            .subTitle(message)
            .negativeBtn(null)
            .positiveBtn(getString(BaseR.string.permission_grant)) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    checkPermissionStateAndroid12WithPermissionCheck()
                } else {
                    checkPermissionStateWithPermissionCheck()
                }
            }
            .show()
    }
}
