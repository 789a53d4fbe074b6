/*
 * Handles the add button on the device tab. It requests the BLE-related permissions for the
 * running Android version and, once they are granted, opens the connect dialog if Bluetooth is on
 * or asks the global view model to turn it on. A denial shows a non-cancelable dialog that retries
 * the same request. A never-ask-again result leads to settings unless the permissions are in fact
 * held.
 */
package com.oblebex.rider.ui.fragment

import android.Manifest
import android.os.Build
import android.view.View
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDevicesBinding
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.ui.dialog.DeviceConnectDialog
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.PermissionUtil
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import com.oblebex.rider.lib_sdk_base.R as BaseR

/**
 * The device tab while no device is saved: "add" asks for the BLE permissions, then opens
 * DeviceConnectDialog (or asks to turn Bluetooth on).
 */
class DevicesFragment : BaseBindingFragment<FragmentDevicesBinding>() {

    /**
     * Application-scoped and fetched on first use; the !! throws if none can be obtained.
     */
    private val mGlobalViewModel by lazy { obtainApplicationScopeViewModel(GlobalViewModel::class.java)!! }

    override fun initView(rootView: View) {}

    override fun initEvent() {
        mBinding.tvAdd.setOnClickListener {
            // Android 12 and above take the path whose never-ask-again check covers
            // BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT; older versions check
            // coarse and fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) checkPermissionStateAndroid12WithPermissionCheck()
            else checkPermissionStateWithPermissionCheck()
        }
    }

    /**
     * After the framework handles it, the two-argument overload gets the request code and grant
     * results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun checkPermissionState() {
        if (BleUtil.isBluetoothOn) DeviceConnectDialog.show(requireActivity(), 1, 3) {} else mGlobalViewModel.openBluetooth()
    }

    /**
     * Both paths continue the same way once the permissions are granted.
     */
    fun checkPermissionStateAndroid12() = checkPermissionState()

    fun showRationale(request: PermissionRequest) = request.proceed()

    fun showRationaleAndroid12(request: PermissionRequest) = request.proceed()

    fun showDenied() = denied { checkPermissionStateWithPermissionCheck() }

    fun showDeniedAndroid12() = denied { checkPermissionStateAndroid12WithPermissionCheck() }

    fun onNeverAskAgain() = neverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    fun onNeverAskAgainAndroid12() =
        neverAskAgain(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)

    /**
     * The dialog is non-cancelable, so only the confirm button closes it, and that button re-runs
     * the request.
     */
    private fun denied(again: () -> Unit) {
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(BaseR.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                again()
            }
        }
    }

    private fun neverAskAgain(vararg permissions: String) {
        // hasSelfPermissions is true only if every listed permission is granted; in that case the
        // flow simply continues.
        if (PermissionUtils.hasSelfPermissions(requireContext(), *permissions)) {
            checkPermissionState()
            return
        }
        alertDialog(getString(R.string.permission_denied_all)) {
            setCancelable(false)
            setPositiveButton(getString(BaseR.string.permission_go_setting)) { dialog, _ ->
                dialog.cancel()
                PermissionUtil.GoToSetting(requireActivity())
            }
            setNegativeButton(getString(BaseR.string.btn_cancel)) { dialog, _ -> dialog.cancel() }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = DevicesFragment()
    }
}
