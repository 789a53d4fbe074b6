/*
 * Sends the new page order to the view model as the original positions of the reordered items, and
 * applies that order on screen only when the result is true.
 */
package com.oblebex.rider.ui.activity

import com.oblebex.rider.entity.pageconfig.WrappedPageGroupConfig

suspend fun M5PageConfigActivity.sortPages(newSortList : List<WrappedPageGroupConfig>){
    withLoadingResult {
        mViewModel.pageSort(
            mData.size,
            mBinding.viewPager.currentItem,
            newSortList.map { it.position }
        )
    }.onSuccess {
        if (it) {
            handleSortSucceed(newSortList)
        }
    }.onFailure {

    }
}
