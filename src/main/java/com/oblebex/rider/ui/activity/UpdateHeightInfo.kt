/*
 * Copies the user info with the new height, then refreshes that view.
 */
package com.oblebex.rider.ui.activity

private suspend fun UserInfoActivity.updateHeightInfo(height: Float) {
    userModel.updateUserInfo {
        it.copy(height = height)
    }.run {
        refreshHeight(this)
    }
}
