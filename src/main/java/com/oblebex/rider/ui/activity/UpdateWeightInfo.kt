/*
 * Saves the new weight with its own update flag, then refreshes the weight view.
 */
package com.oblebex.rider.ui.activity

private suspend fun UserInfoActivity.updateWeightInfo(weight: Float) {
    userModel.updateUserInfo {
        it.copy(weight = weight, updateFlag = "001")
    }.run {
        refreshWeight(this)
    }
}
