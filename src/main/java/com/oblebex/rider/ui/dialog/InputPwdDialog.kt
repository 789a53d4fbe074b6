/*
 * Shows a full-height password prompt pinned to the bottom of the screen. A text watcher checks
 * every edit and enables Confirm only when the input has at least 8 characters. Pressing Confirm
 * switches the dialog into a loading state that blocks typing and spins an indicator, then calls
 * confirmClick with the dialog title and the entered text. The caller is expected to end that
 * state with hideLoading, and may call showErrorInfo to show a message. The spinner's animator is
 * kept in a field so that attach and detach events can pause and resume it.
 */
package com.oblebex.rider.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.KeyListener
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogInputPwdBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.utils.KeyboardHelper

class InputPwdDialog(
    context: Context,
    private val title: String,
    private val confirmClick: (type: String, value: String) -> Unit
) :
    BaseDialog<DialogInputPwdBinding>(
        context = context,
        height = ViewGroup.LayoutParams.MATCH_PARENT,
        layoutGravity = Gravity.BOTTOM
    ) {

    /**
     * False means the text is masked. The toggle handler changes inputType first and flips this
     * flag afterwards.
     */
    private var isPasswordVisible: Boolean = false
    /**
     * Not null only between startRotateAnimation and stopRotateAnimation.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Holds the field's own key listener so that hideLoading can restore it after showLoading set
     * it to null.
     */
    private var savedKeyListener: KeyListener? = null

    override fun initView() {
        mBinding.tvTitle.text = title

        // Pause the spinner while the dialog's views are off screen, and resume it when they return.
        mBinding.ivLoading.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                rotateAnimator?.resume()
            }

            override fun onViewDetachedFromWindow(v: View) {
                rotateAnimator?.pause()
            }
        })

        // The field starts empty, so Confirm starts disabled.
        enableView(mBinding.tvConfirm, false)

        // The key listener is captured here, before any loading state can clear it. Focus and the
        // keyboard are requested 100 ms after initView runs.
        mBinding.etInput.postDelayed({
            savedKeyListener = mBinding.etInput.keyListener

            mBinding.etInput.requestFocus()
            KeyboardHelper.showKeyboard(context, mBinding.etInput)
        }, 100)

        initEvent()
    }

    /**
     * Any edit hides the last error. Confirm is enabled only from 8 characters up: "abcdefg" (7
     * characters) leaves it disabled, and "abcdefgh" (8 characters) enables it.
     */
    private fun checkInput() {
        mBinding.tvError.visibleGone()
        val input = mBinding.etInput.text.toString()
        if (input.isNotEmpty()) {
            mBinding.ivDelete.visible()

            if (input.length >= 8) {
                enableView(mBinding.tvConfirm, true)
            } else {
                enableView(mBinding.tvConfirm, false)
            }
        } else {
            mBinding.ivDelete.visibleGone()
            enableView(mBinding.tvConfirm, false)
        }
    }

    /**
     * A disabled view is dimmed to 40% opacity and stops receiving clicks.
     */
    private fun enableView(view: View, isEnable: Boolean) {
        if (isEnable) {
            view.alpha = 1.0f
            view.isEnabled = true
        } else {
            view.alpha = 0.4f
            view.isEnabled = false
        }
    }

    private fun initEvent() {

        mBinding.ivBack.setOnClickListener(debounce(500L) {
            dismiss()
        })

        mBinding.tvConfirm.setOnClickListener(debounce(500L) {
            showLoading()

            // The dialog title is passed as the type argument.
            confirmClick(title, mBinding.etInput.text.toString())
        })

        mBinding.ivVisible.setOnClickListener(debounce(500L) {
            if (isPasswordVisible) {
                mBinding.ivVisible.setImageResource(R.drawable.ic_password_show)
                mBinding.etInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                mBinding.ivVisible.setImageResource(R.drawable.icon_input_pwd_visible)
                mBinding.etInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            isPasswordVisible = !isPasswordVisible

            // Puts the cursor back at the end of the text after the input type changes.
            mBinding.etInput.setSelection(mBinding.etInput.text.length)
        })

        mBinding.ivDelete.setOnClickListener(debounce(500L) {
            // Clearing the text fires afterTextChanged, so checkInput hides the delete icon and
            // disables Confirm.
            mBinding.etInput.setText("")
        })

        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Also runs for text set from code, such as the clear button.
            override fun afterTextChanged(s: Editable?) {
                checkInput()
            }
        })

    }

    /**
     * Removing the key listener blocks typing but keeps the entered text. Back and Confirm are
     * disabled so the dialog cannot be closed or submitted twice while loading.
     */
    private fun showLoading() {
        enableView(mBinding.ivBack, false)
        enableView(mBinding.tvConfirm, false)

        mBinding.etInput.keyListener = null
        mBinding.ivVisible.visibleGone()
        mBinding.ivDelete.visibleGone()

        mBinding.ivLoading.visible()

        startRotateAnimation(mBinding.ivLoading)
    }

    private fun startRotateAnimation(view: ImageView) {
        // The spinner makes one full turn every 1000 ms at a constant speed and repeats until
        // cancelled.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.duration = 1000
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        rotateAnimator = animator
    }

    /**
     * Resetting the rotation to 0 makes the next spin start from upright.
     */
    private fun stopRotateAnimation(view: ImageView) {
        rotateAnimator?.cancel()
        rotateAnimator = null
        view.rotation = 0f
    }

    fun hideLoading() {
        enableView(mBinding.ivBack, true)
        // Confirm is enabled directly, without calling checkInput.
        enableView(mBinding.tvConfirm, true)

        mBinding.etInput.keyListener = savedKeyListener
        mBinding.ivVisible.visible()
        mBinding.ivDelete.visible()

        mBinding.ivLoading.visibleGone()

        stopRotateAnimation(mBinding.ivLoading)
    }

    /**
     * The message stays visible until the next edit, because checkInput hides it.
     */
    fun showErrorInfo(error: String) {
        mBinding.tvError.text = error
        mBinding.tvError.visible()
    }
}
