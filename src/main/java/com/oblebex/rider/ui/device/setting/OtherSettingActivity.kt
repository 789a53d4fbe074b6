/*
 * Hosts the other-settings screen for a device. initViewModel shows a loading dialog, then puts an
 * M5 settings fragment into the container if the global view model reports an M5 type. Otherwise
 * it shows an unknown-code toast and closes. Back presses from the toolbar and from the system
 * both go through the dispatcher, and its callback sets RESULT_OK before finishing.
 */
package com.oblebex.rider.ui.device.setting

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ActivityDeviceOtherSettingBinding
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.ui.device.base.AbsDeviceActivity
import com.oblebex.rider.utils.ToastUtil

/**
 * 设备其他设置页面，按设备类型加载对应的设置 Fragment。
 */
class OtherSettingActivity : AbsDeviceActivity<ActivityDeviceOtherSettingBinding>() {
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.toolbar.setOnBackIconClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun initViewModel() {
        super.initViewModel()
        showLoadingDialog()
        // Only the M5 type maps to a fragment, so any other type gives null and the activity
        // closes.
        val fragment = when {
            globalViewModel.isM5Type -> M5SettingFragment()
            else -> null
        }

        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        } else {
            ToastUtil.showShortFail(getString(BaseR.string.code_unknown))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
