/*
 * Supplies ViewPager2 pages from a fragment list passed in by either a search activity or a parent
 * fragment. The page count follows the list size. Page 0 returns the first fragment, and every
 * other position returns the last one.
 */
package com.oblebex.rider.ui.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.oblebex.rider.ui.fragment.RoadBookListFragment

import java.util.ArrayList

internal class RoadBookTabPageAdapter : FragmentStateAdapter {
    val fragments: ArrayList<RoadBookListFragment>
    constructor(activity: SearchRoadBookListActivity, fragments: ArrayList<RoadBookListFragment>) : super(activity) { this.fragments = fragments }
    constructor(fragment: Fragment, fragments: ArrayList<RoadBookListFragment>) : super(fragment) { this.fragments = fragments }
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        if(position == 0) return fragments.first()
        return fragments.last()
    }
}
