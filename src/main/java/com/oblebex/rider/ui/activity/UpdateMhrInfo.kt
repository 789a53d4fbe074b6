/*
 * Saves the new mhr with its own update flag, then refreshes its view.
 */
package com.oblebex.rider.ui.activity

private suspend fun UserInfoActivity.updateMhrInfo(mhr: Int) {
    userModel.updateUserInfo {
        it.copy(mhr = mhr, updateFlag = "010")
    }.run {
        refreshMhr(this)
    }
}
