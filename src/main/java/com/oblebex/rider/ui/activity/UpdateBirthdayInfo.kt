/*
 * Stores the birthday that getDate derives from the picked day, then shows the birthday held by
 * the returned user info.
 */
package com.oblebex.rider.ui.activity

import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.data.model.getDate

private suspend fun UserInfoActivity.updateBirthdayInfo(ymd: YearMonthDay) {
    userModel.updateUserInfo {
        it.copy(birthday = ymd.getDate())
    }.run {
        mBinding.tvBirthday.text = birthday
    }
}
