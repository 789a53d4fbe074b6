/*
 * Deletes the page shown in the ViewPager through the view model while a loading state is shown,
 * then updates the screen and shows a result toast.
 */
package com.oblebex.rider.ui.activity

import com.oblebex.rider.R
import com.oblebex.rider.utils.ToastUtil

suspend fun M5PageConfigActivity.deletePage(){
    withLoadingResult {
        val currentItem = mBinding.viewPager.currentItem
        mViewModel.pageAddDelete(
            mData.size,
            mBinding.viewPager.currentItem,
            mData[currentItem].pageType,
            false
        )
    }.onSuccess {
        // Only a true result removes the page locally; a false result and a thrown error both show
        // the same delete-failed toast.
        if (it) {
            handleDeletePageSucceed()
            ToastUtil.showShortSucceed(getString(R.string.common_delete_succeed))
        } else {
            ToastUtil.showShortFail(getString(R.string.common_delete_fail))
        }
    }.onFailure {
        ToastUtil.showShortFail(getString(R.string.common_delete_fail))
    }
}
