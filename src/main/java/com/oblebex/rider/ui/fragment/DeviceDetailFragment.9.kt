/*
 * Shows one device's details by relaying values from the device view model into the shared global
 * view model, and runs the location and Bluetooth permission prompts for the screen. initView
 * wires up the observers. Battery readings go to the global battery level, and upgrade states set
 * or clear the global updating flag. The current stopwatch device is observed at activity scope,
 * and the fit sync state is observed with no owner. onDestroyView must undo each of these
 * registrations by hand, because some of them are not tied to the fragment's view. Permission
 * results are forwarded to DeviceDetailFragmentPermissionsDispatcher, which calls back into the
 * prompt methods defined here.
 */
package com.oblebex.rider.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.model.devices.UpgradeResult
import com.oblebex.rider.utils.LogHelper
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import timber.log.Timber

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {
    /**
     * The observer instance is kept in this field so the same instance can be passed to
     * removeActivityObserver in onDestroyView. It is registered against the activity, so it would
     * otherwise keep receiving updates after the view is gone.
     */
    private var mStopWatchDeviceObserver: Observer<Device>? = null

    companion object {
        @JvmStatic
        fun newInstance(): DeviceDetailFragment {
            return DeviceDetailFragment()
        }
    }

    /**
     * This observer is registered with observeForever, so it has no lifecycle owner. It stops only
     * when onDestroyView removes it explicitly.
     */
    private var isSyncingFitObserver: Observer<SyncState>? = null
    /**
     * Assigned in onViewCreated, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var otherSettingLauncher: ActivityResultLauncher<Intent>

    override fun initView(rootView: View) {
        refreshDeviceMenu()
        // A null battery value is skipped, so the global level keeps the last non-null reading.
        mDeviceViewModel.battery.observe(this) { battery ->
            battery?.let {
                mGlobalViewModel.deviceBatteryLevel.value = it
            }
        }
        mDeviceViewModel.softwareVersion.observeFragment(this) {
        }
        mDeviceViewModel.newSoftwareVersion.observeFragment(this) {
        }
        mDeviceViewModel.downloadProgress.observe(this) {
        }
        mDeviceViewModel.upgradeProgress.observe(this) {
        }
        // CONTENT_DONE, ERROR_SHOW and any unlisted state clear the global updating flag, and
        // PROGRESS_DOING sets it. ERROR_DFU and PROGRESS_ARM_DONE leave it as it was. For example,
        // PROGRESS_DOING followed by ERROR_DFU leaves the flag true until a later state arrives.
        mDeviceViewModel.upgradeState.observe(this) { state ->
            when (state) {
                UpgradeResult.CONTENT_DONE -> {
                    mGlobalViewModel.isDeviceUpdating.value = false
                    refreshDeviceInversion()
                    Toaster.show(getString(R.string.update_success))
                }
                UpgradeResult.ERROR_SHOW -> {
                    mGlobalViewModel.isDeviceUpdating.value = false
                    // The dialog is shown through childFragmentManager, so it belongs to this
                    // fragment rather than to the activity.
                    TipDialogFragment.create(getString(R.string.update_fail))
                        .show(childFragmentManager, "dialog")
                }

                UpgradeResult.PROGRESS_DOING -> {
                    mGlobalViewModel.isDeviceUpdating.value = true
                }

                UpgradeResult.ERROR_DFU, UpgradeResult.PROGRESS_ARM_DONE -> {
                }
                UpgradeResult.CONTENT_TRANS -> {
                    Timber.e("CONTENT_TRANS\n")
                }
                else -> {
                    mGlobalViewModel.isDeviceUpdating.value = false
                }
            }
        }

        // The current device, if any, is applied at once. A null value skips the call, and the
        // observer registered below handles later changes.
        mGlobalViewModel.mStopWatchDevice.value?.let {
            updateDevice(it)
        }
        mStopWatchDeviceObserver = Observer {
            updateDevice(it)
        }
        // The activity is the owner here rather than the fragment, so fragment lifecycle events do
        // not detach this observer.
        mGlobalViewModel.mStopWatchDevice.observeActivity(
            requireActivity() as AppCompatActivity,
            mStopWatchDeviceObserver!!
        )
        // Started stops the animation and Failed starts it. Any other state leaves the animation
        // unchanged.
        isSyncingFitObserver = Observer {
            if (it === SyncState.Started) {
                stopAnimIfNeed()
            } else if (it === SyncState.Failed) {
                startAnimIfNeed()
            }
        }
        mGlobalViewModel.syncingFit.observeForever(isSyncingFitObserver!!)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK re-runs checkPermission. Any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            checkPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If the fragment is already detached, activity is null and the stopwatch observer is not
        // removed.
        activity?.let {
            mStopWatchDeviceObserver?.let { v ->
                mGlobalViewModel.mStopWatchDevice.removeActivityObserver(
                    it as AppCompatActivity, v
                )
            }
        }
        if (isSyncingFitObserver != null) {
            mGlobalViewModel.syncingFit.removeObserver(isSyncingFitObserver!!)
        }
        // These calls use the fragment as owner, matching the observe(this) registrations in
        // initView. For updateSettingResult and downloadSettingFileStatus, which are not observed
        // in initView, the call removes nothing unless something elsewhere registered with this
        // fragment as owner.
        mDeviceViewModel.battery.removeObservers(this)
        mDeviceViewModel.softwareVersion.removeObservers(this)
        mDeviceViewModel.newSoftwareVersion.removeObservers(this)
        mDeviceViewModel.downloadProgress.removeObservers(this)
        mDeviceViewModel.upgradeProgress.removeObservers(this)
        mDeviceViewModel.upgradeState.removeObservers(this)
        mDeviceViewModel.updateSettingResult.removeObservers(this)
        mDeviceViewModel.downloadSettingFileStatus.removeObservers(this)
        mDeviceViewModel.unRegisterDfuListener()
    }

    /**
     * Checks the two location permissions again, and hasSelfPermissions requires both to be
     * granted. If either is missing, a dialog that cannot be cancelled offers the app's permission
     * settings through XXPermissions or a cancel button. If both are present, it continues with
     * checkPermission.
     */
    @SuppressLint("CheckResult")
    fun onNeverAskAgain() {
        if (!PermissionUtils.hasSelfPermissions(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            alertDialog(
                this, getString(R.string.permission_denied_all)
            ) {
                setCancelable(false)
                setPositiveButton(
                    R.string.permission_setting, object :
                        DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            XXPermissions.startPermissionActivity(this@DeviceDetailFragment)
                        }
                    })
                setNegativeButton(R.string.permission_cancel, object :
                    DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog?.dismiss()
                    }
                })
            }
        } else {
            checkPermission()
        }
    }



    /**
     * Works like onNeverAskAgain but checks the scan, advertise and connect Bluetooth permissions,
     * all of which must be granted. When they are, it continues with
     * checkPermissionStateAndroid12.
     */
    @RequiresApi(31)
    fun onNeverAskAgainAndroid12() {
        if (!PermissionUtils.hasSelfPermissions(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        ) {
            alertDialog(
                this,
                getString(R.string.permission_denied_all)
            ) {
                setCancelable(false)
                setPositiveButton(
                    R.string.permission_setting, object :
                        DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            XXPermissions.startPermissionActivity(this@DeviceDetailFragment)
                        }
                    })
                setNegativeButton(R.string.permission_cancel, object :
                    DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                    }
                })
            }
        } else {
            checkPermissionStateAndroid12()
        }
    }

    /**
     * No rationale is shown; proceed resumes the pending permission request straight away.
     */
    fun showRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * The denial dialog is informational only. Its single button just dismisses it and does not
     * retry the request.
     */
    fun showDenied() {
        alertDialog(this, getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(R.string.permission_ok, object :
                DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog?.dismiss()
                }
            })
        }
    }

    @RequiresApi(31)
    fun showRationaleAndroid12(request: PermissionRequest) {
        request.proceed()
    }

    @RequiresApi(31)
    fun showDeniedAndroid12() {
        alertDialog(this, getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(R.string.permission_ok, object :
                DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the request code and grant results are forwarded. The dispatcher uses them to pick
        // the matching granted, denied or never-ask-again callback.
        DeviceDetailFragmentPermissionsDispatcher.onRequestPermissionsResult(
            this,
            requestCode,
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()
        // Only logs the resume. No observers are re-registered here, because initView already set
        // them up.
        LogHelper.logd("DeviceDetailFragment", "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the launched activity returns RESULT_OK with an Intent, the Intent's data URI is
        // turned into a string and passed to updateSettingFromJson. All other results are dropped.
        otherSettingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val jsonFilePath = result.data?.data.toString()
                Timber.e("jsonFilePath = $jsonFilePath")
                mDeviceViewModel.updateSettingFromJson(jsonFilePath)
            }
        }
    }
}
