/*
 * Builds a two-button tip dialog on BaseCommonDialog, all set up during construction: an optional
 * title and subtitle, then cancel and confirm buttons whose labels default to string resources.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R

class ActionTipDialog(
    context: Context,
    titleText: String?,
    subTitleText: String?,
    leftBtnContent: String = ResUtil.getString(R.string.btn_cancel),
    rightBtnContent: String = ResUtil.getString(R.string.btn_confirm),
    private val cancelListener: Consumer<String>? = null,
    private val confirmListener: Consumer<String>? = null,
) : BaseCommonDialog(
    context,
) {

    init {
        titleText?.also{
            title(it)
        }
        // An empty subtitle is skipped just like null, while the title is set whenever it is
        // non-null.
        subTitleText?.takeIf {
            it.isNotEmpty()
        }?.also {
            subTitle(it)
        }
        // Each button passes an empty string to its optional Consumer, and a null listener leaves
        // the click with no callback.
        negativeBtn(leftBtnContent) { _, _ ->
            cancelListener?.accept("")
        }
        positiveBtn(rightBtnContent) { _, _ ->
            confirmListener?.accept("")
        }
    }

}
