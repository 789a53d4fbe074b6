/*
 * Shows a horizontal strip of tabs, one per ViewPager2 page, where clicking a tab changes the
 * page. bindViewPager installs a TabAdapter that takes its tab count from the pager's adapter and
 * its tab views from the caller's TabBinder. The selected tab is read from the pager's current
 * item when each tab is bound.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oblebex.rider.base.list.SpaceItemDecoration
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.dp

class RecyclerTabLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : RecyclerView(context, attr, def) {
    private var itemSpaceDecoration: SpaceItemDecoration = newSpaceItemDecoration(8.dp)
    private fun newSpaceItemDecoration(size: Int) = SpaceItemDecoration(size, 0)
    interface TabBinder {
        fun onCreateTabView(parent: ViewGroup): View
        fun onBindTab(view: View, position: Int)
    }

    class ItemHolder(root: View) : ViewHolder(root)
    class TabAdapter(private val viewPager: ViewPager2, private val tabBinder: TabBinder) : RecyclerView.Adapter<ItemHolder>() {
        /**
         * Read once when the adapter is built, so the pager must already have its adapter when
         * bindViewPager is called, or this throws.
         */
        private val pagerAdapter: RecyclerView.Adapter<*> = viewPager.adapter ?: throw IllegalStateException("bind before ViewPager2 has an adapter")

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            // Selection only updates when a tab is rebound, which is why a click and refreshTab
            // both refresh the whole list.
            holder.itemView.isSelected = position == viewPager.currentItem
            tabBinder.onBindTab(holder.itemView, position)
            // Clicks are debounced so rapid taps don't switch pages repeatedly
            holder.itemView.setOnClickListener(debounce(500L) { _: View ->
                viewPager.currentItem = holder.adapterPosition
                notifyDataSetChanged()
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(tabBinder.onCreateTabView(parent))

        override fun getItemCount() = pagerAdapter.itemCount
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(itemSpaceDecoration)
    }

    fun bindViewPager(viewPager: ViewPager2, tabBinder: TabBinder) {
        // Swiping is turned off, so pages change only through tab clicks or code, and code changes
        // need refreshTab to move the highlight.
        viewPager.isUserInputEnabled = false
        adapter = TabAdapter(viewPager, tabBinder)
        adapter?.notifyDataSetChanged()
    }

    fun refreshTab() {
        adapter?.notifyDataSetChanged()
    }

    fun setItemMargin(size: Int) {
        // Removing the old decoration first stops the old and new spacings from stacking.
        removeItemDecoration(itemSpaceDecoration)
        itemSpaceDecoration = newSpaceItemDecoration(size)
        addItemDecoration(itemSpaceDecoration)
    }
}
