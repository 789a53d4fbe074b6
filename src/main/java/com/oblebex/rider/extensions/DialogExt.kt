/*
 * Adds chainable extensions to BaseCommonDialog that resolve string resources through the dialog's
 * context and forward them to its String-based setters, returning the dialog so calls can be
 * chained. Composite helpers build on these: success and failed set an icon and a styled subtitle
 * and then call hideProgress. singleConfirm passes a null negative button and sets a confirm-text
 * positive button, and onDismiss adapts a lambda to the dialog's dismiss listener.
 */
package com.oblebex.rider.extensions

import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.ui.dialog.BaseCommonDialog

/**
 * Use string resource to set title
 */
fun BaseCommonDialog.title(@StringRes titleRes: Int): BaseCommonDialog {
    return this.title(context.getString(titleRes))
}

/**
 * Use string resource to set sub title
 */
fun BaseCommonDialog.subTitle(@StringRes textRes: Int): BaseCommonDialog {
    return this.subTitle(context.getString(textRes))
}

/**
 * Use string resource to set content
 */
fun BaseCommonDialog.content(@StringRes contentRes: Int): BaseCommonDialog {
    return this.content(context.getString(contentRes))
}

/**
 * Use string resource to set negative button
 */
fun BaseCommonDialog.negativeBtn(
    @StringRes textRes: Int,
    isDismissAfterClick: Boolean = true,
    onClickListener: ((BaseCommonDialog, View) -> Unit)? = null
): BaseCommonDialog {
    return this.negativeBtn(context.getString(textRes), isDismissAfterClick, onClickListener)
}

/**
 * Use string resource to set positive button
 */
fun BaseCommonDialog.positiveBtn(
    @StringRes textRes: Int,
    isDismissAfterClick: Boolean = true,
    onClickListener: ((BaseCommonDialog, View) -> Unit)? = null
): BaseCommonDialog {
    return this
        .positiveBtn(context.getString(textRes), isDismissAfterClick, onClickListener)
}

/**
 * Use positive button as single button which can be used only by click confirm button to dismiss
 */
fun BaseCommonDialog.singleConfirm(
    isDismissAfterClick: Boolean = true, onClickListener: ((BaseCommonDialog, View) -> Unit)? = null
): BaseCommonDialog {
    // The negative button gets null text first; the positive button then uses the shared
    // btn_confirm string with the caller's dismiss flag and listener.
    return this
        .negativeBtn(null)
        .positiveBtn(R.string.btn_confirm, isDismissAfterClick, onClickListener)
}

/**
 * Passes null to progress; success and failed call this as the last step of their chains.
 */
fun BaseCommonDialog.hideProgress(): BaseCommonDialog {
    return this
        .progress(null)
}

fun BaseCommonDialog.success(
    subTitle: String
): BaseCommonDialog {
    // The subtitle text is passed together with a style resource, so its appearance comes from
    // that style and not from the caller.
    return this
        .icon(R.drawable.icon_update_succeed)
        .subTitle(subTitle, R.style.BaseCommonDialog_SubTitle_Success)
        .hideProgress()
}

fun BaseCommonDialog.failed(
    subTitle: String
): BaseCommonDialog {
    return this
        .icon(R.drawable.icon_update_fail)
        .subTitle(subTitle, R.style.BaseCommonDialog_SubTitle_Failed)
        .hideProgress()
}

/**
 * Resource overload: resolves the text first, then runs the same chain as the String version.
 */
fun BaseCommonDialog.success(
    @StringRes subTitle: Int
): BaseCommonDialog {
    return success(context.getString(subTitle))
}

fun BaseCommonDialog.failed(
    @StringRes subTitle: Int
): BaseCommonDialog {
    return failed(context.getString(subTitle))
}

fun BaseCommonDialog.onDismiss(block: (DialogInterface?) -> Unit): BaseCommonDialog {
    // The listener's nullable DialogInterface is forwarded to block unchanged.
    this.setOnDismissListener {
        block(it)
    }
    return this
}
