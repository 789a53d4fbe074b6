/*
 * Starts a nickname update from entered text: writes it into the current user info, shows a
 * loading dialog, and hands off to the save or error consumer.
 */
package com.oblebex.rider.ui.activity

import androidx.core.util.Consumer

import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.InputSingleValueDialog

import kotlin.jvm.internal.Ref

private class NameInputConsumer(private val activity: UserInfoActivity, private val inputDialog: Ref.ObjectRef<InputSingleValueDialog?>) : Consumer<String> {
    override fun accept(inputName: String) {
        // Read before the overwrite below so that a failed request can put it back.
        val oldName = activity.userModel.userInfo.value?.nickName ?: ""

        activity.userModel.userInfo.value?.apply {
            this.nickName = inputName
            val loadingDialog = LoadingDialog.show(activity)
            activity.userModel.updateUserInfo(
                activity,
                NameSavedConsumer(activity, inputName, loadingDialog, inputDialog),
                NameErrorConsumer(activity, oldName, loadingDialog, inputDialog)
            )
        }
    }
}
