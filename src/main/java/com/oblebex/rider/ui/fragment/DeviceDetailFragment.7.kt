package com.oblebex.rider.ui.fragment

import android.animation.ObjectAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.annotation.RequiresApi
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.data.model.getDate
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.model.SyncInfo
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.ui.dialog.EphemerisUpdateDialog
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.LogHelper

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    var mEphemerisUpdateDialog: EphemerisUpdateDialog? = null

    private val userViewModel: UserViewModel by lazy {
        // The !! throws if the application-scoped view model cannot be obtained.
        obtainApplicationScopeViewModel(UserViewModel::class.java)!!
    }

    private var rotateAnimator: ObjectAnimator? = null

    companion object {
        @JvmStatic
        fun newInstance(): DeviceDetailFragment {
            return DeviceDetailFragment()
        }

        private fun sync2RemoteUpdate(
            info: SyncInfo,
            fragment: DeviceDetailFragment,
            localUserInfo: UserInfo
        ): UserInfo {
            // Each field falls back to the local value when the synced one is null, so a partial
            // sync never clears a stored value; sex is stored as the gender enum's ordinal, as
            // text.
            val sex = info.gender?.ordinal?.toString() ?: localUserInfo.sex
            val height = info.height ?: localUserInfo.height
            val weight = info.weight ?: localUserInfo.weight
            val ftp = info.ftp ?: localUserInfo.ftp
            val mhr = info.mhr ?: localUserInfo.mhr
            val birthday = info.birth?.getDate() ?: localUserInfo.birthday
            val modifyType = fragment.getModifyType(info)
            return localUserInfo.copy(
                sex = sex,
                birthday = birthday,
                height = height,
                weight = weight,
                ftp = ftp,
                modifyType = modifyType,
                mhr = mhr
            )
        }

    }

    override fun initData() {
    }

    private fun stopRotateAnimation(view: ImageView) {
        rotateAnimator?.cancel()
        rotateAnimator = null
        // Resetting the rotation makes the next animation start from zero.
        view.rotation = 0f // Reset rotation to initial state
    }

    /**
     * Merges the synced values into the local user info; failures are logged and rethrown.
     */
    private suspend fun sync2Remote(syncInfo: SyncInfo) {
        try {
            userViewModel.updateUserInfo {
                sync2RemoteUpdate(syncInfo, this@DeviceDetailFragment, localUserInfo = this)
            }
        } catch (e: Throwable) {
            LogHelper.loge("DeviceDetailFragment", "sync2Remote $syncInfo failed:${e.message}")
            // Rethrown after logging so the caller still sees the failure and can react to it.
            throw e
        }
    }

    private fun updateDevice(device: Device) {
        mBinding.batteryView.setDeviceType(device.deviceType.type)
        // A null or blank custom name falls back to the device type's name.
        mBinding.tvDeviceName.text = if (!device.fakeDeviceName.isNullOrBlank()) {
            device.fakeDeviceName
        } else {
            device.deviceType.deviceTypeName
        }
        mBinding.imgDevice.setImageResource(
            DeviceTypeInfo.getDeviceTypeDrawableByDeviceType(
                device.deviceType.type
            )
        )
        mBinding.imgShadow.setImageResource(
            DeviceTypeInfo.getShadowDrawableByDeviceType(
                device.deviceType.type
            )
        )

        updateViewByConnectStatus(device)
    }

    private fun updateEphemeris(url: String) {
        mGlobalViewModel.downloadFile(url, success = { outPutPath ->
            mEphemerisUpdateDialog?.updateProgress(10)
            val device = mGlobalViewModel.mStopWatchDevice.value?.device
            if (device != null) {
                // Progress is set to 10 once the download finishes; the rest of the progress comes
                // from the send callback. Without a stopwatch device, the update is reported as
                // failed.
                FileSendHelper.startSend(outPutPath, device, EphemerisSendCallback(this))
            } else {
                mEphemerisUpdateDialog?.updateFail()
            }
        }, fail = {
            mEphemerisUpdateDialog?.updateFail()
        })
    }

    private fun updateViewByConnectStatus(device: Device) {
        mBinding.tvDeviceId.text = device.deviceName
        when (device.status) {
            ConnectState.CONNECTING -> {
                mBinding.imgSearchAnimation.visible()
                mBinding.imgSearchAnimation.l()
                mBinding.imgDeviceBg.inVisible()
                mBinding.tvReconnect.visibleGone()
                mBinding.tvStatus.visible()
                mBinding.imgLoading.visible()
                mBinding.imgLoading.setImageResource(BaseR.drawable.icon_loading)
                // The 0.5 relative pivots make the icon spin around its own centre.
                val animation = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                // 10000 repeats of a 1000 ms turn keep the spinner going for roughly 2.8 hours,
                // unless it is cleared first.
                animation.repeatCount = 10000
                animation.duration = 1000
                animation.interpolator = LinearInterpolator()
                mBinding.imgLoading.animation = animation
                mBinding.tvStatus.text =
                    getString(R.string.common_connect_ing_point)

                setViewState(false)
            }

            // A failed connection and a disconnect are handled the same way: the view is reset,
            // the version notice is hidden and the device data is cleared.
            ConnectState.CONNECT_FAIL, ConnectState.DISCONNECTED -> {
                mBinding.imgSearchAnimation.k()
                mBinding.imgSearchAnimation.visibleGone()
                mBinding.imgDeviceBg.visible()
                mBinding.imgLoading.inVisible()
                mBinding.tvStatus.inVisible()
                mBinding.tvReconnect.visible()
                mBinding.imgDeviceBg.setImageResource(BaseR.drawable.bg_connect_device_fail)
                // Clearing the animation stops the spinner started in the connecting state.
                mBinding.imgLoading.animation = null
                hideNewVersionNotice()
                setViewState(false)
                reset()
                mDeviceViewModel.clearData()
            }

            ConnectState.CONNECTED -> {
                mBinding.imgSearchAnimation.k()
                mBinding.imgSearchAnimation.visibleGone()
                mBinding.imgDeviceBg.visible()
                mBinding.tvReconnect.visibleGone()
                mBinding.imgLoading.visible()
                mBinding.tvStatus.visible()
                mBinding.imgDeviceBg.setImageResource(BaseR.drawable.bg_connect_success)
                mBinding.imgLoading.animation = null
                mBinding.imgLoading.setImageResource(BaseR.drawable.connect_success_point)
                mBinding.tvStatus.text = getString(R.string.common_ble_connected)

                setViewState(true)
                reset()

                // Device data is loaded only once the connection is established.
                loadData()
            }

            else -> {
            }

        }
    }

    fun checkPermissionState() {
        // This call either requests Bluetooth or connects, never both; connecting needs a later
        // call once Bluetooth is on.
        if (!BleUtil.isBluetoothOn()) {
            mGlobalViewModel.openBluetooth()
        } else {
            connectBleDevice()
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun checkPermissionStateAndroid12() {
        if (!BleUtil.isBluetoothOn()) {
            // On Android 13 and later, the system enable-Bluetooth screen is shown with request
            // code 1, and the result comes back to this fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, 1)
            } else {
                // 对于Android 13版本以下使用传统方式请求开启蓝牙
                mGlobalViewModel.openBluetooth()
            }
        } else {
            connectBleDevice()
        }
    }

}
