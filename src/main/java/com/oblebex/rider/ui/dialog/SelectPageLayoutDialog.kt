/*
 * Shows a bottom dialog with a four-column grid of eight page layouts, lets the user pick one, and
 * hands it to onLayoutSelect on confirm. initView wires the buttons, then initAdapter builds the
 * items through initLayoutItems and puts them in mDataList, which is the very list the adapter
 * holds, and then initRecyclerView attaches the adapter. Selection is kept in two places: the
 * isSelected flag on each item, which bindItem uses to choose the drawable, and layoutItem, which
 * only a tap sets. The Map and Lap entries are disabled when the passed data already contains a
 * group with their pageType, and Map is also disabled when isSupportMap is false.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.Gravity
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.DialogSelectPageLayoutBinding
import com.oblebex.rider.databinding.ItemPageConfigLayoutBinding
import com.oblebex.rider.entity.pageconfig.M5LayoutItem
import com.oblebex.rider.entity.pageconfig.WrappedPageGroupConfig
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.enableAlpha
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.widget.GridSpacingItemDecoration
import com.drakeet.multitype.MultiTypeAdapter

/**
 * m5EditPageType is the pageType of the layout shown as preselected, and data is only read to see
 * which pageTypes are already used.
 */
class SelectPageLayoutDialog(
    context: Context,
    private val m5EditPageType: Int,
    private val isSupportMap: Boolean,
    private val data: List<WrappedPageGroupConfig>,
    private val onLayoutSelect: Consumer<M5LayoutItem>
) : BaseDialog<DialogSelectPageLayoutBinding>(context, w = -1, h = 305.dp(context), y = Gravity.BOTTOM) {

    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * Backing list shared with mAdapter.items; clicks flip isSelected on these same objects, so a
     * full notifyDataSetChanged is enough to redraw.
     */
    private val mDataList = ArrayList<M5LayoutItem>()

    /**
     * Stays null until the user taps an item, even though initLayoutItems may already mark one as
     * selected, so confirming without a tap only dismisses.
     */
    var layoutItem: M5LayoutItem? = null

    private fun initAdapter() {
        mAdapter.register(
            M5LayoutItem::class.java,
            ItemBindingBinder(
                { inflater, parent, attachToRoot ->
                    inflateBinding(inflater, ItemPageConfigLayoutBinding::class.java, parent, attachToRoot)
                },
                ::bindItem,
                null
            )
        )
        // Clearing first keeps a repeated call from doubling the eight entries.
        mDataList.clear()
        mDataList.addAll(initLayoutItems())
        mAdapter.items = mDataList
    }

    private fun bindItem(binding: ItemPageConfigLayoutBinding, item: M5LayoutItem) = binding.run {
        tvTitle.run {
            text = item.name

            // A disabled item always shows the unselected drawable, even when it carries the
            // isSelected flag from the preselection.
            val resId = if (item.isEnable && item.isSelected) {
                item.selectedResId
            } else {
                item.unSelectedResId
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, resId, 0, 0
            )
            enableAlpha(item.isEnable)
            // Taps within 500 ms of the last are dropped, and tapping the already selected item
            // does nothing; otherwise every flag is cleared first so exactly one item stays
            // selected.
            setOnClickListener(debounce(500L) {
                if (!item.isSelected) {
                    mDataList.forEach { it.isSelected = false }
                    item.isSelected = true
                    layoutItem = item
                    mAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    private fun initEvent() {
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.btnConfirm.setOnClickListener {
            // The dialog closes before the callback runs, and the callback is skipped while
            // layoutItem is null.
            dismiss()
            layoutItem?.run {
                onLayoutSelect.accept(this)
            }
        }

    }

    private fun initLayoutItems(): List<M5LayoutItem> {

        // Numbered layouts take a prefix of this list: 3A gets 0, 4, 7 and 8A gets all eight ids.
        val fields = listOf(0, 4, 7, 10, 1, 9, 14, 18)

        val onlyMapLap = listOf(0, 7)

        // Each flag is true when any existing group uses the same pageType as the Map (13) or Lap
        // (12) entry below.
        val hasMap = data.any { it.pageType == 13 }
        val hasLap = data.any { it.pageType == 12 }

        val items = mutableListOf<M5LayoutItem>().apply {
            add(
                M5LayoutItem(
                    m5EditPageType = 3,
                    name = "3A",
                    selectedResId = R.drawable.page_3a_selected,
                    unSelectedResId = R.drawable.page_3a_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 3,
                        pageIds = fields.take(3).toMutableList()
                    ),
                )
            )
            add(
                M5LayoutItem(
                    m5EditPageType = 5,
                    name = "5A",
                    selectedResId = R.drawable.page_5a_selected,
                    unSelectedResId = R.drawable.page_5a_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 5,
                        pageIds = fields.take(5).toMutableList()
                    ),
                )
            )
            // 5B gets the same pageIds as 5A; only its pageType and drawables differ.
            add(
                M5LayoutItem(
                    m5EditPageType = 25,
                    name = "5B",
                    selectedResId = R.drawable.page_5b_selected,
                    unSelectedResId = R.drawable.page_5b_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 25,
                        pageIds = fields.take(5).toMutableList()
                    ),
                )
            )
            add(
                M5LayoutItem(
                    m5EditPageType = 6,
                    name = "6A",
                    selectedResId = R.drawable.page_6a_selected,
                    unSelectedResId = R.drawable.page_6a_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 6,
                        pageIds = fields.take(6).toMutableList()
                    ),
                )
            )
            add(
                M5LayoutItem(
                    m5EditPageType = 7,
                    name = "7A",
                    selectedResId = R.drawable.page_7a_selected,
                    unSelectedResId = R.drawable.page_7a_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 7,
                        pageIds = fields.take(7).toMutableList()
                    ),
                )
            )

            add(
                M5LayoutItem(
                    m5EditPageType = 8,
                    name = "8A",
                    selectedResId = R.drawable.page_8a_selected,
                    unSelectedResId = R.drawable.page_8a_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 8,
                        pageIds = fields.take(8).toMutableList()
                    ),
                )
            )

            // Enabled only when no group in data already has pageType 13 and isSupportMap is true.
            add(
                M5LayoutItem(
                    m5EditPageType = 13,
                    name = "Map",
                    selectedResId = R.drawable.page_map_selected,
                    unSelectedResId = R.drawable.page_map_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 13,
                        pageIds = onlyMapLap.take(2).toMutableList().apply {
                            // Inserting at index 0 gives pageIds 72, 0, 7.
                            add(0, 72)
                        }
                    ),
                    isEnable = !hasMap && isSupportMap

                )
            )

            add(
                M5LayoutItem(
                    m5EditPageType = 12,
                    name = "Lap",
                    selectedResId = R.drawable.page_lap_selected,
                    unSelectedResId = R.drawable.page_lap_unselected,
                    config = WrappedPageGroupConfig(
                        pageType = 12,
                        pageIds = onlyMapLap.take(2).toMutableList().apply {
                            // Same prefix as Map, giving 68, 0, 7; disabled when data already
                            // holds a pageType 12 group.
                            add(0, 68)
                        }
                    ),
                    isEnable = !hasLap

                )
            )

        }

        // Marks the entry whose m5EditPageType matches the constructor value; if none matches,
        // nothing starts selected.
        items.firstOrNull { it.m5EditPageType == m5EditPageType }?.apply {
            isSelected = true
        }

        return items
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.run {
            adapter = mAdapter
            // Eight items in four columns give two rows; the decoration's spanCount must stay
            // equal to this column count.
            layoutManager = GridLayoutManager(context, 4)
            val spanCount = 4
            val topSpace = 30.dp(context)
            val bottomSpace = 19.dp(context)
            addItemDecoration(
                GridSpacingItemDecoration(spanCount, topSpace, bottomSpace)
            )
        }
    }

    /**
     * Events are wired first, and the adapter is filled before initRecyclerView attaches it to the
     * list.
     */
    override fun initView() {
        initEvent()
        initAdapter()
        initRecyclerView()
    }
}
