/*
 * Handles a failed nickname update by deferring the restore step: the error is passed to
 * NameRestoreRunnable, which runs on the binding root's message queue 800 ms after the failure.
 */
package com.oblebex.rider.ui.activity

import androidx.core.util.Consumer

import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog

import kotlin.jvm.internal.Ref

internal class NameErrorConsumer(private val activity: UserInfoActivity, private val oldName: String, private val loadingDialog: LoadingDialog, private val inputDialog: Ref.ObjectRef<InputSingleValueDialog?>) : Consumer<CustomException> {
    override fun accept(it: CustomException) {
        activity.mBinding.root.postDelayed(
            NameRestoreRunnable(activity, oldName, loadingDialog, it, inputDialog),
            800
        )
    }
}
