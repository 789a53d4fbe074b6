/*
 * Loads the saved unit type, FTP and max heart rate into GlobalValue, then decides whether a
 * privacy consent step is needed before startup continues. Global builds and users who already
 * agreed go straight to checkLoginStatus. Everyone else sees PrivacyPolicyDialog first.
 * checkLoginStatus sets up the map, crash and TalkingData components, then routes to the main
 * screen when a stored token exists, or to login otherwise. The splash finishes on every path,
 * including a refusal.
 */
package com.oblebex.rider.ui.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.crash.CrashManagerFactory
import com.oblebex.rider.databinding.ActivitySplashBinding
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.ui.dialog.PrivacyPolicyDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.SharedPrefUtils
import com.tendcloud.tenddata.TalkingDataSDK

import com.alibaba.android.arouter.launcher.ARouter
import com.oblebex.rider.base.LaunchConfig

@Route(path = "/splash/activity")
class SplashActivity : BaseBindingActivity<ActivitySplashBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate so the mode is already set before any base-class creation
        // code runs.
        LaunchConfig.getInstance().setMode(2)
        super.onCreate(savedInstanceState)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // When nothing is saved the defaults apply: unit type 0, FTP 150f and MHR 180. Each cast
        // assumes the stored value has the same type as its default.
        val isKilaValue = SharedPrefUtils.getSharedData(this, Constant.UNIT_TYPE, 0) as Int
        GlobalValue.unitType = isKilaValue
        GlobalValue.FTP = SharedPrefUtils.getSharedData(this, Constant.FTP, 150f) as Float
        GlobalValue.MHR = SharedPrefUtils.getSharedData(this, Constant.MHR, 180) as Int
        if (Constant.isGlobal) {
            checkLoginStatus()
            return
        }
        val isAgreePrivacy = SharedPrefUtils.getSharedData(this, Constant.AGREE_PRIVACY_POLICY, false) as Boolean
        if (isAgreePrivacy) {
            checkLoginStatus()
            return
        }
        // Agreement is saved before continuing, so the dialog returns only until the user first
        // agrees. Refusing closes the splash without setting up any components.
        PrivacyPolicyDialog(this, onAgreeButtonClick = {
            SharedPrefUtils.putSharedData(this, Constant.AGREE_PRIVACY_POLICY, true)
            checkLoginStatus()
        }, onDisagreeButtonClick = {
            finish()
        }).show()
    }

    private fun checkLoginStatus() {
        // Map, crash and analytics setup only ever happens here, which is after consent or on
        // global builds.
        val mapManager = MapManagerFactory.createMapManger(Constant.isGlobal)
        mapManager.init(application)


        val crashManager = CrashManagerFactory.createCrashManger(Constant.isGlobal)
        crashManager.init(application, false)

        TalkingDataSDK.startA(this)

        // With the empty default, a missing token takes the login branch. Any non-empty token
        // marks the user as logged in, with no further check here.
        val token = (SharedPrefUtils.getSharedData(this, Constant.TOKEN, "")).toString()
        if (token.isNotEmpty()) {
            GlobalValue.run {
                userToken = token
                isLogin = true
            }
            ARouter.getInstance().build("/main/activity")
                .navigation()
            finish()
        } else {
            showLoginPage()
        }
    }

    private fun showLoginPage() {
        ARouter.getInstance().build("/login/activity")
            .navigation()
        finish()
    }

    override fun initViewModel() {

    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun adaptScreen(): Boolean {
        return false
    }

    override fun isBlackBg(): Boolean {
        return true
    }

}
