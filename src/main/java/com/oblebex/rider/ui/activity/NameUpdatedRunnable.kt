/*
 * Finishes a successful nickname save: shows the entered name in the name field, then closes the
 * loading dialog and, if the holder has one, the input dialog.
 */
package com.oblebex.rider.ui.activity

import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog

import kotlin.jvm.internal.Ref

internal class NameUpdatedRunnable(private val activity: UserInfoActivity, private val inputName: String, private val loadingDialog: LoadingDialog, private val inputDialog: Ref.ObjectRef<InputSingleValueDialog?>) : Runnable {
    override fun run() {
        activity.mBinding.tvName.text = inputName
        loadingDialog.dismiss()
        inputDialog.element?.dismiss()
    }
}
