/*
 * Lists the units for one section and page (now, avg or max), taken from PageConfigHelper, with
 * the row that matches the saved type and unit marked. A tap passes the page's type label and the
 * unit name to the listener, then marks that row and redraws; clearSelect unmarks every row. The
 * rows' state lives in items, which the adapter draws from.
 */
package com.oblebex.rider.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.FragmentSectionListBinding
import com.oblebex.rider.databinding.ItemSectionBinding
import com.oblebex.rider.entity.SectionItem
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.utils.PageConfigHelper
import com.oblebex.rider.utils.SectionPosition

/**
 * One page (0 now, 1 avg, 2 max) of the units a section can show. A tap reports (type, unit)
 * and marks the row; the listener clears the other pages.
 */
class SectionListFragment : BaseBindingFragment<FragmentSectionListBinding>() {
    /**
     * Set by the host; a tap before it is set only marks the row.
     */
    private var listener: OnSectionClickListener? = null
    private val items = ArrayList<SectionItem>()
    private val adapter = MultiTypeAdapter()

    fun setOnSectionClickListener(listener: OnSectionClickListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelect() {
        items.forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView: View) {
        val args = requireArguments()
        // The cast throws if the section argument is missing.
        val position = args.getSerializable(KEY_SECTION) as SectionPosition
        val page = args.getInt(KEY_PAGE)
        // Page picks the label: 0 is now, 1 is avg, 2 is max; any other page throws here.
        val type = ResUtil.getString(listOf(R.string.now, R.string.avg, R.string.max)[page])
        val units = when (page) {
            0 -> PageConfigHelper.getSectionNow(position)
            1 -> PageConfigHelper.getSectionAvg(position)
            else -> PageConfigHelper.getSectionMax(position)
        }
        items.clear()
        // A row starts selected only when this page's label equals the saved type and the unit
        // equals the saved unit; for example, a saved pair of the avg label and unit X marks X on
        // page 1 alone.
        units.mapTo(items) { SectionItem(it, type == args.getString(KEY_TYPE) && it == args.getString(KEY_UNIT)) }
        adapter.register(SectionItem::class.java, ItemBindingBinder<SectionItem, ItemSectionBinding>(ItemSectionBinding::inflate, { vb, item ->
            vb.cbTitle.text = item.name
            vb.cbTitle.isSelected = item.isSelected
            vb.root.setOnClickListener {
                // The listener hears of the tap before the row is marked.
                listener?.onClick(type, item.name)
                item.isSelected = true
                adapter.notifyDataSetChanged()
            }
        }))
        adapter.items = items
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
    }

    companion object {
        private const val KEY_SECTION = "section"
        private const val KEY_PAGE = "page"
        private const val KEY_TYPE = "type"
        private const val KEY_UNIT = "unit"

        /**
         * SectionPosition goes in as a Serializable argument, matching the getSerializable read in
         * initView.
         */
        fun newInstance(sectionPosition: SectionPosition, page: Int, type: String, unit: String) =
            SectionListFragment().apply {
                arguments = bundleOf(KEY_SECTION to sectionPosition, KEY_PAGE to page, KEY_TYPE to type, KEY_UNIT to unit)
            }
    }
}
