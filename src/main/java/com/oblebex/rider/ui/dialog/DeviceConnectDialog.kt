/*
 * Runs a bottom-sheet flow in which the user picks a Bluetooth device of one category, and the
 * code checks support and permissions, scans, and connects to the tapped result. Categories 1 and
 * 2 start scanning at once. Other categories first show a grid of device types, and tapping a type
 * stores deviceType and starts the scan. searchDevice resets the UI and, 100 ms later, goes
 * through checkPermission and the permission-check methods to realSearch, which asks
 * DeviceListViewModel to scan; found devices go into mDeviceList, which backs rvDevices.
 * Connection state comes back through GlobalViewModel LiveData observers into updateView, which on
 * success hands a device to listener and closes the dialog.
 */
package com.oblebex.rider.ui.dialog

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.util.Consumer
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.oblebex.rider.R
import com.oblebex.rider.adapter.DeviceItemViewBinder
import com.oblebex.rider.base.list.bindItemBinding
import com.oblebex.rider.databinding.DialogDeviceBindBinding
import com.oblebex.rider.databinding.ItemAddDeviceTypeBinding
import com.oblebex.rider.databinding.ItemDeviceTypeBinding
import com.oblebex.rider.entity.AddDeviceTitle
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.extensions.RecyclerViewItemClickListener
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.getDp
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.setOnItemClickListener
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.DeviceListViewModel
import com.oblebex.rider.model.DeviceType
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.widget.GridSpacingItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import kotlin.math.roundToInt

/**
 * Values for deviceCategory. The class compares against the literals 1, 2 and 3 with the same
 * meaning: 1 selects ride-station types, 2 heart-rate types, and any other value takes the
 * type-picker path.
 */
const val DEVICE_CATEGORY_RIDE_STATION = 0x01
const val DEVICE_CATEGORY_HEART_RATE = 0x02
const val DEVICE_CATEGORY_STOP_WATCH = 0x03

/**
 * Argument key and page types; show() and onCreate use the same "page_type" literal. Page type 1
 * or 2 picks the value posted to switchDeviceDetailPage after a qualifying connection, and 2 also
 * sets the last argument of connectDevice; -1 is the default when no page is given.
 */
const val PAGE_TYPE = "page_type"
const val PAGE_TYPE_HOME = 1
const val PAGE_TYPE_DEVICE_DETAIL = 2
const val PAGE_TYPE_INVALID = -1

