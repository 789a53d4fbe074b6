/*
 * Shows a sync dialog for one app, with the app's name and icon and a rotating loading animator
 * that CreateSyncAppAnimatorUseCase builds on ivLoading. Callers then move the dialog through its
 * states with updateProgress, showSucceed or showFailed. The success and failure states both hide
 * the app icon and spinner and show the confirm button. Confirm dismisses the dialog and then runs
 * onConfirmClick, and every dismiss cancels the animator first.
 */
package com.oblebex.rider.ui.dialog

import androidx.core.view.isVisible
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogSyncAppBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.usecase.CreateSyncAppAnimatorUseCase
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class SyncAppDialog : BaseDialog<DialogSyncAppBinding> {

    /**
     * rotateAnimator stays null until initView runs, and in that case the cancel call is skipped.
     */
    override fun dismiss() {
        rotateAnimator?.cancel()
        super.dismiss()
    }

    /**
     * This field and appInfo are set only in the secondary constructor below.
     */
    private val onConfirmClick: () -> Unit

    private val appInfo: AppInfo
    private val createAnimator = CreateSyncAppAnimatorUseCase()
    private var rotateAnimator: ObjectAnimator? = null

    constructor(
        mContext: Context,
        appInfo: AppInfo,
        onConfirmClick: () -> Unit
    ) : super(
        mContext,
        width = (ScreenUtil.getScreenWidth(mContext) * 0.8f).roundToInt(),
        gravity = Gravity.CENTER
    ) {
        this.appInfo = appInfo
        this.onConfirmClick = onConfirmClick
    }

    override fun initView() {
        super.initView()

        mBinding.tvTitle.text = ResUtil.getString(appInfo.nameRes)
        mBinding.ivApp.setImageResource(appInfo.iconRes)
        // The returned animator is kept so that dismiss can cancel it.
        rotateAnimator = createAnimator.invoke(mBinding.ivLoading)

        // dismiss runs first, so the animator is cancelled before onConfirmClick runs.
        mBinding.tvConfirm.setOnClickListener {
            dismiss()
            onConfirmClick()
        }
    }

    /**
     * Holds the resource ids of the app name string and the app icon image.
     */
    data class AppInfo(
        val nameRes: Int,
        val iconRes: Int,
    )


    //同步失败
    fun showFailed() {
        /**
         * In the failure state the progress text is hidden and the failure icon is shown, with the
         * network error message in the fail color.
         */
        mBinding.run {

            ivApp.isVisible = false
            ivLoading.isVisible = false
            tvConfirm.isVisible = true

            ivUpdateFail.isVisible = true
            tvDesc.text = context.getString(R.string.sync_net_error)
            tvDesc.setTextColor(context.getColor(R.color.fail))
            tvProgress.isVisible = false
        }

    }

    //同步成功
    fun showSucceed(success: Int, total: Int) {

        // Unlike showFailed, tvProgress keeps its visibility, and its text becomes the success
        // count over the total.
        mBinding.run {

            ivApp.isVisible = false
            ivLoading.isVisible = false
            tvConfirm.isVisible = true

            ivUpdateSucceed.isVisible = true

            tvDesc.text = context.getString(R.string.sync_finish)
            tvDesc.setTextColor(context.getColor(R.color.succeed))
            tvProgress.text =
                context.getString(
                    R.string.sync_count_status, success, total
                )

        }

    }

    fun updateProgress(current: Int, total: Int) {
        // The two numbers are joined with a slash rather than through a string resource, so
        // current 3 and total 10 give 3/10.
        mBinding.tvProgress.text = "$current/$total"
    }
}
