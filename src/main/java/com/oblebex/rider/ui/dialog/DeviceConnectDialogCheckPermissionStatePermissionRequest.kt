/*
 * Weakly held PermissionRequest for the location path: proceed requests
 * PERMISSION_CHECKPERMISSIONSTATE with request code 3, cancel shows showDenied, and both do
 * nothing once the dialog is collected.
 */
package com.oblebex.rider.ui.dialog

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

// 实现自定义token类
internal class DeviceConnectDialogCheckPermissionStatePermissionRequest(target: DeviceConnectDialog) :
    PermissionRequest {

    // 持有上下文引用
    private val weakTarget: WeakReference<DeviceConnectDialog> = WeakReference(target)

    // 当用户允许去执行相关操作时，会回调proceed()方法
    override fun proceed() {
        weakTarget.get()?.run {
            // 这里你需要写上你真正去请求权限的代码
            requestPermissions(PERMISSION_CHECKPERMISSIONSTATE, 3)
        }
    }

    // 当用户拒绝回调cancel()方法
    override fun cancel() {
        weakTarget.get()?.run {
            // 执行拒绝之后的流程，比如弹窗提示等
            showDenied()
        }
    }
}
