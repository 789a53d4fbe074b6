package com.oblebex.rider.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.ui.activity.WifiListActivity
import com.oblebex.rider.ui.dialog.BigFileTransferDialog
import com.oblebex.rider.ui.dialog.FirmwareUpgradeDialog
import com.oblebex.rider.utils.FileUtil
import com.oblebex.rider.utils.ToastUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    companion object {
        /**
         * Disabled menu items are drawn at half opacity; enabled items use ITEM_ALPHA_NORMAL.
         */
        private const val ITEM_ALPHA = 0.5F
        private const val ITEM_ALPHA_NORMAL = 1.0F

        @JvmStatic
        fun newInstance(): DeviceDetailFragment {
            return DeviceDetailFragment()
        }
    }

    private var deviceEnabled: Boolean = false

    @SuppressLint("SetTextI18n")
    private fun refreshDeviceMenu() {
        if (mGlobalViewModel.isSupportANTListAndSetting()) {
            mBinding.llNewFeature.visible()
        } else {
            mBinding.llNewFeature.visibleGone()
        }
        // Hide storage and time first so that switching device type leaves no stale rows; each
        // branch below shows only what it fills.
        mBinding.tvStorage.visibleGone()
        mBinding.timeDivider.visibleGone()
        mBinding.tvTime.visibleGone()
        if (mGlobalViewModel.isM5Type()) {
            val info = AppGlobalValue.m5BaseInfo
            var total = "--"
            var space = "--"
            var stateDrawable = R.drawable.ic_device_wifi_disconnect
            mBinding.llMenu.visible()
            mBinding.llMenu2.visible()
            mBinding.llWifi.visible()
            mBinding.llRecord.visibleGone()
            // Without base info, storage stays "--" / "--", the battery view keeps its last value
            // and the wifi icon shows disconnected.
            if (null != info) {
                // Any non-empty wifi name counts as connected.
                if (info.deviceInfo.wifi_name.isNotEmpty()) {
                    stateDrawable = R.drawable.ic_device_wifi_connect
                }
                space = FileUtil.formatFileSize(info.deviceInfo.space)
                total = FileUtil.formatFileSize(info.deviceInfo.total_space)
                mBinding.batteryView.setBattery(info.deviceInfo.bat)
            }
            // With no info this clears the wifi name state to "".
            mGlobalViewModel.setWifiNameState(info?.deviceInfo?.wifi_name ?: "")
            setStorage(
                space,
                total
            )
            mBinding.tvStorage.visible()
            mBinding.tvDeviceName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                stateDrawable,
                0
            )
            mBinding.tvShareLog.visible()
        } else {
            mBinding.llMenu.visibleGone()
            mBinding.llMenu2.visibleGone()
            mBinding.llWifi.visibleGone()
            mBinding.llRecord.visible()
            mBinding.tvDeviceName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            mBinding.tvShareLog.visibleGone()
            // For P6 the remaining space is unknown and the total is fixed, e.g. "… -- / 4M".
            if (mGlobalViewModel.isP6Type()) {
                setStorage("--", "4M")
                mBinding.tvStorage.visible()
                mBinding.tvTime.text = "--:--:--"
                mBinding.timeDivider.visible()
                mBinding.tvTime.visible()
            }
        }
    }

    // Returns the connected M5 device, pausing a running fit sync first.
    private suspend fun requireDevice(): BleDevice {
        // The 500 ms limit also covers the wait for pauseSyncFitFiles to call back; if the pause
        // takes longer, the caller gets a TimeoutCancellationException instead of the device.
        return withTimeout(500L) {
            suspendCancellableCoroutine<BleDevice> { cont ->
                val deviceEntity = mGlobalViewModel.getMStopWatchDevice().value
                val device = deviceEntity?.device
                if (mGlobalViewModel.stopWatchConnected() && device != null) {
                    if (!mGlobalViewModel.isM5Type()) {
                        throw IllegalStateException("device not support")
                    }
                    // While a fit sync runs, resume only from the pause callback, and return so
                    // the continuation is never resumed twice.
                    if (mGlobalViewModel.isSyncingFit()) {
                        mGlobalViewModel.pauseSyncFitFiles {
                            cont.resume(device)
                        }
                        return@suspendCancellableCoroutine
                    }
                    cont.resume(device)
                    return@suspendCancellableCoroutine
                }
                throw IllegalStateException("device not connected")
            }
        }
    }

    private fun reset() {
        hideRecordSyncAnimation()
        // Clear the cached info before refreshDeviceMenu so the menu redraws with placeholders
        // rather than old values.
        AppGlobalValue.m5BaseInfo = null
        mGlobalViewModel.resetDeviceStorageState()
        mGlobalViewModel.setWifiNameState("")
        refreshDeviceMenu()
        mBinding.llPositionSync.visibility = View.GONE
        mGlobalViewModel.clearFitRecords()
        mBinding.newVersionNotice.visibleGone()
        mDeviceViewModel.clearSoftVersion()
    }

    private fun resumeSyncFit() {
        mGlobalViewModel.resumeSyncFitFiles()
    }

    private fun setAlpha(ia: Float) {
        mBinding.tvRecord.alpha = ia
        mBinding.tvRoadBook.alpha = ia
        mBinding.tvStage.alpha = ia
        mBinding.tvWifi.alpha = ia
        mBinding.ivWifi.alpha = ia
        mBinding.ivWifiArrow.alpha = ia

        mBinding.tvMenuTrainCourse.alpha = ia
        mBinding.tvMenuOfflineMap.alpha = ia
        mBinding.tvMenuPageConfig.alpha = ia
        mBinding.tvMenuOtherSetting.alpha = ia
        mBinding.tvShareLog.alpha = ia

        mBinding.imgFirmwareUpdate.alpha = ia
        mBinding.tvUpdateFirmware.alpha = ia
        mBinding.imgFitRecords.alpha = ia
        mBinding.tvRecords.alpha = ia
        mBinding.imgPositionSync.alpha = ia
        mBinding.tvPositionSync.alpha = ia
        mBinding.imgBindAnt.alpha = ia
        mBinding.tvBindAnt.alpha = ia
        mBinding.imgSettings.alpha = ia
        mBinding.tvSettings.alpha = ia
    }

    private fun setStorage(remain: String, all: String) {
        val lang = if (mGlobalViewModel.isM5Type()) {
            R.string.storage_remain_bike_computer
        } else {
            R.string.storage_remain
        }
        val textStr = "${getString(lang)} $remain / $all"
        val span = SpannableStringBuilder(textStr)
        // Dim the total-capacity part after the separator
        val index = textStr.indexOf(" / ")
        if (index != -1) {
            // #33000000 is black at alpha 0x33, about 20% opacity.
            val colorSpan = ForegroundColorSpan(Color.parseColor("#33000000"))
            span.setSpan(colorSpan, index, textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mBinding.tvStorage.text = span
    }

    private fun setViewState(isEnable: Boolean) {
        // This flag is read later by the BigFileTransferDialog callback, so it must track the
        // current enable state.
        deviceEnabled = isEnable
        if (isEnable) {
            setAlpha(ITEM_ALPHA_NORMAL)
            mBinding.tvUpdateFirmware.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvRecords.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvPositionSync.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvBindAnt.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvSettings.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.batteryView.visible()
        } else {
            // Disabling only lowers alpha and hides the battery; text colors stay as they are.
            setAlpha(ITEM_ALPHA)
            mBinding.batteryView.visibleGone()
        }
    }

    private fun showBigFileTransferDialog(firmwareUpdateDialog: FirmwareUpgradeDialog) {
        // The title is chosen when the dialog opens; the wifi state is read again when the button
        // is pressed.
        val title = if (mGlobalViewModel.getWifiNameState().value.isNotEmpty()) {
            R.string.res_update_wifi
        } else {
            R.string.connect_wifi_title
        }
        BigFileTransferDialog(
            requireActivity(), getString(title),
            Consumer {
                // The firmware dialog is dismissed even when the device has since been disabled.
                firmwareUpdateDialog.dismiss()
                if (!deviceEnabled) {
                    return@Consumer
                }
                if (mGlobalViewModel.getWifiNameState().value.isNotEmpty()) {
                    ToastUtil.showShortSucceed(
                        getString(R.string.res_update_wifi_ing)
                    )
                } else {
                    WifiListActivity.startActivity(requireActivity())
                }
            },
            Consumer {
                // The BLE upgrade is started both in the dialog and in this fragment.
                firmwareUpdateDialog.startBleUpgrade()
                startBleUpgrade(firmwareUpdateDialog)
            }
        ).show()
    }

    private fun configureDeniedDialog(fragment: DeviceDetailFragment, alertDialog: AlertDialog.Builder) {
        // Not cancelable, so the only way out is confirm, which asks for the permissions again.
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(fragment.getString(BaseR.string.btn_confirm)) { di, i ->
            onDeniedConfirmed(fragment, di, i)
        }
    }

    private fun onDeniedConfirmed(fragment: DeviceDetailFragment, di: DialogInterface, i: Int) {
        di.cancel()
        // The PermissionsDispatcher wrapper re-runs the permission request rather than calling
        // checkPermissionState directly.
        fragment.checkPermissionStateWithPermissionCheck()
    }

    private fun configureDeniedAndroid12Dialog(fragment: DeviceDetailFragment, alertDialog: AlertDialog.Builder) {
        // Same as the dialog above, but the confirm button re-runs the Android 12 permission
        // check.
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(fragment.getString(BaseR.string.btn_confirm)) { di, i ->
            onDeniedAndroid12Confirmed(fragment, di, i)
        }
    }

    private fun onDeniedAndroid12Confirmed(fragment: DeviceDetailFragment, di: DialogInterface, i: Int) {
        di.cancel()
        fragment.checkPermissionStateAndroid12WithPermissionCheck()
    }
}
