/*
 * Shows app information for the signed-in user and hosts the account actions: log viewer, version
 * check, privacy policy, logout and account deletion. An update manager, chosen by
 * Constant.isGlobal, is given a kill-app callback and then checked once at start with a red-tip
 * hint; tapping the version row checks again and asks to show the latest version. Logout and
 * deletion both open a confirm dialog, then a loading dialog that each outcome callback dismisses.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityAboutAppBinding
import com.oblebex.rider.entity.event.KillAppEvent
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.LogSelectDialog
import com.oblebex.rider.update.AppUpdateManagerFactory
import com.oblebex.rider.update.IAppUpdateManager
import com.oblebex.rider.utils.Constant
import com.alderia.andbase.post
import kotlinx.coroutines.launch

class AboutAppActivity: BaseBindingActivity<ActivityAboutAppBinding>() {

    companion object {
        private const val TAG = "AboutAppActivity"
    }

    /**
     * Application-scoped view models fetched lazily; the !! throws if the lookup returns null.
     */
    private val userModel: UserViewModel by lazy {
        obtainApplicationScopeViewModel(UserViewModel::class.java)!!
    }

    private val mGlobalViewModel: GlobalViewModel by lazy {
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

    private val mAppUpdateManager: IAppUpdateManager = AppUpdateManagerFactory.createAppUpdateManager(Constant.isGlobal)

    private fun checkAppUpdate(isRedTip : Boolean, isShowLastVersion : Boolean) {
        // Runs in lifecycleScope, so the check is cancelled when the activity is destroyed; the
        // callback only reveals the new-version badge.
        lifecycleScope.launch {
            mAppUpdateManager.checkUpdate(mActivity, isRedTip, isShowLastVersion) {
                mBinding.newVersionNotice.visible()
            }
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        userModel.userInfo.value?.apply {
            // An empty or null loginName leaves tvUserId unchanged, because return@apply exits
            // before the assignment.
            mBinding.tvUserId.text = loginName?.takeIf { it.isNotEmpty() }?: return@apply
        }


        mBinding.llLog.setOnClickListener(debounce(500L) {
            LogSelectDialog(this).show()
        })

        // Read from the installed package info of this app.
        mBinding.tvVersion.text = packageManager.getPackageInfo(packageName, 0).versionName

        mBinding.toolbar.setOnBackIconClickListener {
            finish()
        }

        mBinding.llVersion.setOnClickListener(debounce(500L) {
            checkAppUpdate(isRedTip = false, isShowLastVersion = true)
        })

        mBinding.llPrivacyPolicy.setOnClickListener(debounce(500L) {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        })

        mBinding.unlogin.setOnClickListener(debounce(500L) {
            ActionTipDialog(
                this,
                getString(R.string.about_app_logout),
                null,
                cancelListener = {},
                confirmListener = {
                    LoadingDialog.show(this).apply {
                        // The first callback also clears app-wide login state through
                        // mGlobalViewModel.logout(); the second only closes the loading dialog.
                        userModel.logout(
                            this@AboutAppActivity,
                            {
                                dismiss()
                                mGlobalViewModel.logout()
                            },
                            {
                            dismiss()
                        })
                    }
                }).show()

        })

        mBinding.llDeleteAccount.setOnClickListener(debounce(500L) {
            ActionTipDialog(
                this,
                getString(R.string.about_app_delete_account),
                null,
                cancelListener = {},
                confirmListener = {
                    LoadingDialog.show(this).apply {
                        // Same two-callback shape as logout: both close the loading dialog, and
                        // only the first also runs mGlobalViewModel.logout().
                        userModel.deleteAccount(
                            this@AboutAppActivity,
                            {
                                dismiss()
                                mGlobalViewModel.logout()
                            },
                            {
                                dismiss()
                            })
                    }
                }).show()
        })

        // init runs before the first checkUpdate and receives killApp as the callback it may
        // invoke.
        mAppUpdateManager.init(this) {
            killApp()
        }
        checkAppUpdate(isRedTip = true, isShowLastVersion = false)
    }

    private fun killApp() {
        post(KillAppEvent())
        finish()
    }
}