class DeviceConnectDialog(
    private var ctx: Context,
    private val deviceCategory: Int,
    private var listener: Consumer<Device>,
    private var dismissListener: Consumer<String>?,
) : DialogFragment() {

    /**
     * Application-scope view model that holds the per-category device LiveData and handles connect
     * and Bluetooth-enable requests; the !! makes first access throw if the lookup returns null.
     */
    private val mGlobalViewModel: GlobalViewModel by lazy {
        this.obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }
    /**
     * Scan view model scoped to this fragment and created with NewInstanceFactory, so each dialog
     * instance has its own scan state.
     */
    private val mDeviceListViewModel: DeviceListViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            DeviceListViewModel::class.java
        )
    }
    /**
     * Set in onCreateView; every UI method reads it, so none of them may run before the view
     * exists.
     */
    private lateinit var mBinding: DialogDeviceBindBinding

    /**
     * Read from the arguments in onCreate; holds -1 until then.
     */
    private var pageType = -1
    /**
     * Scan results, deduplicated by address and sorted by signal. The rvDevices adapter holds this
     * same list object, so changes appear after refreshDevice.
     */
    private val mDeviceList: ArrayList<Device> = ArrayList()
    /**
     * Chosen in the type grid. realSearch and searchDevice dereference it with !! for categories
     * other than 1 and 2, so it must be set before they run.
     */
    private var deviceType: DeviceType? = null

    /**
     * True from searchDevice until the scan completes, a row is tapped or the dialog closes; it
     * guards the stopSearch calls and mutes the stop-watch observer.
     */
    private var mSearching = false

    /**
     * Kept in fields so imgDismiss can unregister these exact observer instances.
     */
    private var mStopWatchDeviceObserver: Observer<Device?>? = null
    private var mRideStationDeviceObserver: Observer<Device>? = null
    private var mHeartRateDeviceObserver: Observer<Device>? = null

    /**
     * Saved names keyed by device address, reloaded from shared prefs on every search and copied
     * into fakeDeviceName of matching results.
     */
    private var deviceNameMap: HashMap<String, String> = HashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the platform Animation_InputMethod style for the window's enter and exit.
        dialog?.window?.setWindowAnimations(android.R.style.Animation_InputMethod)
        mBinding = DialogDeviceBindBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    private fun initViewModel() {
        // A result whose address is already listed is skipped, so repeated reports from one device
        // produce one row.
        mDeviceListViewModel.searchedDevice.observeFragment(this, { device: Device ->
            if (mDeviceList.find { it.deviceAddress == device.deviceAddress } != null) {
                return@observeFragment
            }
            val deviceName = deviceNameMap.get(device.deviceAddress)
            if (deviceName != null) {
                device.fakeDeviceName = deviceName
            }
            mDeviceList.add(device)
            // Re-sorting after each insert keeps the largest signal value at the top.
            if (mDeviceList.size > 1) {
                mDeviceList.sortByDescending { it.signal }
            }
            // Only the first result of a scan switches the layout, because realSearch cleared the
            // list; later results just refresh the rows.
            if (mDeviceList.size == 1) {
                updateViewWithAnimations()
            }
            refreshDevice()
        })
        // When a scan ends with nothing found, the layout is switched, animations stop, a red tip
        // icon and a category-specific empty message appear, and the bottom button shows the
        // rescan label. Because that label is not "OK", tapping the button runs searchDevice
        // again.
        mDeviceListViewModel.searchComplete.observeFragment(this, {
            mSearching = false
            if (mDeviceList.isEmpty()) {
                updateViewWithAnimations()
                mBinding.imgSearchAnimation.cancelAnimation()
                mBinding.imgSearchAnimation.visibleGone()
                mBinding.imgLoading.clearAnimation()
                mBinding.imgLoading.setImageResource(R.drawable.icon_tip_red)
                if (deviceCategory == 2) {
                    mBinding.tvStatus.text = getString(R.string.device_connect_heart_rate_belt_empty)
                } else if (deviceCategory == 1) {
                    mBinding.tvStatus.text = getString(R.string.device_connect_ride_station_empty)
                } else {
                    mBinding.tvStatus.text = getString(R.string.common_stop_watch_empty)
                }
                mBinding.emptyDevice.visible()
                mBinding.btnBottom.visible()
                mBinding.btnBottom.text = getString(R.string.common_rescan)
            }
        })
        mStopWatchDeviceObserver = Observer<Device?> {
            // Each observer acts only for its own category. Only the stop-watch observer ignores
            // updates while a scan is running, and it also skips null values.
            if (deviceCategory == 3 && !mSearching && it != null) {
                updateView(it)
            }
        }

        mStopWatchDeviceObserver?.let {
            mGlobalViewModel.mStopWatchDevice.observeFragment(this, it)
        }
        mRideStationDeviceObserver = Observer<Device> {
            if (deviceCategory == 1) {
                updateView(it)
            }
        }
        mRideStationDeviceObserver?.let {
            mGlobalViewModel.mRideStationDevice.observeFragment(this, it)
        }
        mHeartRateDeviceObserver = Observer<Device> {
            if (deviceCategory == 2) {
                updateView(it)
            }
        }
        mHeartRateDeviceObserver?.let { mGlobalViewModel.mHeartRateDevice.observeFragment(this, it) }
    }

    private fun realSearch() {
        // Categories 1 and 2 scan for fixed type lists that match the tiles built in initView; any
        // other category scans only the type the user picked.
        val deviceTypeList = ArrayList<DeviceType>()
        if (deviceCategory == 2) {
            deviceTypeList.add(DeviceType.H1)
            deviceTypeList.add(DeviceType.H2)
            deviceTypeList.add(DeviceType.HeartRateBelt)
        } else if (deviceCategory == 1) {
            deviceTypeList.add(DeviceType.T1)
            deviceTypeList.add(DeviceType.T2)
            deviceTypeList.add(DeviceType.T3)
            deviceTypeList.add(DeviceType.T7)
            deviceTypeList.add(DeviceType.T20)
            deviceTypeList.add(DeviceType.RideStation)
        } else {
            deviceTypeList.add(deviceType!!)
        }
        // Cleared before scanning so that the first result of this scan triggers the layout switch
        // in initViewModel.
        mDeviceList.clear()
        mDeviceListViewModel.searchDevice(deviceTypeList)
    }

    private fun refreshDevice() {
        // Rebinds every row; called after each add, sort or status change in mDeviceList.
        mBinding.rvDevices.adapter?.notifyDataSetChanged()
    }

    /**
     * Bluetooth gate for API 31 and above, reached once the Bluetooth permissions pass. With
     * Bluetooth off, API 33 and above ask the system through ACTION_REQUEST_ENABLE and resume in
     * onActivityResult, while API 31 and 32 call openBluetooth. With Bluetooth on, the scan starts
     * at once.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun checkPermissionStateAndroid12() {
        if (!BleUtil.isBluetoothOn) {
            if (Build.VERSION.SDK_INT >= 33) {
                startActivityForResult(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    REQUEST_ENABLE_BT
                )
            } else {
                mGlobalViewModel.openBluetooth()
            }
        } else {
            realSearch()
        }
    }

    /**
     * Same gate for the location-permission path used below API 31, calling openBluetooth when
     * Bluetooth is off.
     */
    fun checkPermissionState() {
        if (!BleUtil.isBluetoothOn) {
            mGlobalViewModel.openBluetooth()
        } else {
            realSearch()
        }
    }

    /**
     * Starts or restarts a scan. It reloads saved names, marks the scan as running, shows the
     * scanning status and spinner, sets the category's image and name, and defers the permission
     * check.
     */
    private fun searchDevice() {
        deviceNameMap.clear()
        val deviceNameMapJsonString = SharedPrefUtils.getAllPrefs(requireContext(), "share_data_device_name")
        if (deviceNameMapJsonString != null) {
            for ((key, value) in deviceNameMapJsonString) {
                deviceNameMap[key.toString()] = value.toString()
            }
        }
        mSearching = true
        mBinding.emptyDevice.visibleGone()
        mBinding.btnBottom.visibleGone()
        mBinding.tvStatus.text = getString(R.string.common_scan_ing)
        mBinding.imgLoading.visible()
        mBinding.imgLoading.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.icon_loading)
        // The spinner turns 360 degrees about its centre every 1000 ms at linear speed; 10000
        // repeats keep it turning for about 10000 seconds unless the animation is cleared.
        val rotateAnimation =
            RotateAnimation(
                0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
            )
        rotateAnimation.repeatCount = 10000
        rotateAnimation.duration = 1000
        rotateAnimation.interpolator = LinearInterpolator()
        mBinding.imgLoading.animation = rotateAnimation
        if (deviceCategory == 2) {
            mBinding.imgDevice.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.thumbnail_heat_rate_no_padding)
            mBinding.imgShadow.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.thumbnail_heart_rate_shadow)
            mBinding.tvName.text = getString(R.string.common_ble_heart_rate_belt)
        } else if (deviceCategory == 1) {
            mBinding.imgDevice.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.thumbnail_t3_no_padding)
            mBinding.imgShadow.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.thumbnail_t3_shadow)
            mBinding.tvName.text = getString(R.string.common_ble_ride_station)
        } else {
            // For a picked type, the image, shadow and name come from the view model's
            // DeviceTypeInfo; if none is found, the previous image and name stay.
            val deviceTypeInfo = mDeviceListViewModel.getDeviceTypeInfo(deviceType!!)
            if (deviceTypeInfo != null) {
                mBinding.imgDevice.setImageResource(DeviceTypeInfo.getDeviceTypeDrawableByDeviceType(deviceTypeInfo.type))
                mBinding.imgShadow.setImageResource(DeviceTypeInfo.getShadowDrawableByDeviceType(deviceTypeInfo.type))
                mBinding.tvName.setText(deviceTypeInfo.deviceTypeName)
            }
        }
        // Posted 100 ms later on tvName's handler, so the permission check runs after this method
        // has returned.
        mBinding.tvName.postDelayed({
            checkPermission()
        }, 100)
    }

    /**
     * Without Bluetooth support, a non-cancelable alert appears, its button closes both the alert
     * and this dialog, and no scan starts.
     */
    private fun checkPermission() {
        if (!BleUtil.isSupportBluetooth) {
            // Captured before the builder lambda so the button can dismiss this fragment's dialog,
            // while dialogInterface.cancel() closes the alert.
            val dialog = dialog
            alertDialog(getString(R.string.ble_not_support)) {
                setCancelable(false)
                setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm)) { dialogInterface, i ->
                    dialogInterface.cancel()
                    dialog?.dismiss()
                }
            }
            return
        }
        checkAndRequestPermissions()
    }

    /**
     * API 31 and above need BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT; lower
     * versions need both location permissions. If any is missing, an explanation dialog comes
     * first; otherwise the matching WithPermissionCheck entry point runs directly.
     */
    private fun checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            if (!PermissionUtils.hasSelfPermissions(requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)) {
                val permissionTitle = getString(R.string.permission_ble_title)
                val permissionDesc = getString(com.oblebex.rider.lib_sdk_base.R.string.permission_location_desc)
                showPermissionExplanationDialog(permissionTitle, permissionDesc)
            } else {
                checkPermissionStateAndroid12WithPermissionCheck()
            }
        } else {
            if (!PermissionUtils.hasSelfPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val permissionTitle = getString(com.oblebex.rider.lib_sdk_base.R.string.permission_location_title)
                val permissionDesc = getString(com.oblebex.rider.lib_sdk_base.R.string.permission_location_desc)
                showPermissionExplanationDialog(permissionTitle, permissionDesc)
            } else {
               checkPermissionStateWithPermissionCheck()
            }
        }
    }

    /**
     * Only the positive button continues, into the same WithPermissionCheck entry point that the
     * granted branch uses for the running API level.
     */
    private fun showPermissionExplanationDialog(title: String, desc: String) {
        BaseCommonDialog
            .create(requireContext())
            .title(title)
            .subTitle(desc)
            .negativeBtn(null)
            .positiveBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_grant)) { _, _ ->
                if (Build.VERSION.SDK_INT >= 31) {
                    checkPermissionStateAndroid12WithPermissionCheck()
                } else {
                    checkPermissionStateWithPermissionCheck()
                }
            }
            .show()
    }

    /**
     * Applies one connection update for this dialog's category; statuses other than CONNECTING,
     * CONNECTED and CONNECT_FAIL are ignored.
     */
    private fun updateView(device: Device) {
        when (device.status) {
            ConnectState.CONNECTING -> {   // 表示连接中
                mBinding.tvStatus.text = getString(R.string.common_connect_ing)
                mBinding.imgLoading.visible()
                mBinding.imgLoading.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.icon_loading)
                val rotateAnimation =
                    RotateAnimation(
                        0f, 360f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f
                    )
                rotateAnimation.repeatCount = 10000
                rotateAnimation.duration = 1000
                rotateAnimation.interpolator = LinearInterpolator()
                mBinding.imgLoading.animation = rotateAnimation
            }
            ConnectState.CONNECTED -> {  // 表示成功连上
                // The matching row is found by comparing its device's mac with the update's
                // address; the !! throws if a listed Device has no device.
                for (tmpDevice in mDeviceList) {
                    val bleDevice = tmpDevice.device!!
                    if (bleDevice.mac == device.deviceAddress) {
                        tmpDevice.status = ConnectState.CONNECTED
                        refreshDevice()
                        break
                    }
                }
                mBinding.imgSearchAnimation.visibleGone()
                mBinding.imgLoading.animation = null;
                mBinding.imgLoading.visibleGone()
                mBinding.tvStatus.text = getString(R.string.common_ble_connected)
                // The button is hidden but labelled "OK"; btnBottom's click handler and the
                // row-click guard both test for that label.
                mBinding.btnBottom.visibleGone()
                mBinding.btnBottom.text = "OK"
                // Saving and page switching happen only when the first connected row is one of the
                // listed M or P types. Its JSON is stored under Constant.CONNECTED_DEVICE; page
                // type 1 then posts 1, and page type 2 posts 3.
                val connectedDevice = mDeviceList.find { it.status == ConnectState.CONNECTED }
                if (connectedDevice != null && (connectedDevice.deviceType.type == DeviceType.M1
                        || connectedDevice.deviceType.type == DeviceType.ROCK_M1
                        || connectedDevice.deviceType.type == DeviceType.M2
                        || connectedDevice.deviceType.type == DeviceType.M3
                        || connectedDevice.deviceType.type == DeviceType.M1PRO
                        || connectedDevice.deviceType.type == DeviceType.M5
                        || connectedDevice.deviceType.type == DeviceType.P6)) {
                    SharedPrefUtils.putSharedData(requireContext(), Constant.CONNECTED_DEVICE, Gson().toJson(connectedDevice))
                    if (pageType == 1) {
                        mGlobalViewModel.switchDeviceDetailPage.postValue(1)
                    } else if (pageType == 2) {
                        mGlobalViewModel.switchDeviceDetailPage.postValue(3)
                    }
                }
                // listener receives the current value of the category's LiveData, not the row, and
                // receives nothing when that value is null or the category is not 1 to 3.
                when(deviceCategory) {
                    3 -> {
                        mGlobalViewModel.mStopWatchDevice.value?.let { listener.accept(it) }
                    }
                    1 -> {
                        mGlobalViewModel.mRideStationDevice.value?.let { listener.accept(it) }
                    }
                    2 -> {
                        mGlobalViewModel.mHeartRateDevice.value?.let { listener.accept(it) }
                    }
                }
                // Closes after 1000 ms, leaving the connected state on screen until then.
                mBinding.root.postDelayed({
                    dismiss()
                }, 1000)
            }
            ConnectState.CONNECT_FAIL -> {
                // Failure marks the row, stops the spinner, and shows the fail background and
                // message; the dialog stays open.
                for (tmpDevice in mDeviceList) {
                    val bleDevice = tmpDevice.device!!
                    if (bleDevice.mac == device.deviceAddress) {
                        tmpDevice.status = ConnectState.CONNECT_FAIL
                        refreshDevice()
                        break
                    }
                }
                mBinding.imgSearchAnimation.visibleGone()
                mBinding.imgDeviceBg.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.bg_connect_device_fail)
                mBinding.imgLoading.animation = null
                mBinding.imgLoading.visible()
                mBinding.imgLoading.setImageResource(R.drawable.icon_tip_red)
                mBinding.tvStatus.text = getString(R.string.common_connect_fail)
            }
            else -> {
            }
        }
    }

    /**
     * If the location permissions are still missing, a non-cancelable alert offers app settings or
     * cancel, and both choices also close this dialog; if they are now granted, the scan restarts
     * through searchDevice.
     */
    @SuppressLint("CheckResult")
    fun onNeverAskAgain() {
        if (!PermissionUtils.hasSelfPermissions(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val dialog = dialog
            alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_go_setting)) { dialogInterface, which ->
                    dialogInterface.cancel()
                    PermissionUtil.GoToSetting(requireActivity())
                    dialog?.dismiss()
                }
                setNegativeButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)) { dialogInterface, which ->
                    dialogInterface.cancel()
                    dialog?.dismiss()
                }
            }
        } else {
            searchDevice()
        }
    }

    /**
     * Bluetooth-permission version of onNeverAskAgain; once the permissions are granted it goes
     * straight to the Bluetooth gate.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun onNeverAskAgainAndroid12() {
        if (!PermissionUtils.hasSelfPermissions(requireContext(),
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)) {
            val dialog = dialog
            alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_go_setting)) { dialogInterface, which ->
                    dialogInterface.cancel()
                    PermissionUtil.GoToSetting(requireActivity())
                    dialog?.dismiss()
                }
                setNegativeButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)) { dialogInterface, which ->
                    dialogInterface.cancel()
                    dialog?.dismiss()
                }
            }
        } else {
            checkPermissionStateAndroid12()
        }
    }

    /**
     * Calls the two-argument onRequestPermissionsResult(requestCode, grantResults). With two
     * arguments, that call resolves to a different function, not back to this override.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        this.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Proceeds at once, so no rationale is shown before the system request.
     */
    fun showRationale(request: PermissionRequest) {
        request.proceed()
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun showRationaleAndroid12(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Confirming the non-cancelable alert re-enters checkPermissionStateWithPermissionCheck, so
     * the permissions are requested again.
     */
    fun showDenied() {
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm)) { dialogInterface, which ->
                dialogInterface.cancel()
                checkPermissionStateWithPermissionCheck()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun showDeniedAndroid12() {
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm)) { dialogInterface, which ->
                dialogInterface.cancel()
                checkPermissionStateAndroid12WithPermissionCheck()
            }
        }
    }

    /**
     * Every path that closes the dialog, including imgDismiss, stops a running scan here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mSearching) {
            mSearching = false
            mDeviceListViewModel.stopSearch()
        }
    }

    /**
     * The attributes written after setLayout decide the window: full screen width, 80% of screen
     * height rounded, bottom gravity and 0.6 dim; e.g. a 2400 px tall screen gives 1920 px.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.dimAmount = 0.6f
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ScreenUtil.getScreenWidth(requireContext())
        lp?.height = (ScreenUtil.getScreenHeight(requireContext()) * 0.8).roundToInt()
        dialogWindow?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * Adapter and items for the device-type grid; the span lookup also reads items by position, so
     * it must hold the same entries as the adapter.
     */
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val items = ArrayList<Any>()
    fun initView() {
        // Close stops a running scan first, then dismisses.
        mBinding.imgClose.setOnClickListener(debounce<View>(500L) {
            if (mSearching) {
                mSearching = false
                mDeviceListViewModel.stopSearch()
            }
            dismiss()
        })
        // Unregisters the three connection observers before dismissing; the scan itself is stopped
        // in onDismiss.
        mBinding.imgDismiss.setOnClickListener(debounce<View>(500L) {
            mStopWatchDeviceObserver?.let { mGlobalViewModel.mStopWatchDevice.removeFragmentObserver(this,
                it
            ) }
            mRideStationDeviceObserver?.let { mGlobalViewModel.mRideStationDevice.removeFragmentObserver(this,
                it
            ) }
            mHeartRateDeviceObserver?.let { mGlobalViewModel.mHeartRateDevice.removeFragmentObserver(this,
                it
            ) }
            dismiss()
        })
        // After a connection, the "OK" label set by updateView makes this a done button that
        // dismisses and sends an empty string to dismissListener; any other label starts a rescan.
        mBinding.btnBottom.setOnClickListener(debounce<View>(500L) {
            if (mBinding.btnBottom.text == "OK") {
                dismiss()
                dismissListener?.accept("")
            } else {
                mBinding.imgSearchAnimation.visible()
                mBinding.imgSearchAnimation.playAnimation()
                searchDevice()
            }
        })
        // The result list uses its own adapter over mDeviceList, separate from mAdapter.
        val adapter = MultiTypeAdapter()
        adapter.register(Device::class.java, DeviceItemViewBinder())
        adapter.items = mDeviceList
        mBinding.rvDevices.itemAnimator = DefaultItemAnimator()
        mBinding.rvDevices.adapter = adapter
        mBinding.rvDevices.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        mBinding.rvDevices.setOnItemClickListener(
            object : RecyclerViewItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Taps are ignored while any row is CONNECTING, or while the bottom button is
                    // visible and labelled "OK"; && binds tighter than ||.
                    if (mDeviceList.find { it.status == ConnectState.CONNECTING } != null
                        || mBinding.btnBottom.text == "OK" && mBinding.btnBottom.visibility == View.VISIBLE) {
                        return
                    }

                    if (mDeviceList.find { it.status == ConnectState.CONNECTING } != null) {
                        return
                    }
                    // A tap ends the scan, marks the row CONNECTING and passes it to
                    // connectDevice; progress returns through the GlobalViewModel observers into
                    // updateView.
                    mSearching = false
                    mDeviceListViewModel.stopSearch()
                    val tmpDevice = mDeviceList[position]
                    tmpDevice.status = ConnectState.CONNECTING
                    refreshDevice()
                    // Shows the search animation again if it was hidden, and replaces any fail
                    // background with transparency.
                    if (mBinding.imgSearchAnimation.visibility == View.GONE) {
                        mBinding.imgSearchAnimation.visible()
                        mBinding.imgDeviceBg.setImageResource(com.oblebex.rider.lib_sdk_base.R.color.colorTransparent)
                    }
                    mGlobalViewModel.connectDevice(tmpDevice, false, pageType == 2)
                }
            }
        )

        // Grid contents per category. Categories 1 and 2 list the same types that realSearch scans
        // for. Category 3 builds sections from the Constant lists, each led by a full-width title
        // and left out when empty. The !! throws on a null entry or when DeviceType.from returns
        // null.
        val itemList = when (deviceCategory) {
            1 -> arrayListOf(DeviceType.T1, DeviceType.T2, DeviceType.T3, DeviceType.T7, DeviceType.T20, DeviceType.RideStation)
            2 -> arrayListOf(DeviceType.H1, DeviceType.H2, DeviceType.HeartRateBelt)
            3 -> {
                val newItems = ArrayList<Any>()
                val bikeComputerItems = Constant.bicycleComputers.map {
                    DeviceType.from(it!!)!!
                }
                bikeComputerItems.let {
                    if (bikeComputerItems.isNotEmpty()) {
                        newItems.add(AddDeviceTitle(getString(R.string.bike_computer)))
                        newItems.addAll(bikeComputerItems)
                    }
                }

                val otherItems = Constant.otherDevices.map {
                    DeviceType.from(it!!)!!
                }
                otherItems.let {
                    if (otherItems.isNotEmpty()) {
                        newItems.add(AddDeviceTitle(getString(R.string.other)))
                        newItems.addAll(otherItems)
                    }
                }
                newItems
            }
            else -> ArrayList<Any>()
        }

        mAdapter.register(
            AddDeviceTitle::class.java,
            bindItemBinding<ItemAddDeviceTypeBinding, AddDeviceTitle> {
                tvTitle.text = it.title
            }
        )
        mAdapter.register(
            DeviceType::class.java,
            bindItemBinding<ItemDeviceTypeBinding, DeviceType> { data ->
                img.setImageResource(DeviceTypeInfo.getAddDeviceTypeDrawableByDeviceType(data))
                tv.text = data.value
                // Stores the type before calling searchDevice, which needs deviceType, and
                // switches from the grid to the search panel.
                root.setOnClickListener {
                    deviceType = data
                    mBinding.clDeviceType.visibleGone()
                    mBinding.clSearch.visible()
                    searchDevice()
                    mBinding.imgSearchAnimation.visible()
                    mBinding.imgSearchAnimation.playAnimation()
                    mBinding.imgDeviceBg.setImageResource(com.oblebex.rider.lib_sdk_base.R.color.colorTransparent)
                }
            }
        )

        items.clear()
        items.addAll(itemList)
        mAdapter.items = items

        mBinding.rvDeviceType.adapter = mAdapter
        val gridLayoutManager = GridLayoutManager(mBinding.rvDeviceType.context, 2)
        // Titles span both columns and type tiles take one; e.g. [title, A, B, C, title, D] lays
        // out as title / A B / C / title / D.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (items[position] is AddDeviceTitle) {
                    2
                } else {
                    1
                }
            }
        }
        mBinding.rvDeviceType.layoutManager = gridLayoutManager
        val spacing = 10.getDp()
        val spacing2 = 12.getDp()
        mBinding.rvDeviceType.addItemDecoration(GridSpacingItemDecoration(2, spacing, spacing2))

        initViewModel()

        // Categories 1 and 2 skip the grid and scan immediately; other categories wait for a tile
        // tap.
        if (deviceCategory == 1 || deviceCategory == 2) {
            mBinding.clDeviceType.visibleGone()
            mBinding.clSearch.visible()
            searchDevice()
        } else {
            mBinding.clSearch.visibleGone()
            mBinding.clDeviceType.visible()
        }
    }

    /**
     * Moves the name and status block to the left of the device image and aligns them to the
     * start, animated by a delayed transition. It runs for the first result of a scan and when a
     * scan finds nothing.
     */
    private fun updateViewWithAnimations() {
        // A width of 0 means match constraints in ConstraintLayout, so these views stretch between
        // their new start and end anchors.
        mBinding.llStatus.layoutParams = mBinding.llStatus.layoutParams.apply {
            width = 0
        }

        mBinding.tvName.layoutParams = mBinding.tvName.layoutParams.apply {
            width = 0
        }

        mBinding.clSearch.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(it)
            constraintSet.clear(mBinding.llStatus.id, ConstraintSet.TOP)
            constraintSet.clear(mBinding.llStatus.id, ConstraintSet.END)
            constraintSet.connect(mBinding.llStatus.id, ConstraintSet.BOTTOM, mBinding.imgDeviceBg.id, ConstraintSet.BOTTOM)
            constraintSet.connect(mBinding.llStatus.id, ConstraintSet.END, mBinding.imgDevice.id, ConstraintSet.START)
            mBinding.llStatus.gravity = Gravity.START

            constraintSet.clear(mBinding.tvName.id, ConstraintSet.TOP)
            constraintSet.clear(mBinding.tvName.id, ConstraintSet.END)
            constraintSet.connect(mBinding.tvName.id, ConstraintSet.BOTTOM, mBinding.llStatus.id, ConstraintSet.TOP)
            constraintSet.connect(mBinding.tvName.id, ConstraintSet.END, mBinding.imgDevice.id, ConstraintSet.START)
            mBinding.tvName.gravity = Gravity.START

            constraintSet.clear(mBinding.imgDevice.id, ConstraintSet.TOP)
            constraintSet.clear(mBinding.imgDevice.id, ConstraintSet.BOTTOM)
            constraintSet.clear(mBinding.imgDevice.id, ConstraintSet.START)
            constraintSet.connect(mBinding.imgDevice.id, ConstraintSet.BOTTOM, mBinding.imgBgStatus.id, ConstraintSet.BOTTOM)
            // The transition must begin before applyTo so the constraint change animates instead
            // of jumping.
            TransitionManager.beginDelayedTransition(it)
            constraintSet.applyTo(it)
        }

        // Margins are set after applyTo, which writes the values captured by clone back onto each
        // view.
        val tvNameLayoutParams = mBinding.tvName.layoutParams as ConstraintLayout.LayoutParams
        tvNameLayoutParams.marginStart = ScreenUtil.dp2px(requireContext(), 28f)
        mBinding.tvName.layoutParams = tvNameLayoutParams

        val llStatusLayoutParams = mBinding.llStatus.layoutParams as ConstraintLayout.LayoutParams
        llStatusLayoutParams.marginStart = ScreenUtil.dp2px(requireContext(), 28f)
        mBinding.llStatus.layoutParams = llStatusLayoutParams

        val imgDeviceLayoutParams = mBinding.imgDevice.layoutParams as ConstraintLayout.LayoutParams
        imgDeviceLayoutParams.marginEnd = ScreenUtil.dp2px(requireContext(), 45f)
        mBinding.imgDevice.layoutParams = imgDeviceLayoutParams

        // After 200 ms, the search animation shifts 75 dp along x; the context check skips this if
        // the fragment was detached in the meantime.
        mBinding.root.postDelayed({
            if (context == null) {
                return@postDelayed
            }
            mBinding.imgSearchAnimation.translationX = ScreenUtil.dp2FloatPx(requireContext(), 75f)
        }, 200)
    }

    /**
     * Only a successful Bluetooth-enable request restarts searchDevice, which repeats the
     * permission checks before scanning.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            searchDevice()
        }
    }

    /**
     * Uses a frameless DialogFullScreen style, reads pageType, and turns off cancel by back or
     * outside touch, so the dialog closes only through its buttons or code.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.oblebex.rider.lib_sdk_base.R.style.DialogFullScreen)
        arguments?.let {
            pageType = it.getInt("page_type")
        }
        isCancelable = false
    }

    companion object {
        private const val TAG = "DeviceConnectDialog"
        private const val REQUEST_ENABLE_BT = 1
        /**
         * Removes any fragment already registered under this tag, then shows a new dialog under
         * the same tag with pageType stored in its arguments.
         */
        fun show(activity: FragmentActivity, pageType: Int = -1, deviceCategory: Int, dismissListener: Consumer<String>? = null, listener: Consumer<Device>): DeviceConnectDialog {
            val supportFragmentManager = activity.supportFragmentManager
            val tmpFragment = supportFragmentManager.findFragmentByTag(this.className())
            tmpFragment?.let { fragment ->
                val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                fragmentTransaction.remove(fragment)
                fragmentTransaction.commit()
            }
            val dialog = DeviceConnectDialog(activity, deviceCategory, listener, dismissListener)
            dialog.arguments = Bundle().apply {
                putInt("page_type", pageType)
            }
            dialog.show(activity.supportFragmentManager, this.className())
            return dialog
        }

    }
}
