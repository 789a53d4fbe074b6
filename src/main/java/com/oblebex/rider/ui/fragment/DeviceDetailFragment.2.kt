package com.oblebex.rider.ui.fragment

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.entity.Device
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.ui.activity.MainActivity
import com.oblebex.rider.ui.activity.OfflineMapActivity
import com.oblebex.rider.ui.dialog.DeviceConnectDialog
import com.oblebex.rider.ui.dialog.EphemerisUpdateDialog
import com.oblebex.rider.utils.LocationHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import e0.ConnectionHelper
import kotlinx.coroutines.launch

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): DeviceDetailFragment = DeviceDetailFragment()
    }

    private var mEphemerisUpdateDialog: EphemerisUpdateDialog? = null

    private fun handleM5Init() {
        val bleDevice = mGlobalViewModel.mStopWatchDevice.value?.device ?: return
        showLoadingDialog()
        // Steps run in order, and records are fetched only after the user info sync finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            mGlobalViewModel.syncUnifiedInfo(bleDevice) // 统一设备信息同步
            mGlobalViewModel.registerReport()
            checkUserInfoSync(bleDevice)
            handleM5InitFinished()
        }
    }

    private fun handleM5InitFinished() {
        hideLoadingDialog()
        fetchFitRecordsFromDevice()
    }

    private fun handleMenuOfflineMap() {
        lifecycleScope.launch {
            try {
                val location =
                    LocationHelper.checkLocationPermission(requireActivity() as BaseBindingActivity<*>)
                val wifiConnected =
                    AppGlobalValue.m5BaseInfo?.deviceInfo?.isWifiConnected ?: false
                if (wifiConnected) {
                    OfflineMapActivity.startActivity(
                        requireActivity(),
                        location.longitude,
                        location.latitude
                    )
                } else {
                    showDeviceWifiDisconnectedDialog()
                }
            } catch (e: Exception) {
                LogHelper.loge(
                    "DeviceDetailFragment",
                    "handleMenuOfflineMap location fail:${Log.getStackTraceString(e)}"
                )
            }
        }
    }

    private fun handleP6Init() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Returns before the loading dialog is shown, so no dialog is left open when there is
            // no device.
            val bleDevice = mGlobalViewModel.mStopWatchDevice.value?.device ?: return@launch
            try {
                showLoadingDialog()
                mGlobalViewModel.registerReport()
                P6Helper.initP6(bleDevice)
            } catch (e: Exception) {
                LogHelper.loge(
                    "DeviceDetailFragment",
                    "P6Helper initP6 fail :${Log.getStackTraceString(e)}"
                )
            } finally {
                hideLoadingDialog()
                GlobalValue.autoSyncEnable = false
                fetchFitRecordsFromDevice()
            }
        }
    }

    private fun hideEphemerisUpdateDialog() {
        mEphemerisUpdateDialog?.dismiss()
        // Cleared so a later call does not dismiss the same dialog again.
        mEphemerisUpdateDialog = null
    }

    private fun hideNewVersionNotice() {
        mBinding.newVersionNotice.visibleGone()
    }

    private fun hideRecordSyncAnimation() {
        mBinding.ivRecordLoading.apply {
            stopRotateAnimation(this)
            visibleGone()
        }
    }

    // Aborts a pending connection, then opens the connect dialog; the previously
    // selected device is disconnected if another one gets picked.
    private fun onConnectDeviceClick(view: View) {
        // A pending connection is detected by the status label showing the connecting text, and is
        // aborted only when the host is MainActivity.
        if (mBinding.tvStatus.text.toString() == getString(R.string.common_connect_ing_point) &&
            requireActivity() is MainActivity
        ) {
            ConnectionHelper.getInstance().cancel()
            (requireActivity() as MainActivity).disConnectBleDevice()
        }
        // Snapshot taken before the dialog opens, so the callback compares against the device
        // selected at click time even if mStopWatchDevice changes later.
        val oldDevice = mGlobalViewModel.mStopWatchDevice.value?.let {
            Device(
                it.signal,
                it.deviceName,
                it.deviceAddress,
                it.deviceType,
                it.status,
                it.device,
                it.gatt,
                it.fakeDeviceName
            )
        }
        DeviceConnectDialog.show(requireActivity(), 2, 3) { newDevice ->
            if (oldDevice != null && oldDevice.deviceAddress != newDevice.deviceAddress) {
                mGlobalViewModel.disconnectDevice(oldDevice)
            }
        }
    }
}
