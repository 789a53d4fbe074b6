/*
 * Base for device screens that binds the application-scope GlobalViewModel in initViewModel and
 * asks it to resume syncing fit files when the screen is destroyed.
 */
package com.oblebex.rider.ui.device.base

import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.usecase.RequireIdleDeviceUseCase

abstract class AbsDeviceActivity<T: ViewBinding> : BaseBindingActivity<T>() {

    lateinit var globalViewModel: GlobalViewModel

    //检查设备是否空闲的UseCase
    val requireIdleDevice = RequireIdleDeviceUseCase()

    @CallSuper
    override fun initViewModel() {
        super.initViewModel()
        // globalViewModel is lateinit, so onDestroy below depends on this having run first.
        globalViewModel = obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

    override fun onDestroy() {
        //退出页面时 恢复同步fit文件
        super.onDestroy()
        globalViewModel.resumeSyncFitFiles()
    }
}
