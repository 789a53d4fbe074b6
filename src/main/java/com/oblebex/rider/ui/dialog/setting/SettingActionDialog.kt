/*
 * Provides a full-width, non-cancelable settings dialog at the bottom of the screen. A subclass
 * supplies the body through its own ViewBinding and the confirm action as a suspend function.
 * initView inflates the body into contentContainer and wires the close and confirm buttons.
 * Confirm runs onBtnConfirmClicked in the given scope while a spinner replaces the confirm text,
 * then dismisses on success or reports the failure and restores the button. While that job is
 * active, both buttons ignore taps, so the dialog cannot be closed mid-action.
 */
package com.oblebex.rider.ui.dialog.setting

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogDeviceSettingContainerBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.ViewBindingUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class SettingActionDialog<VB : ViewBinding>(context: Context, private val scope: CoroutineScope) :
    BaseDialog<DialogDeviceSettingContainerBinding>(
        context,
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        gravity = Gravity.BOTTOM,
        cancelable = false
    ) {

    /**
     * Set in initView, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var contentBinding: VB

    /**
     * Holds the latest confirm coroutine, which the click handlers check before acting.
     */
    private var confirmJob: Job? = null

    private fun inflateContentBinding(): VB {
        // Calls the static inflate(LayoutInflater, ViewGroup, Boolean) of the binding class that
        // ViewBindingUtil resolves; passing true attaches the new view to contentContainer.
        return ViewBindingUtil.inflateBindingWith(this, SettingActionDialog::class.java) { clazz -> clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(
            null,
            layoutInflater,
            mBinding.contentContainer,
            true
        ) as VB }
    }

    fun startLoading() {
        mBinding.tvConfirm.visibleGone()
        mBinding.ivLoading.visible()
        val loadingAnim = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // -1 is Animation.INFINITE, so the icon turns once every 1000 ms at constant speed
            // until stopLoading clears the animation.
            repeatCount = -1
            duration = 1000
            interpolator = LinearInterpolator()
        }
        mBinding.ivLoading.animation = loadingAnim
    }

    fun stopLoading() {
        mBinding.tvConfirm.visible()
        mBinding.ivLoading.visibleGone()
        mBinding.ivLoading.clearAnimation()
    }

    /**
     * Restores the confirm text and stops the spin before closing, including when a successful
     * confirm job dismisses.
     */
    override fun dismiss() {
        stopLoading()
        super.dismiss()
    }

    override fun initView() {
        super.initView()
        contentBinding = inflateContentBinding()

        val onCloseClick = debounce(500L) { _: View ->
            if (confirmJob?.isActive == true) return@debounce
            dismiss()
        }
        mBinding.ivClose.setOnClickListener { onCloseClick(it) }
        val onConfirmClick = debounce(500L) { _: View ->
            if (confirmJob?.isActive == true) return@debounce
            confirmJob = scope.launch {
                startLoading()
                // On success the dialog closes; on any exception it stays open, the subclass hook
                // runs first, then the button returns and the set_failed toast appears.
                runCatching { onBtnConfirmClicked() }.onSuccess {
                    dismiss()
                }.onFailure {
                    onBtnConfirmFailed(it)
                    stopLoading()
                    ToastUtil.showShortFail(ResUtil.getString(R.string.set_failed))
                }
            }
        }
        mBinding.btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    open fun onBtnConfirmFailed(throwable: Throwable) {
        throwable.printStackTrace()
        LogHelper.logd(javaClass.simpleName, "onBtnConfirmFailed ${throwable.message}")
    }

    abstract suspend fun onBtnConfirmClicked()

}
