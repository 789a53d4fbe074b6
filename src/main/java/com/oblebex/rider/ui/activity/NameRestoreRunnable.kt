/*
 * Undoes a failed nickname change once its delay has passed: the old name goes back into the
 * current user info and the loading dialog closes.
 */
package com.oblebex.rider.ui.activity

import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog

import kotlin.jvm.internal.Ref

internal class NameRestoreRunnable(private val activity: UserInfoActivity, private val oldName: String, private val loadingDialog: LoadingDialog, private val exception: CustomException, private val inputDialog: Ref.ObjectRef<InputSingleValueDialog?>) : Runnable {
    override fun run() {
        activity.userModel.userInfo.value?.apply {
            nickName = oldName
        }
        loadingDialog.dismiss()
        // For this error code alone, the input dialog's text is selected so it can be retyped.
        if (exception.errorCode == "1002009") {
            inputDialog.element?.selectedAllText()
        }
    }
}
