/*
 * Wires the device-detail screen's buttons and drawer menu to navigation and device actions, with
 * every click debounced at 500 ms. The connection state from mDeviceViewModel sets deviceEnabled
 * and swaps the reconnect prompt for the control panel, and most handlers check that flag so they
 * do nothing while disconnected. Wi-Fi name updates from mGlobalViewModel are written into
 * AppGlobalValue.m5BaseInfo before the menu is refreshed. The Wi-Fi and log-sharing actions first
 * pause any running FIT file sync and carry on in the pause callback.
 */
package com.oblebex.rider.ui.fragment

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.ui.activity.M5PageConfigMenuActivity
import com.oblebex.rider.ui.activity.WifiListActivity
import com.oblebex.rider.ui.device.course.DeviceCoursesActivity
import com.oblebex.rider.ui.device.segments.DeviceSegmentsActivity
import com.oblebex.rider.ui.device.setting.OtherSettingActivity
import com.oblebex.rider.utils.LogHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    /**
     * Being lateinit, it must be assigned before the other-setting menu item is tapped, or launch
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var otherSettingLauncher: ActivityResultLauncher<Intent>


    /**
     * Starts false and is written only by the isConnected collector, so guarded clicks are ignored
     * until the first emission of true.
     */
    private var deviceEnabled = false

    companion object {
        @JvmStatic
        fun newInstance(): DeviceDetailFragment {
            return DeviceDetailFragment()
        }
    }

    /**
     * The DFU listener is registered first, then click listeners and flow collectors; all
     * collectors run in the fragment's lifecycleScope.
     */
    override fun initEvent() {
        mDeviceViewModel.registerDfuListener()
        // The shop, menu, reconnect and record buttons do not check deviceEnabled, so they work
        // while disconnected.
        mBinding.imgAdd.setOnClickListener(debounce(500L) {
            route(WebViewAct.Companion.getUrl("deviceShop"))
        })
        mBinding.imgMenu.setOnClickListener(debounce(500L) {
            mBinding.dlyMenu.openDrawer(mBinding.flyMenu)
        })
        mBinding.tvReconnect.setOnClickListener(debounce(500L) {
            mDeviceViewModel.reconnect()
        })
        mBinding.llHardwareSoftware.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                requireActivity().let { StationUpgradeActivity.launcher().start(it) }
        })
        mBinding.llRecord.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                route(WebViewAct.getUrl("dataAnalysisList"))
        })
        mBinding.tvRoadBook.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                DeviceSegmentsActivity.launcher(SegmentType.ROUTE).start(requireActivity())
        })
        mBinding.tvStage.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                DeviceSegmentsActivity.launcher(SegmentType.STAGE).start(requireActivity())
        })
        mBinding.llAntDeviceBind.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                requireActivity().let { AntBindActivity.launcher().start(it) }
        })
        mBinding.llSettings.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                startActivity(Intent(requireActivity(), RequestSyncActivity::class.java))
        })
        mBinding.llPositionSync.setOnClickListener(debounce(500L) {
            if (deviceEnabled) {
                val intent = Intent(requireActivity(), RegisterSynchronizationActivity::class.java)
                intent.putExtra("from", "deviceDetail")
                requireActivity().startActivity(intent)
            }
        })
        mBinding.tvRecord.setOnClickListener(debounce(500L) {
            onRecordClick()
        })
        mBinding.tvMenuTrainCourse.setOnClickListener(debounce(500L) {
            if (deviceEnabled) {
                val intent = Intent(requireActivity(), DeviceCoursesActivity::class.java)
                activity?.startActivity(intent)
            }
        })

        mBinding.tvMenuOfflineMap.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                handleMenuOfflineMap()
        })
        mBinding.tvMenuPageConfig.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                M5PageConfigMenuActivity.startActivity(requireActivity())
        })

        mBinding.tvMenuOtherSetting.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                otherSettingLauncher.launch(Intent(requireActivity(), OtherSettingActivity::class.java))
        })

        // A Wi-Fi name already known to the stopwatch is used directly; otherwise the list is opened
        mBinding.llWifi.setOnClickListener(debounce(500L) {
            // Returning from the debounce lambda drops the click entirely while disconnected.
            if (!deviceEnabled) return@debounce
            AppGlobalValue.m5BaseInfo?.let { info ->
                if (info.deviceInfo.wifi_name.isNotEmpty()) {
                    val wifiName = info.deviceInfo.wifi_name
                    // With a saved name but no stopwatch device, the click silently does nothing,
                    // and the list screen is not opened either.
                    val device = mGlobalViewModel.mStopWatchDevice.value?.device ?: return@debounce

                    // While FIT files are syncing, the order is pause, then write the Wi-Fi name,
                    // then resume the FIT sync in the name-sync completion callback.
                    if (mGlobalViewModel.isSyncingFit()) {
                        mGlobalViewModel.pauseSyncFitFiles(object : PieceCallback {
                            override fun onResult() {
                                mWifiListViewModel.syncWifiName(device, wifiName) {
                                    mGlobalViewModel.startSyncFitFiles()
                                }
                            }
                        })
                    } else {
                        mWifiListViewModel.registerNotify(device, object : (String?, List<Byte?>?) -> Unit {
                            override fun invoke(p1: String?, p2: List<Byte?>?) {
                            }
                        })
                        mWifiListViewModel.syncWifiName(device, wifiName) {}
                    }

                } else {
                    // The list screen opens only when a name is empty; if m5BaseInfo is null,
                    // nothing happens at all.
                    WifiListActivity.startActivity(requireActivity())
                }
            }
        })

        mBinding.tvShareLog.setOnClickListener(debounce(500L) {
            if(!deviceEnabled) return@debounce
            // Sharing the log waits for the FIT sync pause to finish before it starts.
            if (mGlobalViewModel.isSyncingFit()) {
                mGlobalViewModel.pauseSyncFitFiles(object :PieceCallback{
                    override fun onResult() {
                        onShareLog()
                    }
                })
            } else {
                onShareLog()
            }
        })

        // Unlike the collectors below, launchIn on lifecycleScope keeps this running while the
        // fragment is stopped; if m5BaseInfo is null, the name is only logged and then dropped.
        mGlobalViewModel.wifiNameState.onEach {
            LogHelper.logd("DeviceDetailFragment", "wifiName: $it")
            AppGlobalValue.m5BaseInfo?.let { info ->
                info.deviceInfo.wifi_name = it
                refreshDeviceMenu()
            }
        }.launchIn(lifecycleScope)

        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarts on
            // return, so stale values are not drawn to a hidden view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mDeviceViewModel.surplusBattery.collectLatest {
                    // The value is shown as its plain string form, with no unit or formatting.
                    mBinding.tvSurplusBattery.text = "$it"
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mDeviceViewModel.isConnected.collectLatest {
                    // The flag is set before the views change, so the click guards match the
                    // visible panel: true hides tvReconnect and shows llControlInfo, and false
                    // does the reverse.
                    deviceEnabled = it
                    if (it) {
                        mBinding.tvReconnect.visibility = View.GONE
                        mBinding.llControlInfo.visibility = View.VISIBLE
                    } else {
                        mBinding.tvReconnect.visibility = View.VISIBLE
                        mBinding.llControlInfo.visibility = View.GONE
                    }
                }
            }
        }
    }

}
