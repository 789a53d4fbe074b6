/*
 * Shows a static about page; its only behaviour is that the toolbar back icon finishes the
 * activity.
 */
package com.oblebex.rider.ui.activity

import android.os.Bundle
import android.view.View
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityAboutUsBinding

class AboutUsActivity : BaseBindingActivity<ActivityAboutUsBinding>() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.apply {
            toolbar.setOnBackIconClickListener {
                finish()
            }
        }
    }
}
