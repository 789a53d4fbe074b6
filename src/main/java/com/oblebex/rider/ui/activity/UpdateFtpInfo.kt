/*
 * Saves the new ftp with its own update flag, then refreshes its view.
 */
package com.oblebex.rider.ui.activity

private suspend fun UserInfoActivity.updateFtpInfo(ftp: Int) {
    userModel.updateUserInfo {
        it.copy(ftp = ftp, updateFlag = "100")
    }.run {
        refreshFtp(this)
    }
}
