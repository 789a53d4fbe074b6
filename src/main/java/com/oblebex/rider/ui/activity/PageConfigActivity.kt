/*
 * Lets the user page through four page-configuration screens, with an indicator row whose enabled
 * child marks the current page. On save, it writes PageConfigHelper.deviceConfigInfo to the BLE
 * device held in the global watch-device state. Saving first registers notify on that device once,
 * then sends the update through M1ViewModel. The activity then waits for updateSettingResult to
 * close the loading dialog, show a toast and finish on success. onDestroy unregisters notify for
 * the same device and removes the page callback.
 */
package com.oblebex.rider.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityPageConfigBinding
import com.oblebex.rider.entity.DeviceConfigInfo
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.M1ViewModel
import com.oblebex.rider.utils.PageConfigHelper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.RTextView

/**
 * 页面配置Activity
 */

class PageConfigActivity : BaseBindingActivity<ActivityPageConfigBinding>() {

    // 全局ViewModel
    private val mGlobalViewModel by lazy {
        // The !! throws if the application-scope GlobalViewModel is not available.
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

    // 设备ViewModel
    private val mDeviceViewModel by lazy {
        // This ViewModel is scoped to this activity, so its notify registration and save result
        // belong to this screen.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(M1ViewModel::class.java)
    }


    // 是否注册监听
    private var hasRegisteredNotify = false

    // 当前页面索引
    private var mCurrentPosition = 0

    // 监听页面切换
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.imgBack.setOnClickListener {
            finish()
        }
        // Indicator children are indexed by page position, so llIndicator needs an RTextView for
        // each of the adapter's four pages.
        mBinding.viewPager.adapter = PageConfigAdapter(this)

        // 默认第一个是选中的
        mBinding.llIndicator.getChildAt(0).let {
            (it as RTextView).isEnabled = true
        }

        // 页面默认选中第一个
        mBinding.viewPager.setCurrentItem(mCurrentPosition)
        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Moving from page 1 to page 3, for example, disables indicator child 1, stores 3 and
            // enables child 3. A callback for the page already marked, such as 0 after setup,
            // changes nothing.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // 如果索引不一样 则执行选中处理
                if (position != mCurrentPosition) {
                    // 取消选中先前
                    mBinding.llIndicator.getChildAt(mCurrentPosition).let {
                        (it as RTextView).isEnabled = false
                    }

                    // 选中当前的
                    mCurrentPosition = position
                    mBinding.llIndicator.getChildAt(mCurrentPosition).let {
                        (it as RTextView).isEnabled = true
                    }
                }
            }
        }
        mBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // 保存
        mBinding.btnSave.setOnClickListener {
            // With no watch device or no BleDevice, save does nothing and shows no loading dialog.
            mGlobalViewModel.mStopWatchDevice.value?.let {
                it.device?.let { bleDevice ->
                    showLoadingDialog()
                    updateDeviceSettingInfoWrapper(
                        PageConfigHelper.deviceConfigInfo,
                        bleDevice
                    )
                }
            }
        }
        // Closes the loading dialog opened on save. Success shows a toast and finishes. Failure
        // shows a toast and stays, so the user can retry.
        mDeviceViewModel.updateSettingResult.observe(this) { updateDeviceSettingResult ->
            hideLoadingDialog()
            if (updateDeviceSettingResult) {
                ToastUtil.showShortSucceed(getString(R.string.common_save_succeed))
                finish()
            } else {
                ToastUtil.showShortFail(getString(R.string.common_save_fail))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the notify registration using the same device lookup as save.
        mGlobalViewModel.mStopWatchDevice.value?.let {
            it.device?.let { bleDevice ->
                mDeviceViewModel.unRegisterNotify(bleDevice)
            }
        }
        mBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    private fun updateDeviceConfigInfoReal(info: DeviceConfigInfo, bleDevice: BleDevice) {
        mDeviceViewModel.updateDeviceConfigInfo(info, bleDevice)
    }

    /**
     * The first save registers notify before sending. The update is sent whether or not
     * registration succeeded, and a failed registration is tried again on the next save.
     */
    private fun updateDeviceSettingInfoWrapper(info: DeviceConfigInfo, bleDevice: BleDevice) {
        if (!hasRegisteredNotify) {
            mDeviceViewModel.registerNotify(bleDevice) { succeed ->
                hasRegisteredNotify = succeed
                updateDeviceConfigInfoReal(info, bleDevice)
            }
        } else {
            updateDeviceConfigInfoReal(info, bleDevice)
        }
    }
}
