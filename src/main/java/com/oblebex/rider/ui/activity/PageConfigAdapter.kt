/*
 * Serves the four page-configuration pages, each a PageConfigFragment built from its position, 0
 * to 3.
 */
package com.oblebex.rider.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oblebex.rider.ui.fragment.PageConfigFragment

/**
 * 页面配置适配器
 */

class PageConfigAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        // PageConfigActivity looks up an indicator child for each position, so this count relies
        // on that many children existing.
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        return PageConfigFragment.newInstance(position)
    }
}
