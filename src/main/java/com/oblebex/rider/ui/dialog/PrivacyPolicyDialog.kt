/*
 * Shows a consent dialog at 80% of screen width whose body text holds two recolored, un-underlined
 * tappable phrases that open the user agreement and privacy policy screens through ARouter paths.
 * The agree and disagree buttons each dismiss the dialog and then pass an empty string to their
 * own consumer, with taps throttled by a 500 ms debounce.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.util.Consumer
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogPrivacyPolicyBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.ScreenUtil
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.math.roundToInt

class PrivacyPolicyDialog(private val context: Context, private val onAgreeButtonClick: Consumer<String>, private val onDisagreeButtonClick: Consumer<String>) : BaseDialog<DialogPrivacyPolicyBinding>(context, width = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt()) {
    override fun initView() {
        mBinding.tvOk.setOnClickListener(debounce<View>(500) {
            this.dismiss()
            onAgreeButtonClick.accept("")
        })

        mBinding.tvCancel.setOnClickListener(debounce<View>(500) {
            this.dismiss()
            onDisagreeButtonClick.accept("")
        })

        mBinding.tvPrivacyContent.setOnClickListener(debounce<View>(500) { })

        val string = SpannableString("欢迎使用,在使用我们的产品或服务前请认真阅读《用户协议》和《隐私政策》,您需要同意并接受全部条款后方可开始我们的服务。")
        var clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/userAgreement/activity").navigation()
            }

            // Overriding without calling super drops the default link color and underline, so the
            // color comes only from the ForegroundColorSpan set next.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        // The span covers the six characters of the bracketed phrase, brackets included; the
        // phrase must stay in the text above, since a -1 index would make setSpan throw.
        var index1 = string.indexOf("《用户协议》")
        string.setSpan(clickableSpan, index1, index1 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(ResUtil.getColor(R.color.text_btn)), index1, index1 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The same variable is reused for the second span; the first object stays attached to its
        // own range.
        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/privacyPolicy/activity").navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        index1 = string.indexOf("《隐私政策》")
        string.setSpan(clickableSpan, index1, index1 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        string.setSpan(ForegroundColorSpan(ResUtil.getColor(R.color.text_btn)), index1, index1 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mBinding.tvPrivacyContent.text = string
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        mBinding.tvPrivacyContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
