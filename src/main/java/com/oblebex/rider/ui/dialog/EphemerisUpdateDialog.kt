/*
 * Runs an ephemeris update dialog through three stages: a confirmation prompt, then progress, then
 * a result. The init block builds the prompt. Confirm switches the icon to an animation, sets
 * progress to 0 and reports true to confirmListener, while cancel dismisses and reports false. The
 * caller then calls updateProgress and finishes with updateSucceed or updateFail. Each of these
 * turns the dialog into a single-button result whose tap dismisses the dialog and hands
 * respListener the response, or null on failure.
 */
package com.oblebex.rider.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.content
import com.oblebex.rider.extensions.failed
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.extensions.success
import com.oblebex.rider.extensions.title
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import com.oblebex.rider.lib_sdk_base.R as BaseR

class EphemerisUpdateDialog(
    mContext: Context,
    desc: String? = null,
    private val confirmListener: Consumer<Boolean>,
    private val respListener: Consumer<GetGNSSInfoResp?>
) : BaseCommonDialog(mContext) {

    init {
        // Cancel calls dismiss() itself, while confirm leaves the dialog open so it can switch to
        // progress mode.
        this.icon(BaseR.drawable.ephemeris_icon)
            .title(R.string.ephemeris_update)
            .autoDismiss(false)
            .negativeBtn(
                textRes = BaseR.string.btn_cancel,
                onClickListener = { _, _ ->
                    dismiss()
                    confirmListener.accept(false)
                }
            )
            .positiveBtn(
                textRes = BaseR.string.btn_confirm,
                onClickListener = { _, _ ->
                    startUpdate()
                    confirmListener.accept(true)
                }
            )
        // The last-update subtitle is added only when desc is given, and because ResUtil.getString
        // can return null, no subtitle is set in that case.
        if (desc != null) {
            ResUtil.getString(R.string.unit_ephemeris_update_date_last, desc)?.let { subTitle(it) }
        }
    }

    private fun startUpdate() {
        // The icon changes to a JSON animation asset, and progress starts at 0 before any
        // updateProgress calls arrive.
        this.icon("ephemeris_update_animation.json")
        progress(0)
    }

    fun updateFail(code: String? = null) {
        failed(R.string.update_fail).singleConfirm(
            onClickListener = { _, _ ->
                dismiss()
                respListener.accept(null)
            }
        )
        // Code "75" also sets the content to the transfer_fail_ride message, while null and any
        // other code keep only the generic failure text.
        if (code == "75"){
            content(R.string.transfer_fail_ride)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(value: Int) {
        this.progress(value)
    }

    fun updateSucceed(resp: GetGNSSInfoResp) {
        success(R.string.update_succeed).singleConfirm(
            onClickListener = { _, _ ->
                dismiss()
                respListener.accept(resp)
            }
        )
    }
}
