/*
 * Supplies a ViewPager2 with three SectionListFragment pages that share the same section position,
 * type, unit and click listener and differ only by their page index. Every fragment it creates is
 * appended to the caller-owned fragmentList, so the caller can reach the pages.
 */
package com.oblebex.rider.ui.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oblebex.rider.ui.fragment.OnSectionClickListener
import com.oblebex.rider.ui.fragment.SectionListFragment
import com.oblebex.rider.utils.SectionPosition

internal class DialogPageConfigAdapter(
    fragmentActivity: FragmentActivity,
    val sectionPosition: SectionPosition,
    val type: String,
    val unit: String,
    val onSectionClickListener: OnSectionClickListener,
    val fragmentList: ArrayList<SectionListFragment>
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * The count is fixed at three, so positions 0 to 2 are passed to newInstance as the page
     * index.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return SectionListFragment.newInstance(sectionPosition, position, type, unit).apply {
            setOnSectionClickListener(onSectionClickListener)
            // The fragment is appended each time createFragment runs, so if the pager creates a
            // page again, the list gets a further entry and the earlier one is not replaced.
            fragmentList.add(this)
        }
    }

}
