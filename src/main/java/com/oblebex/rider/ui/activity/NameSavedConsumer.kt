/*
 * Handles a successful nickname save. The server's string result is ignored, and
 * NameUpdatedRunnable is posted on the binding root 800 ms later to apply the name and close the
 * dialogs.
 */
package com.oblebex.rider.ui.activity

import androidx.core.util.Consumer

import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog

import kotlin.jvm.internal.Ref

internal class NameSavedConsumer(private val activity: UserInfoActivity, private val inputName: String, private val loadingDialog: LoadingDialog, private val inputDialog: Ref.ObjectRef<InputSingleValueDialog?>) : Consumer<String> {
    override fun accept(it: String) {
        activity.mBinding.root.postDelayed(
            NameUpdatedRunnable(activity, inputName, loadingDialog, inputDialog),
            800
        )
    }
}
