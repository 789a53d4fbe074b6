/*
 * Recolors tab labels as the selection changes. Each tab must carry a TextView as its custom view,
 * or the cast throws.
 */
package com.oblebex.rider.ui.activity

import android.graphics.Color
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

internal class UserInfoTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        ((tab?.customView) as TextView).setTextColor(Color.parseColor("#CC1D2529"))
    }

    /**
     * Reselecting keeps the selected color already applied.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        ((tab?.customView) as TextView).setTextColor(Color.parseColor("#4D1D2529"))
    }
}
