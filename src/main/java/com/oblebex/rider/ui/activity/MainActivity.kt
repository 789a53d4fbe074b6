/*
 * Hosts the app's five bottom-navigation tabs in a non-swipeable ViewPager2 and runs the startup
 * work: token refresh, app update check, FastBle setup, restoring the last saved device, and
 * reconnecting to it. initView builds the fragment list and calls initData, whose coroutine runs a
 * location check, then the update check, then tryAutoReconnect. The reconnect path goes
 * autoConnectPreviousBle → checkPermission → checkAndRequestPermissions → the
 * PermissionsDispatcher-generated *WithPermissionCheck calls → checkPermissionState or
 * checkPermissionStateAndroid12 → connectBleDevice. connectedDevice, the fragments list (whose
 * slot DEVICE_INDEX is swapped by a view-model observer) and mCurrentItemId, which pairs analytics
 * page start and end events, are shared across these methods.
 */
package com.oblebex.rider.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.BleManager
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityMainBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.event.KillAppEvent
import com.oblebex.rider.entity.event.TokenInvalidEvent
import com.oblebex.rider.entity.event.UpdateUnitEvent
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.startFragmentActivity
import com.oblebex.rider.model.DeviceType
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.repo.local.CourseHelper
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.fragment.DeviceDetailFragment
import com.oblebex.rider.ui.fragment.DevicesFragment
import com.oblebex.rider.ui.fragment.HomeFragment
import com.oblebex.rider.ui.fragment.MyProfileFragment
import com.oblebex.rider.ui.fragment.PhysiologicalGuideFragment
import com.oblebex.rider.ui.fragment.RecordFragment
import com.oblebex.rider.ui.fragment.RouteFragment
import com.oblebex.rider.update.AppUpdateManagerFactory
import com.oblebex.rider.update.IAppUpdateManager
import com.oblebex.rider.utils.AppUtil
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.LocationHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.alderia.andbase.onEvent
import com.alderia.andbase.post
import com.alderia.andbase.registerEvent
import com.alderia.andbase.unregister
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@Route(path = "/main/activity")
@RuntimePermissions
class MainActivity : BaseBindingActivity<ActivityMainBinding>(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Parsed from shared preferences in initView and null when no device was saved.
     * connectBleDevice, tryAutoReconnect and disConnectBleDevice then do nothing, and the device
     * tab shows DevicesFragment.
     */
    private var connectedDevice: Device? = null

    /**
     * Read from EXTRA_INDEX with default 0. Only DEVICE_INDEX changes startup: it preselects the
     * device tab instead of reporting the home page start.
     */
    private var mPageIndex = 0

    /**
     * Order is fixed by initView and must match the positions used in onNavigationItemSelected: 0
     * home, 1 record, 2 route, 3 device slot, 4 profile. The observer edits this list in place at
     * DEVICE_INDEX and then notifies the adapter.
     */
    private var fragments = arrayListOf<Fragment>()
    private lateinit var adapter: MainPageAdapter

    /**
     * Application-scoped, so other screens share the same instances. The !! throws on first use if
     * the helper returns null.
     */
    private val mGlobalViewModel: GlobalViewModel by lazy { obtainApplicationScopeViewModel(GlobalViewModel::class.java)!! }
    private val userModel by lazy { obtainApplicationScopeViewModel(UserViewModel::class.java)!! }

    /**
     * Created when the activity is constructed; Constant.isGlobal selects which update manager
     * implementation is used.
     */
    private val mAppUpdateManager: IAppUpdateManager = AppUpdateManagerFactory.createAppUpdateManager(Constant.isGlobal)

    /**
     * clearData checks isInitialized before removing this observer. The KillAppEvent handler is
     * registered before this is assigned, so killApp can run while it is still unset.
     */
    private lateinit var switchDeviceDetailPageObserver: Observer<Int>

    /**
     * Starts at home to match the onPageStart("首页") reported at the end of initView, so the first
     * tab switch ends the home page.
     */
    private var mCurrentItemId = R.id.action_home

    companion object {
        private val TAG = "MainActivity"

        private val EXTRA_INDEX = "page_index"

        private val EXTRA_AUTO_CONNECT = "auto_connect"

        /**
         * Request code for the system Bluetooth-enable dialog; onActivityResult matches it to
         * re-run checkPermission.
         */
        private val REQUEST_ENABLE_BT = 1

        private val HOME_INDEX = 0
        const val DEVICE_INDEX = 3

        /**
         * CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and
         * finishes the activities above it. In that case EXTRA_AUTO_CONNECT reaches onNewIntent
         * rather than initView.
         */
        fun startActivity(context: Context, autoConnect: Boolean) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(EXTRA_AUTO_CONNECT, autoConnect)
            })
        }
    }

    override fun isFitsSystemWindows(): Boolean = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mPageIndex = this.intent.getIntExtra(EXTRA_INDEX, 0)

        onEvent<KillAppEvent>(KillAppEvent::class) {
            killApp()
        }
        // The handler only launches a coroutine; handleTokenInvalid switches to the main thread
        // itself before logging out.
        registerEvent(TokenInvalidEvent::class, {
            lifecycleScope.launch {
                handleTokenInvalid(this@MainActivity)
            }
        })
        userModel.refreshToken(this)

        CourseHelper.saveOfficialCourses(this)

        // The callback passed here ends the whole process through killApp.
        mAppUpdateManager.init(this) {
            killApp()
        }

        // Runs before initData below, because initData's coroutine can reach connectBleDevice,
        // which relies on BleManager being initialised.
        initBLE()

        val connectedDeviceJson: String = SharedPrefUtils.getSharedData(this, Constant.CONNECTED_DEVICE, "") as String
        // If the stored JSON parses to null, the device slot below gets the device list instead of
        // the detail page.
        connectedDevice = Gson().fromJson(connectedDeviceJson, Device::class.java)

        fragments.clear()
        fragments.add(HomeFragment.newInstance())
        fragments.add(RecordFragment.newInstance())
        fragments.add(RouteFragment.newInstance())
        if (connectedDevice != null) {
            fragments.add(DeviceDetailFragment.newInstance())
        } else {
            fragments.add(DevicesFragment.newInstance())
        }
        // initData sits between the device slot and the profile page, but it only registers an
        // observer and launches coroutines, so profile still ends up at position 4.
        initData()
        fragments.add(MyProfileFragment.newInstance())

        // A null tint list lets the menu icons keep their own colours instead of the selector
        // tint.
        mBinding.bottomNavigation.itemIconTintList = null
        mBinding.bottomNavigation.setOnNavigationItemSelectedListener(this)

        adapter = MainPageAdapter(this, fragments)
        mBinding.vpFragment.adapter = adapter
        // A limit of 5 covers all pages so each fragment stays alive. Input is disabled so pages
        // change only through the bottom navigation.
        mBinding.vpFragment.offscreenPageLimit = 5
        mBinding.vpFragment.isUserInputEnabled = false
        // Value 1 puts DeviceDetailFragment into slot 3 and value 2 puts DevicesFragment there; 3
        // and any other value change nothing. For example, a connect that posts 1 while the list
        // is shown replaces it with a fresh detail fragment.
        switchDeviceDetailPageObserver = Observer {
            when (it) {
                1 -> {
                    fragments.removeAt(DEVICE_INDEX)
                    fragments.add(DEVICE_INDEX, DeviceDetailFragment.newInstance())
                    adapter.notifyItemChanged(DEVICE_INDEX)
                }
                2 -> {
                    fragments.removeAt(DEVICE_INDEX)
                    fragments.add(DEVICE_INDEX, DevicesFragment.newInstance())
                    adapter.notifyItemChanged(DEVICE_INDEX)
                }
                3 -> {}
            }
        }
        mGlobalViewModel.switchDeviceDetailPage.observeActivity(this, switchDeviceDetailPageObserver)

        //初始化自动上传开关
        GlobalValue.autoSyncEnable = SharedPrefUtils.getSharedData(this, Constant.AUTO_SYNC_FIT_FILE, true) as Boolean

        //屏蔽长按BottomNavigationView
        val childAt: View = mBinding.bottomNavigation.getChildAt(0)
        // Returning true consumes the long press so no tooltip appears. The ?. skips any menu id
        // that has no view.
        childAt.findViewById<View>(R.id.action_home)?.setOnLongClickListener { true }
        childAt.findViewById<View>(R.id.action_record)?.setOnLongClickListener { true }
        childAt.findViewById<View>(R.id.action_route)?.setOnLongClickListener { true }
        childAt.findViewById<View>(R.id.action_device)?.setOnLongClickListener { true }
        childAt.findViewById<View>(R.id.action_my_profile)?.setOnLongClickListener { true }


        // Copies the four map style files from assets to external storage at every startup.
        AppUtil.writeAssetsFileToSDCard("map/style.data")
        AppUtil.writeAssetsFileToSDCard("map/style_extra.data")
        AppUtil.writeAssetsFileToSDCard("map/dark_style.data")
        AppUtil.writeAssetsFileToSDCard("map/dark_style_extra.data")

        // The selection is posted so it runs after layout. Setting selectedItemId fires
        // onNavigationItemSelected, which reports the device page start, so home is not reported
        // in that case.
        if (mPageIndex == DEVICE_INDEX) {
            mBinding.root.post {
                navigationView.selectedItemId = R.id.action_device
            }
        }else{
            EventReportHelper.onPageStart("首页")
        }
    }

    /**
     * Exposes the bottom navigation so other classes can change the selected tab.
     */
    val navigationView: BottomNavigationView
        get() = mBinding.bottomNavigation


    /**
     * On Android 12 and later only the three Bluetooth permissions are checked; below that only
     * the two location permissions. If they are missing, a dialog explains first; if they are
     * granted, the generated check goes straight to the state check.
     */
    private fun checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.hasSelfPermissions(mActivity, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)) {//判断是否已授权必要的ble权限
                showPermissionExplanationDialog(getString(R.string.permission_ble_title), getString(com.oblebex.rider.lib_sdk_base.R.string.permission_location_desc))
            } else {//已授权则判断是否开启蓝牙，并尝试自动连接BLE设备
                this@MainActivity.checkPermissionStateAndroid12WithPermissionCheck()
            }
        } else if (!PermissionUtils.hasSelfPermissions(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {//定位权限
            showPermissionExplanationDialog(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_location_title), getString(com.oblebex.rider.lib_sdk_base.R.string.permission_location_desc))
        } else {//已经开启定位权限，再判断蓝牙是否打开
            this@MainActivity.checkPermissionStateWithPermissionCheck()
        }
    }

    private fun showPermissionExplanationDialog(title: String, tip: String) {
        // The negative button gets no listener. The positive button starts the generated
        // permission request for the current API level.
        BaseCommonDialog.create(mActivity).title(title).subTitle(tip).negativeBtn(null).positiveBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_grant)) { _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                this@MainActivity.checkPermissionStateAndroid12WithPermissionCheck()
            } else {
                this@MainActivity.checkPermissionStateWithPermissionCheck()
            }
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    //没有此权限，跳转到应用详情授予
    @SuppressLint("CheckResult")
    @OnNeverAskAgain(*[Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun onNeverAskAgain() {
        // Checks again because permissions may have been granted in the meantime; if so, the flow
        // restarts through checkPermission.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(mActivity)
                }
                setNegativeButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
            }
        } else {
            checkPermission()
        }
    }

    //没有ble权限，跳转到权限应用详情授予
    @RequiresApi(Build.VERSION_CODES.S)
    @OnNeverAskAgain(*[Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT])
    fun onNeverAskAgainAndroid12() {
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)) {
            // Marks the saved device CONNECT_FAIL so its state does not stay pending while the
            // user is sent to settings.
            connectedDevice?.let {
                mGlobalViewModel.updateDeviceConnectStatus(it, ConnectState.CONNECT_FAIL)
            }
            alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(mActivity)
                }
                setNegativeButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
            }
        } else {
            checkPermissionStateAndroid12()
        }
    }

    //需要地理位置权限，通过PermissionUtils询问是否授权，位置权限请求被拒绝后重新请求
    @OnShowRationale(*[Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun showRationale(request: PermissionRequest) {
        // Proceeds at once, so the system prompt is shown again without a separate rationale
        // screen.
        request.proceed()
    }

    //需要BLE权限，通过PermissionUtils询问是否授权，BLE权限请求被拒绝后重新请求
    @RequiresApi(Build.VERSION_CODES.S)
    @OnShowRationale(*[Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT])
    fun showRationaleAndroid12(request: PermissionRequest) {
        request.proceed()
    }

    //拒绝后提示用户此功能需要此权限，重新请求允许
    @OnPermissionDenied(*[Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun showDenied() {
        // The dialog cannot be dismissed, and confirming requests again. The user is asked
        // repeatedly until permission is granted or never-ask-again is chosen.
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                this@MainActivity.checkPermissionStateWithPermissionCheck()
            }
        }
    }

    //拒绝ble权限后提示用户此功能需要此权限，重新请求允许
    @RequiresApi(Build.VERSION_CODES.S)
    @OnPermissionDenied(*[Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT])
    fun showDeniedAndroid12() {
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                this@MainActivity.checkPermissionStateAndroid12WithPermissionCheck()
            }
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun checkPermissionState() {
        // With Bluetooth off, the saved device is marked failed before turning Bluetooth on. No
        // connection is attempted in this call.
        if (!BleUtil.isBluetoothOn) {
            connectedDevice?.let {
                mGlobalViewModel.updateDeviceConnectStatus(it, ConnectState.CONNECT_FAIL)
            }
            mGlobalViewModel.openBluetooth()
        } else {
            connectBleDevice()
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    @SuppressLint("MissingPermission")
    @NeedsPermission(value = [Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT])
    fun checkPermissionStateAndroid12() {
        if (!BleUtil.isBluetoothOn) {
            connectedDevice?.let {
                mGlobalViewModel.updateDeviceConnectStatus(it, ConnectState.CONNECT_FAIL)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the system enable dialog is shown; its result returns
                // through onActivityResult as REQUEST_ENABLE_BT.
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT)
            } else {
                mGlobalViewModel.openBluetooth()
            }
        } else {
            connectBleDevice()
        }
    }

    //连接上ble设备
    private fun connectBleDevice() {
        LogHelper.logd(TAG, "connectBleDevice11")
        connectedDevice?.let {
            // Connection is handed to the shared view model, so connection state is held there
            // rather than in this activity.
            mGlobalViewModel.connectDevice(it, true)
            LogHelper.logd(TAG, "connectBleDevice22")
        }
    }

    //尝试重连
    private fun tryAutoReconnect() {
        connectedDevice?.let {
            autoConnectPreviousBle(it)
        }
    }

    //断开已连接的设备
    fun disConnectBleDevice() {
        connectedDevice?.let {
            mGlobalViewModel.disconnectDevice(it)
        }
    }

    //如果本地保存有上次连接的设备，则自动连接
    private fun autoConnectPreviousBle(device: Device) {
        // Only the listed device types go through permission checks and connect; any other type is
        // not reconnected automatically.
        when (device.deviceType.type) {
            DeviceType.M1, DeviceType.ROCK_M1, DeviceType.M2, DeviceType.M3, DeviceType.M1PRO, DeviceType.M5, DeviceType.P6 -> checkPermission()
            else -> {}
        }
    }

    //检查是否拥有ble权限，然后自动尝试连接BLE设备
    private fun checkPermission() {
        // Without Bluetooth support only an information dialog appears and the permission flow
        // never starts.
        if (!BleUtil.isSupportBluetooth) {
            alertDialog(getString(R.string.ble_not_support)) {
                setCancelable(false)
                setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm)) { dialog, _ ->
                    dialog.cancel()
                }
            }
        } else {
            checkAndRequestPermissions()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled enable dialog leaves the device in the CONNECT_FAIL state set before the
        // dialog was shown.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            checkPermission()
        }
    }

    private fun initData() {
        // The old unit is captured before it is overwritten, so UpdateUnitEvent is posted only on
        // a real change. For example, stored metric true and incoming false posts the event. The
        // value is written to preferences on every emission.
        userModel.userInfo.observe(this) {
            val isMetric = GlobalValue.unitType
            GlobalValue.unitType = it.isMetric
            if (it.isMetric != isMetric) {
                post(UpdateUnitEvent())
            }
            SharedPrefUtils.putSharedData(mActivity, Constant.UNIT_TYPE, GlobalValue.unitType)
        }

        // Steps run one after another in this coroutine. A failed location check is logged and
        // treated as Unit, and the update check still runs.
        lifecycleScope.launch {
            LogHelper.logd(TAG, "step1:location start")
            val latLong = kotlin.runCatching { LocationHelper.checkLocationPermission(mActivity as BaseBindingActivity<*>, null, false, false) }.onFailure {
                LogHelper.loge(TAG, "checkLocationPermission fail:" + Log.getStackTraceString(it))
            }.getOrDefault(Unit)
            LogHelper.logd(TAG, "step1:location end latLong:$latLong")
            LogHelper.logd(TAG, "step2:check app update start")
            val result = kotlin.runCatching {
                mAppUpdateManager.checkUpdate(mActivity, false, false, {})
            }
            // Reconnect is skipped only when checkUpdate succeeds and returns true. A result of
            // false or null, or a thrown failure, reconnects.
            if (result.isSuccess) {
                val needUpdate = result.getOrThrow()
                LogHelper.logd(TAG, "step2:check app update end needUpdate:$needUpdate")
                LogHelper.logd(TAG, "step3:auto connect ble connectedDevice:$connectedDevice")
                if (needUpdate != true) {
                    tryAutoReconnect()
                }
            } else {
                tryAutoReconnect()
            }
        }

        // Runs separately from the coroutine above. The guide opens only when isGuidance is
        // exactly false, not when it is null.
        lifecycleScope.launch {
            try {
                val userInfo = userModel.getUserInfoSuspend(this@MainActivity, false)
                LogHelper.logd(TAG, "userInfo:$userInfo")
                if (userInfo.isGuidance == false) {
                    startFragmentActivity(PhysiologicalGuideFragment::class.java)
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "getUserInfoSuspend fail:" + Log.getStackTraceString(e))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every device is disconnected when the activity is destroyed. Only KillAppEvent is
        // unregistered here.
        mGlobalViewModel.disconnectAllDevice()
        unregister(KillAppEvent::class)
    }

    private fun initBLE() {
        // Initialised with the application context. Writes are split into 20-byte packets,
        // connects time out after 15000 ms and operations after 5000 ms.
        BleManager.getInstance().init(application)
        BleManager.getInstance().setSplitWriteNum(20).setConnectOverTime(15000).setOperateTimeout(5000)
    }

    override fun onBackPressed() {
        // Enabled callbacks, such as fragment handlers, take priority over the double-press exit.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            val nowTime = System.currentTimeMillis()
            // firstTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms exits; for example, presses at t and t+1500 kill the app, while
            // t+2500 only shows the toast again.
            if (nowTime - firstTime > 2000) {
                val message = this.getString(R.string.main_back_tip)
                ToastUtil.showShort(message)
                firstTime = nowTime
            } else {
                killApp()
            }
        }

    }

    private var firstTime = 0L

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The method returns false, which tells BottomNavigationView not to mark the item
        // selected. Setting isChecked here is what keeps it highlighted.
        item.isChecked = true
        when (itemId) {
            R.id.action_home -> {
                // The end and start events fire only when the tab actually changes. Reselecting
                // the same tab still moves the pager, without animation.
                if (mCurrentItemId != R.id.action_home) {
                    onPageEnd(mCurrentItemId)
                    mCurrentItemId = itemId
                    EventReportHelper.onPageStart("首页")
                }
                mBinding.vpFragment.setCurrentItem(HOME_INDEX, false)
            }
            R.id.action_record -> {
                if (mCurrentItemId != R.id.action_record) {
                    onPageEnd(mCurrentItemId)
                    mCurrentItemId = itemId
                    EventReportHelper.onPageStart("记录")
                }
                mBinding.vpFragment.setCurrentItem(1, false)
            }
            R.id.action_route -> {
                if (mCurrentItemId != R.id.action_route) {
                    onPageEnd(mCurrentItemId)
                    mCurrentItemId = itemId
                    EventReportHelper.onPageStart("路线")
                }
                mBinding.vpFragment.setCurrentItem(2, false)
            }
            R.id.action_device -> {
                if (mCurrentItemId != R.id.action_device) {
                    onPageEnd(mCurrentItemId)
                    mCurrentItemId = itemId
                    EventReportHelper.onPageStart("设备")
                }
                mBinding.vpFragment.setCurrentItem(DEVICE_INDEX, false)
            }
            R.id.action_my_profile -> {
                if (mCurrentItemId != R.id.action_my_profile) {
                    onPageEnd(mCurrentItemId)
                    mCurrentItemId = itemId
                    EventReportHelper.onPageStart("我的")
                }
                mBinding.vpFragment.setCurrentItem(4, false)
            }
        }
        return false
    }

    /**
     * Maps a menu id to its analytics label; any unknown id or null reports nothing.
     */
    private fun onPageEnd(itemId: Int?) {
        when {
            (itemId == R.id.action_home) -> {
                EventReportHelper.onPageEnd("首页")
            }
            (itemId == R.id.action_record) -> {
                EventReportHelper.onPageEnd("记录")
            }
            (itemId == R.id.action_route) -> {
                EventReportHelper.onPageEnd("路线")
            }
            (itemId == R.id.action_device) -> {
                EventReportHelper.onPageEnd("设备")
            }
            (itemId == R.id.action_my_profile) -> {
                EventReportHelper.onPageEnd("我的")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val autoConnect = intent.getBooleanExtra(EXTRA_AUTO_CONNECT, false)
        LogHelper.logd(TAG, "onNewIntent autoConnect:$autoConnect mGlobalViewModel.bikeComputerState.value:${mGlobalViewModel.bikeComputerState.value}")
        // Connects only when the caller asked for it and bikeComputerState is false. This path
        // calls connectBleDevice directly and skips the permission and Bluetooth checks.
        if (autoConnect && !mGlobalViewModel.bikeComputerState.value) {
            connectBleDevice()
            LogHelper.logd(TAG, "onNewIntent auto connect")
        }
    }

    fun switchToDevicePage() {
        // Setting selectedItemId fires onNavigationItemSelected, which handles the page events and
        // the pager move.
        mBinding.bottomNavigation.selectedItemId = R.id.action_device
    }

    private fun clearData() {
        if (::switchDeviceDetailPageObserver.isInitialized) {
            mGlobalViewModel.switchDeviceDetailPage.removeObserver(switchDeviceDetailPageObserver)
        }
    }

    private fun killApp() {
        // Sync is stopped, devices are disconnected and the observer is removed first, because
        // killProcess ends the process immediately after finish.
        mGlobalViewModel.exitFitSync()
        mGlobalViewModel.disconnectAllDevice()
        clearData()
        this@MainActivity.finish()
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}

/**
 * The server refused the token: the user is cleared and the app goes back to its start
 * (GlobalViewModel.logout).
 */
suspend fun handleTokenInvalid(activity: MainActivity) = withContext(Dispatchers.Main) {
    // Runs on the main thread; the ?. means nothing happens if no view model is returned.
    activity.obtainApplicationScopeViewModel(GlobalViewModel::class.java)?.logout()
}
