/*
 * A reusable dialog that can show an icon (a drawable or a Lottie file), a title, a subtitle,
 * content text, a "no prompts" toggle, up to two buttons and a progress bar. Each builder method
 * writes into the single `config` object and returns the dialog for chaining. If the dialog is
 * already showing, the builder also runs the matching `update*Internal` method. `initView` runs
 * all of them, so settings made before showing take effect then. Button and title positions are
 * changed at runtime by rewriting `ConstraintSet` connections on the root layout. Setting progress
 * hides the buttons, and setting a button clears progress.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintSet
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.lib_sdk_base.databinding.DialogBaseCommonBinding
import com.oblebex.rider.model.Icon
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.widget.RTextView
import kotlin.math.roundToInt

/**
 * 基础对话框
 */
open class BaseCommonDialog(
    context: Context,
    canceledOnTouchOutside: Boolean = false,
    width: Int = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt()
) : BaseDialog<DialogBaseCommonBinding>(context, width = width, canceledOnTouchOutside = canceledOnTouchOutside) {
    /**
     * Builds a dialog with the constructor defaults: 80% of the screen width, and touching outside
     * does not cancel it.
     */
    companion object {
        fun create(context: Context): BaseCommonDialog {
            return BaseCommonDialog(context)
        }
    }

    /**
     * Holds all display state, so the `update*Internal` methods can rebuild the views from it at
     * any time, whether before or after the dialog is shown.
     */
    class Config(val context: Context) {
        /**
         * The icon size defaults to 48dp. Both `icon` overloads overwrite the width and height
         * together with the icon.
         */
        var iconWidth = 48.dp(context)
        var iconHeight = 48.dp(context)
        var icon: Icon? = null
        var titleText: String? = null
        @StyleRes
        var subTitleStyle: Int? = null
        var subTitleText: String? = null
        var content: String? = null
        var negativeBtnText: String? = null
        var negativeBtnClickListener: ((BaseCommonDialog, View) -> Unit)? = null
        var positiveBtnText: String? = null
        var positiveBtnClickListener: ((BaseCommonDialog, View) -> Unit)? = null
        var showNoPrompts: Boolean = false
        var onNoPromptsCheckedChanged: ((BaseCommonDialog, Boolean) -> Unit)? = null
        /**
         * Starts as the value given to `setNoPromptsVisible` and is then flipped by each click on
         * the toggle.
         */
        var noPromptsChecked: Boolean = false
        /**
         * When true, a button click dismisses the dialog before calling that button's listener.
         */
        var autoDismiss: Boolean = true
        var positiveBtnEnable = true
        var negativeBtnEnable = true

        /** Current progress; no progress is shown while it is null. */
        var progress: Int? = null
        /**
         * Only null counts as "no progress". A progress of 0 still shows the progress bar and
         * hides the buttons.
         */
        val showProgress: Boolean get() = progress != null

        /** icon资源 */
        fun icon(@DrawableRes iconRes: Int, width: Int, height: Int): Config {
            this.icon = Icon.DrawableIcon(iconRes)
            this.iconWidth = width
            this.iconHeight = height
            return this
        }

        /** icon lottie动画 */
        fun icon(lottieFile: String, width: Int, height: Int): Config {
            this.icon = Icon.LottieIcon(lottieFile)
            this.iconWidth = width
            this.iconHeight = height
            return this
        }

        /**
         * Reflects only whether an icon is configured, not whether a Lottie composition has
         * loaded. The title uses it to choose its top anchor.
         */
        val iconVisible: Boolean get() = icon != null
        /**
         * Converted from dp on every read. With both buttons shown, each button is offset by this
         * much from the central guideline.
         */
        val btnGuidelineMargin get() = ScreenUtil.dp2px(context, 7f)
        val titleIconMargin get() = ScreenUtil.dp2px(context, 12f)
    }

    val config = Config(context)

    /**
     * Applies the whole config at once, which is why builder calls made before `show` only need to
     * store values. Buttons are refreshed before progress so the progress state decides their
     * final visibility.
     */
    override fun initView() {
        updateIconInternal()
        updateTitleInternal()
        updateSubTitleInternal()
        updateContentInternal()
        updateNoPromptsInternal()
        updateBtnInternal()
        updateProgressInternal()
        // `updateIconInternal` sets a Lottie animation without changing visibility. The swap to
        // the Lottie view happens here, once the composition has loaded.
        mBinding.iconLottie.addLottieOnCompositionLoadedListener {
            // lottie回调时显示lottie，隐藏图片
            mBinding.iconLottie.visible()
            mBinding.ivIcon.inVisible()
        }
    }

    /** 是否自动dismiss [def=true] */
    fun autoDismiss(autoDismiss: Boolean): BaseCommonDialog {
        this.config.autoDismiss = autoDismiss
        return this
    }

    /** 图标 */
    fun icon(
        @DrawableRes iconRes: Int,
        iconWidth: Int = 48.dp(context),
        iconHeight: Int = 48.dp(context)
    ): BaseCommonDialog {
        config.icon(iconRes, iconWidth, iconHeight)
        // While the dialog is not showing, only the config changes, and `initView` applies it
        // later.
        if (isShowing) {
            updateIconInternal()
        }
        return this
    }

    /** icon lottie动画 */
    fun icon(
        lottieFile: String,
        iconWidth: Int = 48.dp(context),
        iconHeight: Int = 48.dp(context)
    ): BaseCommonDialog {
        config.icon(lottieFile, iconWidth, iconHeight)
        if (isShowing) {
            updateIconInternal()
        }
        return this
    }

    /** 标题 */
    fun title(title: String): BaseCommonDialog {
        this.config.titleText = title
        if (isShowing) {
            updateTitleInternal()
        }
        return this
    }

    /**
     * 副标题
     * 默认style为[R.style.BaseCommonDialog_SubTitle]
     */
    fun subTitle(
        subTitle: String,
        @StyleRes style: Int = R.style.BaseCommonDialog_SubTitle
    ): BaseCommonDialog {
        // The style is stored alongside the text and reapplied on every subtitle update.
        this.config.subTitleStyle = style
        this.config.subTitleText = subTitle
        if (isShowing) {
            updateSubTitleInternal()
        }
        return this
    }

    /** 内容 */
    fun content(content: String): BaseCommonDialog {
        this.config.content = content
        if (isShowing) {
            updateContentInternal()
        }
        return this
    }

    /** 左按钮 */
    fun negativeBtn(
        btnText: String?,
        enable: Boolean = true,
        listener: ((BaseCommonDialog, View) -> Unit)? = null
    ): BaseCommonDialog {
        // Setting a button clears any progress, so the buttons become visible again instead of
        // staying hidden behind the progress bar.
        this.config.progress = null
        this.config.negativeBtnEnable = enable
        this.config.negativeBtnText = btnText
        this.config.negativeBtnClickListener = listener
        if (isShowing) {
            updateBtnInternal()
            updateProgressInternal()
        }
        return this
    }

    /** 右按钮 */
    fun positiveBtn(
        btnText: String?,
        enable: Boolean = true,
        listener: ((BaseCommonDialog, View) -> Unit)? = null
    ): BaseCommonDialog {
        this.config.progress = null
        this.config.positiveBtnEnable = enable
        this.config.positiveBtnText = btnText
        this.config.positiveBtnClickListener = listener
        if (isShowing) {
            updateBtnInternal()
            updateProgressInternal()
        }
        return this
    }

    /** 进度 */
    fun progress(progress: Int? = null): BaseCommonDialog {
        // A non-null value hides the visible buttons (they become invisible and keep their space)
        // and shows the progress group. Passing null reverses this.
        this.config.progress = progress
        if (isShowing) {
            updateBtnInternal()
            updateProgressInternal()
        }
        return this
    }

    /**
     * 不再提醒
     *
     * [visible] 是否显示
     * [checked] 是否选中
     * [onCheckedChanged] 当选择发生改变时调用
     */
    fun setNoPromptsVisible(
        visible: Boolean,
        checked: Boolean = false,
        onCheckedChanged: ((BaseCommonDialog, Boolean) -> Unit)? = null
    ):
            BaseCommonDialog {
        // Calling this again replaces the previous checked state and callback.
        this.config.showNoPrompts = visible
        this.config.noPromptsChecked = checked
        this.config.onNoPromptsCheckedChanged = onCheckedChanged
        if (isShowing) {
            updateNoPromptsInternal()
        }
        return this
    }

    /**
     * A non-null value shows the view and runs `action`, while null removes the view from layout.
     * An empty string is not null, so it still shows the view.
     */
    private fun <V : View, T : Any> V.visibleIfNotNull(t: T?, action: V.(T) -> Unit) {
        if (t != null) {
            visible()
            action(this, t)
        } else {
            visibleGone()
        }
    }

    // region ##### internal function ...
    private fun connect(view: View, startSide: Int, target: Int, endSide: Int, margin: Int = 0) {
        /** 重新设置约束 */
        val constraint = ConstraintSet()
        // Cloning the current root constraints first keeps every other connection. `applyTo` then
        // writes the full set back with only this one connection changed.
        constraint.clone(mBinding.root)
        constraint.connect(view.id, startSide, target, endSide, margin)
        constraint.applyTo(mBinding.root)
    }

    /** 按钮展示逻辑 */
    private fun refresh(view: RTextView, isPositive: Boolean) {
        /** 是否含有右按钮 */
        val holdRightBtn = !config.positiveBtnText.isNullOrEmpty()
        /** 是否含有左按钮 */
        val holdLeftBtn = !config.negativeBtnText.isNullOrEmpty()
        /** 当前按钮是否展示 */
        val btnVisible: Boolean
        /** 另一按钮是否展示 */
        val btnAnotherVisible: Boolean

        // Each call sees the button being refreshed and the other one from the opposite side,
        // because the placement depends on whether the other button is present.
        if (isPositive) {
            btnVisible = holdRightBtn
            btnAnotherVisible = holdLeftBtn
        } else {
            btnVisible = holdLeftBtn
            btnAnotherVisible = holdRightBtn
        }

        /** 若只展示一个按钮的情况下，按钮的定位 */
        if (btnVisible) {
            view.text = if (isPositive) config.positiveBtnText else config.negativeBtnText
            // Example: with positive "OK" and negative null, the positive start connects to the
            // parent start with margin 0. With both buttons present, it connects to the
            // guideline's end with `btnGuidelineMargin`, and the negative end connects to the
            // guideline's start.
            if (isPositive) {
                connect(
                    view,
                    ConstraintSet.START,
                    if (btnAnotherVisible) mBinding.guideline.id else ConstraintSet.PARENT_ID,
                    if (btnAnotherVisible) ConstraintSet.END else ConstraintSet.START,
                    if (btnAnotherVisible) config.btnGuidelineMargin else 0
                )
            } else {
                connect(
                    view,
                    ConstraintSet.END,
                    if (btnAnotherVisible) mBinding.guideline.id else ConstraintSet.PARENT_ID,
                    if (btnAnotherVisible) ConstraintSet.START else ConstraintSet.END,
                    if (btnAnotherVisible) config.btnGuidelineMargin else 0
                )
            }
            view.isEnabled = if (isPositive) config.positiveBtnEnable else config.negativeBtnEnable
            // An invisible button keeps its layout space while the progress group is shown.
            if (config.showProgress) {
                view.inVisible()
            } else {
                view.visible()
            }
        } else {
            view.visibleGone()
        }
        // Clicks within 500 ms of each other are passed through `debounce`. The listener reads
        // `config` at click time, so later button changes apply without rebinding.
        view.setOnClickListener(debounce(500L) { _: View ->
            if (config.autoDismiss) {
                dismiss()
            }
            if (isPositive) {
                config.positiveBtnClickListener?.invoke(this@BaseCommonDialog, view)
            } else {
                config.negativeBtnClickListener?.invoke(this@BaseCommonDialog, view)
            }
        })
    }

    /** 图标区域 */
    private fun updateIconInternal() {
        // A null icon falls to the last branch and hides both icon views.
        config.icon.let { icon ->
            if (icon is Icon.DrawableIcon) {
                mBinding.iconLottie.visibleGone()
                mBinding.ivIcon.visible()
                mBinding.ivIcon.setImageResource(icon.iconRes)
                // Writes the configured size into the existing layout params of the image view.
                mBinding.ivIcon.layoutParams.run {
                    width = config.iconWidth
                    height = config.iconHeight
                }
            } else if (icon is Icon.LottieIcon) {
                mBinding.iconLottie.setAnimation(icon.fileName)
                mBinding.iconLottie.layoutParams.run {
                    width = config.iconWidth
                    height = config.iconHeight
                }
            } else {
                mBinding.ivIcon.visibleGone()
                mBinding.iconLottie.visibleGone()
            }
        }
    }

    /** 标题区域 */
    private fun updateTitleInternal() {
        val iconVisible = config.iconVisible
        mBinding.tvTitle.visibleIfNotNull(config.titleText) {
            mBinding.tvTitle.text = it
        }
        // When an icon is configured, the title top attaches below `iconBarrier` with a 12dp
        // margin. Otherwise it attaches to the parent top with no margin.
        connect(
            mBinding.tvTitle,
            ConstraintSet.TOP,
            if (iconVisible) mBinding.iconBarrier.id else ConstraintSet.PARENT_ID,
            if (iconVisible) ConstraintSet.BOTTOM else ConstraintSet.TOP,
            if (iconVisible) config.titleIconMargin else 0
        )
    }

    /** 副标题区域 */
    private fun updateSubTitleInternal() {
        mBinding.tvSubtitle.run {
            // The style is applied before the text and visibility, so a later style change
            // reapplies the appearance to the current view.
            config.subTitleStyle?.run {
                setTextAppearance(this)
            }
            visibleIfNotNull(config.subTitleText) {
                mBinding.tvSubtitle.text = it
            }
        }
    }

    /** 内容区域 */
    private fun updateContentInternal() {
        // The whole `contentContainer` is shown or removed, while the text goes into `tvContent`
        // inside it.
        mBinding.contentContainer.visibleIfNotNull(config.content) {
            mBinding.tvContent.text = it
        }
    }

    /** 不再提醒 */
    private fun updateNoPromptsInternal() {
        // The click listener is replaced on every update, so only the latest callback is called.
        mBinding.tvNoPrompts.visible(config.showNoPrompts)
        mBinding.tvNoPrompts.isSelected = config.noPromptsChecked
        mBinding.tvNoPrompts.setOnClickListener(debounce(500L) { _: View ->
            val checked = !config.noPromptsChecked
            mBinding.tvNoPrompts.isSelected = checked
            config.noPromptsChecked = checked
            config.onNoPromptsCheckedChanged?.invoke(this@BaseCommonDialog, checked)
        })
    }

    /** 按钮区域 */
    private fun updateBtnInternal() {
        // The positive button is refreshed first and then the negative one. Each call reads both
        // button texts, so one call updates one button's placement against the other.
        refresh(mBinding.tvPositive, true)
        refresh(mBinding.tvNegative, false)
    }

    private fun updateProgressInternal() {
        config.progress?.let {
            // Example: a progress of 45 shows "45%" and sets the bar to 45. No clamping is done
            // here, so the value is used as given.
            val value = it.toInt()
            mBinding.tvProgress.text = "$value%"
            mBinding.progressBar.progress = value
        }
        // The group is removed from layout whenever progress is null, including after a button
        // setter clears it.
        mBinding.progressGroup.visibility = if (config.showProgress) View.VISIBLE else View.GONE
    }
    // endregion ##### internal function ...
}
