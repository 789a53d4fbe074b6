/*
 * Drives a BaseCommonDialog through a send. The init block sets the icon, title and subtitle.
 * initView then swaps the icon for a JSON asset and sets the progress to 0. Callers report
 * progress, success or failure, and success and failure each set a message and then call
 * singleConfirm.
 */
package com.oblebex.rider.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.oblebex.rider.R
import com.oblebex.rider.extensions.failed
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.extensions.subTitle
import com.oblebex.rider.extensions.success
import com.oblebex.rider.extensions.title
import com.oblebex.rider.lib_sdk_base.R as BaseR

class NoteSendDialog(mContext: Context) :
    BaseCommonDialog(mContext) {

    init {
        icon(BaseR.drawable.send_icon)
            .title(R.string.send_to_stopwatch)
            .subTitle(R.string.do_not_exist_app)
    }

    private fun startUpdate() {
        icon("note_update_animation.json")
        updateProgress(0)
    }

    override fun initView() {
        super.initView()
        startUpdate()
    }

    fun updateFail() {
        failed(R.string.send_gpx_fail).singleConfirm()
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Int) {
        progress(progress)
    }

    fun updateSucceed() {
        success(BaseR.string.send_gpx_success).singleConfirm()
    }
}
