/*
 * Offers the profile-completion dialog at most once per process, and only while the user info
 * reports that settings still need completing. The dialog's first action does nothing and its
 * second opens UserInfoActivity.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.content.Intent
import com.oblebex.rider.R
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.ui.activity.UserInfoActivity
import com.oblebex.rider.ui.dialog.ActionTipDialog

object UserInfoHelper {
    private var hasShownSettingImproveDialog:Boolean = false

    fun checkNeedImprove(context: Context , userInfo : UserInfo) : Boolean{
        if (!userInfo.isNeedImproveSetting()){
            return false
        }
        if (hasShownSettingImproveDialog){
            return false
        }
        val title : String? = context.getString(R.string.my_profile_title)
        val tip : String? = context.getString(R.string.my_profile_tip)
        val leftBtnStr : String = context.getString(R.string.my_profile_left_btn)
        val rightBtnStr : String = context.getString(R.string.my_profile_right_btn)
        ActionTipDialog(
            context,
            title,
            tip,
            leftBtnStr,
            rightBtnStr,
            {
                //no action
            },
            {
                context.startActivity(Intent(context,UserInfoActivity::class.java))
            }
        ).show()

        // The flag is set after show and never cleared, so later calls return false. A true result
        // tells the caller that the dialog was shown.
        hasShownSettingImproveDialog = true
        return true

    }
}
