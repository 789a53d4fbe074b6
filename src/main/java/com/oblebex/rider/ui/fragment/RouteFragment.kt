/*
 * Puts RoadBookTabFragment in a single-page pager with swiping turned off, and wires the add
 * button to that page's popup and the search button to SearchRoadBookActivity.
 */
package com.oblebex.rider.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentRouteBinding
import com.oblebex.rider.ui.activity.SearchRoadBookActivity

/**
 * The Route tab of MainActivity: one page holding RoadBookTabFragment, with add and search on top.
 */
class RouteFragment : BaseBindingFragment<FragmentRouteBinding>() {

    private val tabFragment = RoadBookTabFragment.newInstance()

    override fun initView(rootView: View) {
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 1
            override fun createFragment(position: Int): Fragment = tabFragment
        }
        mBinding.viewPager.isUserInputEnabled = false
    }

    override fun initEvent() {
        // ViewPager2 tags its fragments "f" plus the item id, so after recreation "f0" finds the
        // restored page, which may not be tabFragment; the field is the fallback before the page
        // is added.
        mBinding.ivAdd.setOnClickListener { ((childFragmentManager.findFragmentByTag("f0") as? RoadBookTabFragment) ?: tabFragment).showAddPopupWindow() }
        mBinding.ivSearch.setOnClickListener { SearchRoadBookActivity.startActivity(requireActivity(), 0.0, 0.0, true) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RouteFragment()
    }
}
