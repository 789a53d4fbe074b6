/*
 * Supplies the main ViewPager2 pages from a fixed fragment list and derives each item id from the
 * fragment's class name.
 */
package com.oblebex.rider.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oblebex.rider.ui.fragment.HomeFragment

class MainPageAdapter(fm: FragmentActivity, private var fragments: List<Fragment>) :
    FragmentStateAdapter(fm) {

    /**
     * Positions 0 to 4 return the list entry. Any higher position gets a new HomeFragment, though
     * getItemCount limits positions to the list size.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0, 1, 2, 3, 4 -> {
                fragments[position]
            }
            else -> {
                HomeFragment.newInstance()
            }
        }
    }


    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * The id hashes the class name. containsItem uses the same formula, so saved pages match after
     * a restore.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].javaClass.name.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.javaClass.name.hashCode().toLong() == itemId }
    }
}
