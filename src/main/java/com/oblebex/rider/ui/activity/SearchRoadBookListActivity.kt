/*
 * Shows a query's results as pager pages of list fragments: two tabs (recommend and my) for road
 * books, or one page with the tab bar hidden for stages. initView calls initData first, because
 * the adapter's fragment types and query come from the intent. Back only finishes. The delete icon
 * and focusing the input both finish with RESULT_OK, carrying result_key 1 and 0 respectively.
 */
package com.oblebex.rider.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivitySearchRoadbookListBinding
import com.oblebex.rider.entity.RoadBookType
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.ui.fragment.RoadBookListFragment
import com.oblebex.rider.utils.ScreenUtil
import com.google.android.material.tabs.TabLayoutMediator

class SearchRoadBookListActivity :
    BaseBindingActivity<ActivitySearchRoadbookListBinding>() {

    companion object {
        private const val TAG = "SearchRoadBookListActivity"

        const val EXTRA_INPUT = "input"
    }

    /**
     * Defaults hold when the intent lacks extras: an empty query and road-book mode.
     */
    private var mInputString = ""
    private var mIsRoadBook = true
    private lateinit var mFragments: ArrayList<RoadBookListFragment>

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initData()
        initAdapter()
        initEvent()
    }

    private fun initAdapter() {
        // For example, isRoadBook true gives two pages (recommend at 0, my at 1) and a visible tab
        // bar; false gives a single STAGE_SEARCH_MY page.
        if (mIsRoadBook) {
            mFragments = arrayListOf(
                RoadBookListFragment.newInstance(RoadBookType.ROADBOOK_SEARCH_RECOMMEND,
                    0.0, 0.0, mInputString),
                RoadBookListFragment.newInstance(RoadBookType.ROADBOOK_SEARCH_MY,
                    0.0, 0.0, mInputString)
            )
            mBinding.tabLayout.setVisibility(View.VISIBLE)
        } else {
            mFragments = arrayListOf(
                RoadBookListFragment.newInstance(RoadBookType.STAGE_SEARCH_MY,
                    0.0, 0.0, mInputString)
                )
            mBinding.tabLayout.setVisibility(View.GONE)
        }
        val mAdapter = RoadBookTabPageAdapter(this, mFragments)
        mBinding.viewPager.adapter = mAdapter
        // Position 0 is titled recommend and any other position my, so in stage mode the lone page
        // gets the recommend title on a hidden tab bar.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            if (position == 0) {
                tab.text = getString(R.string.recommend)
            } else {
                tab.text = getString(R.string.my)
            }
        }.attach()

        // Add spacing to the right of the first tab
        val linearLayout = mBinding.tabLayout.getChildAt(0) as LinearLayout
        // This runs after attach(), which fills the tab strip; before that the strip has no first
        // child and reading its layoutParams would fail.
        val view = linearLayout.getChildAt(0)
        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.setMargins(0, 0, ScreenUtil.dp2px(mActivity,8f),0)
        view.layoutParams = lp
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    private fun initData() {
        mInputString = intent.getStringExtra(EXTRA_INPUT).orEmpty()
        mIsRoadBook = intent.getBooleanExtra("isRoadBook", true)
        mBinding.etInput.setText(mInputString)
    }

    private fun initEvent() {
        mBinding.ivBack.setOnClickListener(debounce(500L) {
            finish()
        })

        mBinding.ivDelete.setOnClickListener(debounce(500L) {
            val intent = Intent()
            intent.putExtra("result_key", 1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

        // Only gaining focus acts; the field hands control back with result_key 0 instead of
        // accepting edits here.
        mBinding.etInput.setOnFocusChangeListener{v, hasFocus ->
            if (hasFocus) {
                val intent = Intent()
                intent.putExtra("result_key", 0)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }
}
