/*
 * Shows a blocking disconnect dialog while this screen is started and the bike computer reports
 * disconnected. The shared GlobalViewModel's bikeComputerState flow is collected from onCreate;
 * each false value replaces any current dialog with a new one. Its single confirm button opens
 * MainActivity.
 */
package com.oblebex.rider.ui.activity.pageconfig

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.failed
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.ui.activity.MainActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.utils.LogHelper
import kotlinx.coroutines.launch

abstract class M5PageDisconnectedBaseActivity<VB : ViewBinding>:BaseBindingActivity<VB>() {

    companion object{
        private const val TAG = "M5PageDisconnectedBaseActivity"
    }

    /**
     * Lazily fetched on first access from the application scope, so every subclass screen sees the
     * same instance; the !! throws if none is returned.
     */
    val mGlobalViewModel:GlobalViewModel by lazy {
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

    private var mDisconnectDialog:BaseCommonDialog? = null

    private fun hideDisconnectDialog(){
        mDisconnectDialog?.dismiss()
    }

    private fun showDisconnectDialog(){
        // Dismissing first keeps repeated false values from stacking dialogs, since the field is
        // then overwritten with the new one.
        hideDisconnectDialog()
        mDisconnectDialog = BaseCommonDialog.create(mActivity)
            .icon(R.drawable.icon_update_fail)
            .title(ResUtil.getString(R.string.common_ble_disconnected))
            .failed(ResUtil.getString(R.string.common_connect_tip))
            .singleConfirm { _, _ ->
                MainActivity.startActivity(mActivity,true)
            }
        mDisconnectDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and restarts on each return, so
            // any value the flow hands a new collector is handled again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mGlobalViewModel.bikeComputerState.collect{ connected->
                    if(!connected){
                        // Only false values act; a later true value does not hide a dialog already
                        // shown.
                        LogHelper.logd(TAG , "bikeComputerState disconnected")
                        showDisconnectDialog()
                    }
                }
            }
        }
    }
}
