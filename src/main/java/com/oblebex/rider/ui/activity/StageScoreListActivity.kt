/*
 * Shows a segment's score history as a chart above a pager of tabs, one tab per year. initView
 * starts collectors on the ViewModel's load-state, chart-data and item-click flows in
 * lifecycleScope. It forwards tab selections to the ViewModel. Only then does it request data for
 * the segment id taken from the intent. A Loaded state either shows the empty view or fills the
 * adapter with the years from tabData. Each page is a StageScoreListFragment for one year.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityStageScoreListBinding
import com.oblebex.rider.entity.LoadState
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.model.StageScoreViewModel
import com.oblebex.rider.utils.ScreenUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StageScoreListActivity : BaseBindingActivity<ActivityStageScoreListBinding>() {

    companion object {
        /**
         * The same key is written by startActivity and read in initView; if the extra is missing,
         * the id is read as 0.
         */
        private const val EXTRA_SEGMENT_ID = "extra_segment_id"

        fun startActivity(activity: AppCompatActivity, segmentId: Long) {
            val intent = Intent(activity, StageScoreListActivity::class.java)
            intent.putExtra(EXTRA_SEGMENT_ID, segmentId)
            activity.startActivity(intent)
        }
    }

    private val tabAdapter by lazy {
        StageScoreTabPageAdapter(this)
    }

    private val mViewModel by lazy {
        // NewInstanceFactory builds StageScoreViewModel through its no-argument constructor, and
        // the instance is scoped to this activity.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(StageScoreViewModel::class.java)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.viewPager.adapter = tabAdapter

        // Loading shows the dialog. On Loaded, tabs are built before the dialog is hidden.
        mViewModel.loadStateFlow
            .onEach { loadState ->
                when (loadState) {
                    is LoadState.Loading -> showLoadingDialog()

                    is LoadState.Loaded -> {
                        onDataLoaded(loadState)

                        hideLoadingDialog()
                    }
                }
            }.launchIn(lifecycleScope)

        // The chart stays hidden until the first chart data arrives, and each emission then passes
        // its data to setData.
        mViewModel.chartDataFlow.onEach {
            mBinding.scoreChart.apply {
                visible()

                setData(it)
            }
        }.launchIn(lifecycleScope)

        // Each item-click event selects the matching entry in the chart.
        mViewModel.itemClickEventFlow
            .onEach {
                mBinding.scoreChart.selectItem(it)
            }
            .launchIn(lifecycleScope)

        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is forwarded as the index into the loaded tab list.
                if (null != tab) {
                    mViewModel.onTabSelected(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        mBinding.toolbar.setOnBackIconClickListener {
            finish()
        }

        mViewModel.fetchScoreData(mActivity, intent.getLongExtra(EXTRA_SEGMENT_ID, 0))
    }

    private fun onDataLoaded(loadState: LoadState.Loaded) {
        // An empty tabData shows the empty stub instead of any tabs.
        if (loadState.tabData.isEmpty()) {
            mBinding.emptyStub.inflate()
        } else {
            tabAdapter.setTabs(loadState.tabData.map { it.year })

            // The label for position i is the year of tabData[i], which is the same order passed
            // to setTabs.
            bindTabLayout(mBinding.viewPager, mBinding.tabLayout) {
                loadState.tabData.getOrNull(it)?.year.toString()
            }

            // Reaches into TabLayout's view tree, whose first child is the LinearLayout holding
            // the tab views. Only the first tab gets a 12dp right margin.
            val tabContainer = mBinding.tabLayout.getChildAt(0) as LinearLayout
            val firstTab: View = tabContainer.getChildAt(0)
            val lp = firstTab.layoutParams as LinearLayout.LayoutParams
            lp.setMargins(0, 0, ScreenUtil.dp2px(this, 12f), 0)
            firstTab.layoutParams = lp
        }
    }

    /**
     * attach needs the pager's adapter to be set already, which initView does before any data
     * loads.
     */
    private fun bindTabLayout(viewPager: ViewPager2, tabLayout: TabLayout, onTabCreated: (Int) -> String) {
        TabLayoutMediator(tabLayout, viewPager) { tab, i ->
            tab.text = onTabCreated(i)
        }.attach()
    }

    /**
     * Page count and contents follow the tabs list, so each position creates the fragment for that
     * year.
     */
    class StageScoreTabPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        private val tabs = mutableListOf<Int>()

        override fun createFragment(position: Int): Fragment {
            return StageScoreListFragment.newInstance(tabs[position])
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * Replaces every tab, then notifyDataSetChanged makes the pager rebuild its pages from the
         * new list.
         */
        fun setTabs(data: List<Int>) {
            tabs.clear()
            tabs.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // The chart is released before the base class tears the activity down.
        mBinding.scoreChart.onDestroy()
        super.onDestroy()
    }
}
