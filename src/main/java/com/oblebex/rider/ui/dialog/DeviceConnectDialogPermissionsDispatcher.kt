/*
 * Runs the connect dialog's location and Bluetooth permission checks only after the runtime
 * permissions are settled. Each entry function calls its check at once when every permission is
 * held, hands a request object to a rationale handler when the system asks for one, and otherwise
 * calls requestPermissions with its own request code. onRequestPermissionsResult uses that code to
 * route the result back to the same check, or to a never-ask-again or denied handler. The dialog
 * must forward its permission results here, or a request never completes.
 */
@file:JvmName("DeviceConnectDialogPermissionsDispatcher")

package com.oblebex.rider.ui.dialog

import permissions.dispatcher.PermissionUtils
import android.Manifest
import android.os.Build

// 定义请求码
private const val REQUEST_CHECKPERMISSIONSTATE = 3

// 定义所需的权限数组
internal val PERMISSION_CHECKPERMISSIONSTATE =
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

// 定义请求码
private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 4

// 定义所需的权限数组
internal val PERMISSION_CHECKPERMISSIONSTATEANDROID12 =
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)

/**
 * 检查当前上下文是否有所需的蓝牙权限
 * 如果已经有权限，直接调用checkPermissionStateAndroid12方法，否则显示说明或请求权限
 */
fun DeviceConnectDialog.checkPermissionStateAndroid12WithPermissionCheck() {
    // 检查是否有所需权限
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        // 如果有权限，调用checkPermissionStateAndroid12方法
        checkPermissionStateAndroid12()
    // 如果需要显示权限说明
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        // 显示权限请求的解释说明
        showRationaleAndroid12(DeviceConnectDialogCheckPermissionStateAndroid12PermissionRequest(this))
    } else {
        // 直接请求权限
        requestPermissions(PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }
}
/**
 * 检查当前上下文是否有所需的定位权限
 * 如果已经有权限，直接调用checkPermissionState方法，否则显示说明或请求权限
 */
fun DeviceConnectDialog.checkPermissionStateWithPermissionCheck() {
    // On API levels above R (that is, S and later), the location request is skipped and
    // checkPermissionState runs directly.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        checkPermissionState()
        return
    }
    // 检查是否有所需权限
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATE)) {
        // 如果有权限，调用checkPermissionState方法
        checkPermissionState()
        // 如果需要显示权限说明
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        // 显示权限请求的解释说明
        showRationale(DeviceConnectDialogCheckPermissionStatePermissionRequest(this))
    } else {
        // 直接请求权限
        requestPermissions(PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }
}

fun DeviceConnectDialog.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Codes 3 and 4 belong to this file, and any other code falls to the empty branch, so the
    // dialog's other requests pass through untouched.
    when (requestCode) {
        // 检查请求码是否与当前方法对应
        REQUEST_CHECKPERMISSIONSTATEANDROID12 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // 如果所有权限都被授予，调用checkPermissionStateAndroid12方法
                checkPermissionStateAndroid12()
            } else {
                // A failed verification means at least one entry was not granted, for example
                // [GRANTED, DENIED]. A false rationale flag then points to a permanent refusal,
                // and a true flag to a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
                    // 不再需要显示说明时，调用权限被永久拒绝的处理方法
                    onNeverAskAgainAndroid12()
                } else {
                    // 否则显示被拒绝的提示
                    showDeniedAndroid12()
                }
            }
        // 检查请求码是否与当前方法对应
        REQUEST_CHECKPERMISSIONSTATE ->
           if (PermissionUtils.verifyPermissions(*grantResults)) {
               // 如果所有权限都被授予，调用checkPermissionState方法
               checkPermissionState()
           } else {
               // The location branch applies the same split, testing the location permission array
               // instead of the Bluetooth one.
               if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                   // 不再需要显示说明时，调用权限被永久拒绝的处理方法
                   onNeverAskAgain()
               } else {
                   // 否则显示被拒绝的提示
                   showDenied()
               }
           }
        else -> {
            // 如果请求码不匹配，不做任何处理
        }
    }
}
