/*
 * Hosts one fragment picked at run time: the class named by the KEY_FRAGMENT extra is built by
 * reflection with its no-argument constructor, given the KEY_EXTRA bundle as arguments and placed
 * in the container.
 */
package com.oblebex.rider.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oblebex.rider.lib_sdk_base.databinding.ActivityFragmentContainerBinding
import com.oblebex.rider.utils.Constant

class FragmentContainerActivity : BaseBindingActivity<ActivityFragmentContainerBinding>() {

    override fun isFitsSystemWindows() = false

    override fun isBlackBg() = Constant.isShareDark
    override fun initView(rootView: View, bundle: Bundle?) {

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            // Skipped on recreation, when the fragment manager restores the fragment itself; a
            // missing KEY_FRAGMENT leaves the container empty.
            if (bundle == null) intent.getStringExtra(KEY_FRAGMENT)?.let { fragmentName ->
                (Class.forName(fragmentName).getDeclaredConstructor().newInstance() as Fragment)?.let {
                    intent.getBundleExtra(KEY_EXTRA)?.let { bundle -> it.arguments = bundle }
                    supportFragmentManager.beginTransaction()
                        .replace(mBinding.container.id, it)
                        .commit()
                }
            }
        } catch (e: Exception) {
            // An unknown class, no no-argument constructor or a non-Fragment type finishes the
            // activity.
            finish()
        }
    }

    companion object {
        const val KEY_FRAGMENT: String = "KEY_FRAGMENT"
        const val KEY_EXTRA: String = "key_extra"
        const val KEY_TAG: String = "key_tag"
    }
}
