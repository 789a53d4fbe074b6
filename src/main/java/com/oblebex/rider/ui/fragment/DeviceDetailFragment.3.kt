package com.oblebex.rider.ui.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.PopupWindow
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.databinding.MenuDeleteDeviceBinding
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R.drawable
import com.oblebex.rider.lib_sdk_base.R.style
import com.oblebex.rider.model.devices.M1ViewModel
import com.oblebex.rider.model.devices.UpgradeResult
import com.oblebex.rider.ui.activity.AntDeviceListActivity
import com.oblebex.rider.ui.activity.DeviceSettingActivity
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.FirmwareUpgradeDialog
import com.oblebex.rider.ui.dialog.InputParam
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.VersionHelper
import com.google.gson.Gson

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    private var upgradeDialog: FirmwareUpgradeDialog? = null
    private var deviceEnabled = false

    companion object {
        @JvmStatic
        fun newInstance(): DeviceDetailFragment {
            return DeviceDetailFragment()
        }

        // Pop-up menu for the stop watch: disconnect, rename and delete.
        private fun showDeviceMenu(fragment: DeviceDetailFragment, view: View) {
            val menuBinding = MenuDeleteDeviceBinding.inflate(fragment.layoutInflater)
            val popupWindow = PopupWindow(menuBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.animationStyle = style.popup_anim
            menuBinding.tvDisconnect.setOnClickListener(debounce(500L) {
                popupWindow.dismiss()
                // The item is hidden when not connected, but the state can change while the menu
                // is open, so it is checked again after dismissing.
                if (!fragment.mGlobalViewModel.stopWatchConnected()) {
                    return@debounce
                }
                ActionTipDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.device_detail_disconnect_tip),
                    null,
                    onCancel = {},
                    onConfirm = {
                        val device = fragment.mGlobalViewModel.mStopWatchDevice.value
                        if (device != null) {
                            fragment.mGlobalViewModel.disconnectDevice(device)
                            fragment.mDeviceViewModel.clearData()
                        }
                    }).show()
            })
            // Name shown in the rename dialog: the custom name if set, else the device name.
            val deviceName =
                fragment.mGlobalViewModel.mStopWatchDevice.value?.run { if (fakeDeviceName.isNullOrBlank()) deviceName ?: "" else fakeDeviceName }
                    ?: ""
            menuBinding.tvEditName.setOnClickListener(debounce(500L) {
                popupWindow.dismiss()
                InputSingleValueDialog.show(
                    fragment.requireActivity(),
                    fragment.getString(R.string.device_detail_device_name),
                    InputParam(deviceName, "", "", 0.0, 0.0, false, ""),
                    showCountTips = false,
                    maxLength = 10
                ) {
                    fragment.mGlobalViewModel.mStopWatchDevice.value?.let { device ->
                        device.fakeDeviceName = it
                        // Editing fakeDeviceName changes the device object in place, which does
                        // not notify LiveData observers. Assigning the same value back makes
                        // observers refresh with the new name.
                        fragment.mGlobalViewModel.mStopWatchDevice.value = fragment.mGlobalViewModel.mStopWatchDevice.value
                        ToastUtil.showShortSucceed(fragment.getString(R.string.device_detail_modify_name_succeed))
                        // The whole device, including the new custom name, is stored as JSON under
                        // CONNECTED_DEVICE. This call must follow the rename above so the stored
                        // copy carries it.
                        SharedPrefUtils.putSharedData(
                            fragment.requireContext(),
                            Constant.CONNECTED_DEVICE,
                            Gson().toJson(fragment.mGlobalViewModel.mStopWatchDevice.value)
                        )
                        // The custom name is also saved under the device address, so it is stored
                        // per device rather than only for the current connection.
                        SharedPrefUtils.putPrefValue(
                            fragment.requireContext(),
                            "share_data_device_name",
                            fragment.mGlobalViewModel.mStopWatchDevice.value!!.deviceAddress,
                            fragment.mGlobalViewModel.mStopWatchDevice.value!!.fakeDeviceName
                        )
                    }
                }
            })
            menuBinding.tvDelete.setOnClickListener(debounce(500L) {
                popupWindow.dismiss()
                ActionTipDialog(
                    fragment.requireContext(), fragment.getString(R.string.device_detail_delete_tip), null,
                    onCancel = {},
                    onConfirm = {
                        fragment.mGlobalViewModel.deleteStopWatchDevice()
                        fragment.mDeviceViewModel.clearData()
                    }).show()
            })
            // P6 devices cannot be renamed, so the rename item and its divider are hidden.
            if (fragment.mGlobalViewModel.isP6Type()) {
                menuBinding.tvEditName.visibleGone()
                menuBinding.editNameDivider.visibleGone()
            }
            // Disconnect is offered only while the stop watch is connected.
            if (!fragment.mGlobalViewModel.stopWatchConnected()) {
                menuBinding.tvDisconnect.visibleGone()
                menuBinding.disconnectDivider.visibleGone()
            }
            // The menu is shifted 40 dp to the left of imgAdd and 1 dp below it.
            popupWindow.showAsDropDown(fragment.mBinding.imgAdd, -ScreenUtil.dp2px(fragment.requireContext(), 40f), ScreenUtil.dp2px(fragment.requireContext(), 1f))
        }

        private fun onPermissionClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            fragment.checkPermission()
        }

        private fun onNewVersionClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            // These handlers do nothing until deviceEnabled is set.
            if (!fragment.deviceEnabled) return
            fragment.mDeviceViewModel.newSoftwareVersion.value?.let { version ->
                if (fragment.mBinding.newVersionNotice.visibility == View.VISIBLE) {
                    // A running FIT file sync is paused first, and the upgrade dialog opens only
                    // from the pause callback, so sync and upgrade never run at the same time.
                    if (fragment.mGlobalViewModel.isSyncingFit()) {
                        fragment.mGlobalViewModel.pauseSyncFitFiles {
                            fragment.showUpgradeDialog(version)
                        }
                    } else {
                        fragment.showUpgradeDialog(version)
                    }
                } else {
                    ToastUtil.showShortSucceed(fragment.getString(R.string.device_detail_latest_version))
                }
            }
        }

        private fun onRecordClickEvent(fragment: DeviceDetailFragment, it: android.view.View?) {
            fragment.onRecordClick()
        }

        private fun onAntDeviceListClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            if (!fragment.deviceEnabled) return
            fragment.startActivity(Intent(fragment.requireActivity(), AntDeviceListActivity::class.java))
        }

        private fun onDeviceSettingClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            if (!fragment.deviceEnabled) return
            fragment.startActivity(
                Intent(
                    fragment.requireActivity(),
                    DeviceSettingActivity::class.java
                )
            )
        }

        private fun onEphemerisClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            if (!fragment.deviceEnabled) return
            fragment.checkEphemerisUpdate()
        }

        private fun onDeviceUpdate(fragment: DeviceDetailFragment, it: Device?) {
            // A null device means there is nothing to show, so the view is left as it is.
            if (it == null) {
                return
            }
            LogHelper.logd(
                fragment.className(),
                "stop watch update, status = ${it.status}, name = ${it.deviceName}"
            )
            fragment.updateDevice(it)
        }

        private fun onSyncStateChanged(fragment: DeviceDetailFragment, it: SyncState) {
            // States other than SYNCING and NOT_SYNCED leave the UI unchanged. Both branches act
            // only while the stop watch is connected.
            if (it == SyncState.SYNCING) {
                if (fragment.mGlobalViewModel.stopWatchConnected()) {
                    fragment.mBinding.tvStatus.visible()
                    fragment.mBinding.imgLoading.visible()
                    fragment.mBinding.imgLoading.setImageResource(drawable.icon_loading)
                    val rotateAnimation = RotateAnimation(
                        0f,
                        360f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    // With a 1000 ms duration, 10000 repeats spin for about 10000 s, so the icon
                    // keeps turning for any realistic sync. It stops only when the NOT_SYNCED
                    // branch clears the animation.
                    rotateAnimation.repeatCount = 10000
                    rotateAnimation.duration = 1000
                    rotateAnimation.interpolator = LinearInterpolator()
                    fragment.mBinding.imgLoading.animation = rotateAnimation
                    fragment.mBinding.tvStatus.text = fragment.getString(R.string.common_sync_ing)
                    fragment.showRecordSyncAnimation()
                }
            } else if (it == SyncState.NOT_SYNCED) {
                if (fragment.mGlobalViewModel.stopWatchConnected()) {
                    fragment.mBinding.imgLoading.visible()
                    // Clearing the animation stops the sync spinner before the connected dot is
                    // shown.
                    fragment.mBinding.imgLoading.animation = null
                    fragment.mBinding.imgLoading.setImageResource(drawable.connect_success_point)
                    fragment.mBinding.tvStatus.visible()
                    fragment.mBinding.tvStatus.text =
                        fragment.getString(R.string.common_ble_connected)
                    fragment.hideRecordSyncAnimation()
                }
            }
        }

        // -1 means the battery level is unknown.
        private fun onBatteryChanged(fragment: DeviceDetailFragment, it: Int?) {
            // A value of -1 leaves the battery view showing its previous level.
            if (it != -1) {
                fragment.mBinding.batteryView.setBattery(it!!)
            }
        }

        private fun onFirmwareVersionChanged(fragment: DeviceDetailFragment, it: String?) {
            LogHelper.logd(fragment.className(), "firmware version : $it")
            // An empty version string gets no "v" prefix.
            val prefix = if (it!!.isEmpty()) "" else "v"
            fragment.mBinding.tvFirmwareVersion.text =
                "$prefix${VersionHelper.getShowVersionName(fragment.mGlobalViewModel.mStopWatchDevice.value!!.deviceType.deviceTypeName, it)}"
        }

        private fun onNewVersionAvailable(fragment: DeviceDetailFragment, it: String?) {
            fragment.mBinding.newVersionNotice.visible()
        }

        private fun onUpgradeProgress(fragment: DeviceDetailFragment, it: Int?) {
            // Progress is ignored when no upgrade dialog is open.
            fragment.upgradeDialog?.setProgress(it!!)
        }

        private fun onUpgradeResult(fragment: DeviceDetailFragment, it: UpgradeResult) {
            // Result states other than success and failure are ignored.
            when (it.state) {
                M1ViewModel.UPGRADE_SUCCESS -> {
                    fragment.hideNewVersionNotice()
                    fragment.upgradeDialog?.upgradeSuccess()
                    // For M5 devices, only the dialog and notice are updated on success, and the
                    // DFU success step is skipped.
                    if (!fragment.mGlobalViewModel.isM5Type()) {
                        fragment.handleDFUUpgradeSucceed(it)
                    }
                }

                M1ViewModel.UPGRADE_FAIL -> {
                    fragment.upgradeDialog?.updateError(it.error)
                }
            }
        }
    }

}
