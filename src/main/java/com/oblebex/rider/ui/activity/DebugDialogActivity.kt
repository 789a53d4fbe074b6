/*
 * Provides a debug screen whose buttons open the app's dialogs and toasts with fixed sample data,
 * so their appearance and flows can be checked by hand. The progress-style dialogs are driven by
 * mockUpgrade or startUpdate, coroutines in lifecycleScope that push progress values and then a
 * final result. The success checkbox decides whether mockUpgrade ends in the success or the
 * failure state. The first button builds a BaseCommonDialog piece by piece from the checkboxes and
 * text fields.
 */
package com.oblebex.rider.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityDialogDebugBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.success
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.EphemerisUpdateDialog
import com.oblebex.rider.ui.dialog.FirmwareUpgradeDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.NoteSendDialog
import com.oblebex.rider.ui.dialog.PrivacyPolicyDialog
import com.oblebex.rider.ui.dialog.RecoverySlopDialog
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebugDialogActivity : BaseBindingActivity<ActivityDialogDebugBinding>() {

    private val adapter = MultiTypeAdapter()

    /**
     * Waits 200 ms, then runs ten steps that wait 500 + 10·i ms and report 10 + 10·i, so 10 after
     * 500 ms up to 100 after 590 ms. It ends with a final 200 ms wait and then finish, about 5.85
     * s after the call. Because it uses lifecycleScope, the run is cancelled if the activity is
     * destroyed.
     */
    private fun mockUpgrade(progress: (Int) -> Unit, finish: (Boolean) -> Unit) {
        lifecycleScope.launch {
            delay(200)
            repeat(10) {
                delay(500L + it * 10)
                progress(10 + it * 10)
            }
            delay(200)
            // The result is read only at the end, so toggling the checkbox during the run still
            // changes the outcome.
            finish(mBinding.success.isChecked)
        }
    }

    private fun startEphemerics() {
        // Declared as a nullable var before the lambdas so they can capture it and see the dialog
        // assigned below; the safe calls cover the case where it is still null.
        var dialog: EphemerisUpdateDialog? = null
        val progress: (Int) -> Unit = {
            dialog?.updateProgress(it)
        }
        val finish: (Boolean) -> Unit = {
            if (it) dialog?.updateSucceed(GetGNSSInfoResp(true, "", null, 0, 0, false, ""))
            else dialog?.updateFail()
        }
        dialog = EphemerisUpdateDialog(this, "2024.10.13", {
            // The simulated download starts only when the dialog's callback passes true.
            if (it) mockUpgrade(progress, finish)
        }, {})
        dialog.show()
    }

    private fun startFirmwareUpdate() {
        // Same capture pattern as startEphemerics: the lambdas reach the dialog through this
        // nullable var, which is assigned afterwards.
        var dialog: FirmwareUpgradeDialog? = null
        val progress: (Int) -> Unit = { progress ->
            dialog?.setProgress(progress)
        }
        val finish: (Boolean) -> Unit = {
            if (it) dialog?.upgradeSuccess() else dialog?.updateError(null)
        }
        dialog = FirmwareUpgradeDialog(this, "1.2.1", "1.1.0", "1.码表优化爬升算法\n2.优化弱信号下里程数据", false,
            {}
        ) {
            // This trailing callback always starts the simulated upgrade, unlike the ephemeris
            // flow.
            mockUpgrade(progress, finish)
        }

        dialog.show()
    }

    private fun startNoteSend() {
        // Created before the lambdas, so a plain val is enough.
        val dialog = NoteSendDialog(this)
        dialog.show()
        dialog.icon("note_update_animation.json")
        mockUpgrade(progress = {
            dialog.updateProgress(it)
        }, finish = {
            if (it) dialog.updateSucceed(
            ) else dialog.updateFail()
        })
    }

    private fun startUpdate(dialog: BaseCommonDialog) {
        lifecycleScope.launch {
            // Shows 10 at once, and the loop's first step reports 10 again before going on to 100.
            dialog.icon("note_update_animation.json").progress(10)
            repeat(10) {
                delay(500L + it * 10)
                dialog.progress(10 + it * 10)
            }
            delay(200)
            // Turns the same dialog into its success state: the secondary button is cleared and
            // the confirm button becomes the only way to dismiss it.
            dialog.success("升级成功")
                .negativeBtn(null)
                .positiveBtn(R.string.btn_confirm) { _, _ ->
                    dialog.dismiss()
                }
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.button.setOnClickListener {
            // Each part appears only if its checkbox is ticked. When both icon boxes are ticked,
            // the Lottie icon is applied second.
            val dialog = BaseCommonDialog(this, true)
                .autoDismiss(false)

            if (mBinding.icon.isChecked)
                dialog.icon(R.drawable.send_icon)
            if (mBinding.iconLottie.isChecked)
                dialog.icon("note_update_animation.json")
            if (mBinding.title.isChecked)
                dialog.title(mBinding.etTitle.text.toString())
            if (mBinding.subTitle.isChecked)
                dialog.subTitle(mBinding.etSubTitle.text.toString())
            if (mBinding.content.isChecked)
                dialog.content(mBinding.etContent.text.toString())
            if (mBinding.negativeBtn.isChecked)
                // Dismisses explicitly, because the dialog was built with autoDismiss(false).
                dialog.negativeBtn("次要操作") { _, _ ->
                    dialog.dismiss()
                }
            if (mBinding.positiveBtn.isChecked)
                dialog.positiveBtn(R.string.upgrade) { _, _ ->
                    // The update is launched and the dialog stays open; the confirm button dismisses it.
                    startUpdate(dialog)
                }

            dialog.show()
        }
        // From here on, unlike the first button, each click handler is wrapped in debounce(500L).
        mBinding.firmwareUpdate.setOnClickListener(
            debounce(500L) {
                startFirmwareUpdate()
            }
        )
        mBinding.ephemerics.setOnClickListener(
            debounce(500L) {
                startEphemerics()
            }
        )
        mBinding.noteSend.setOnClickListener(
            debounce(500L) {
                startNoteSend()
            }
        )
        mBinding.recovery.setOnClickListener(
            debounce(500L) {
                RecoverySlopDialog(
                    this,
                    {}
                ).show()
            }
        )
        mBinding.privacy.setOnClickListener(
            debounce(500L) {
                PrivacyPolicyDialog(
                    this,
                    {},
                    {}
                ).show()
            }
        )
        mBinding.loading.setOnClickListener(
            debounce(500L) {
                LoadingDialog(this, true, "解析中...").show()
            }
        )
        mBinding.toastSuccess.setOnClickListener(
            debounce(500L) {
                ToastUtil.showShortSucceed("成功提示")
            }
        )
        mBinding.toastWarning.setOnClickListener(
            debounce(500L) {
                ToastUtil.showShortWarning("警示提示")
            }
        )
        mBinding.toastError.setOnClickListener(
            debounce(500L) {
                ToastUtil.showShortFail("错误提示")
            }
        )

        mBinding.toastLoading.setOnClickListener(
            debounce(500L) {
                ToastUtil.showShortLoading("加载提示..")
            }
        )

        mBinding.upgrading.setOnClickListener(
            debounce(500L) {
                // Shows a title and a single positive button with false as its second argument,
                // and attaches no click handler.
                BaseCommonDialog(this, true)
                    .title("升级弹窗")
                    .positiveBtn("升级中", false)
                    .show()
            }
        )
    }

}
