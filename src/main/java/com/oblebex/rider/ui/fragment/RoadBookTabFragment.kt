/*
 * Hosts two road book list pages in a ViewPager linked to a TabLayout, plus two popups: one
 * filters the first ("my") page by road book type, the other starts creating, syncing or importing
 * a road book. initView builds the pager and tabs, initEvent wires the clicks, and onDestroyView
 * removes the tab listener again. mRoadBookType is the only filter state: the filter popup changes
 * it, and the first page is reloaded from it through changeMode. The arrow next to the filter
 * label turns to 180 degrees when the filter popup opens and turns back when it is dismissed.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.ui.activity.RoadBookTabPageAdapter
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentRoadbookTabBinding
import com.oblebex.rider.databinding.PopwindowAddRoadbookBinding
import com.oblebex.rider.databinding.PopwindowMyRoadbookFilterBinding
import com.oblebex.rider.entity.RoadBookType
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.getDp
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.ui.activity.RoadBookActivity
import com.oblebex.rider.ui.activity.ThirdAppActivity
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LocationHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

/**
 * 路书 Tab 页面
 */
class RoadBookTabFragment : BaseBindingFragment<FragmentRoadbookTabBinding>() {

    //当前的筛选类型
    private var mRoadBookType = RoadBookType.ROADBOOK_MY_ALL
    /**
     * Exactly two pages, built when the fragment is constructed. Index 0 starts on mRoadBookType
     * and is the page that first() targets for changeMode and GPX import. Index 1 is fixed to
     * ROADBOOK_RECOMMEND. Both pages start with 0.0, 0.0 coordinates.
     */
    private val mFragments = arrayListOf<RoadBookListFragment>(
            RoadBookListFragment.newInstance(mRoadBookType, 0.0, 0.0),//最开始显示我的All的筛选
            RoadBookListFragment.newInstance(RoadBookType.ROADBOOK_RECOMMEND, 0.0, 0.0)
    )

    /**筛选的弹窗部分*/
    private val mFilterPopupBinding by lazy { PopwindowMyRoadbookFilterBinding.inflate(layoutInflater) }
    /**
     * Lazy, so the popup and its binding are inflated on the first filter click, once
     * layoutInflater is usable. Focusable together with outside-touchable lets a tap outside close
     * it. Every close runs hidePopupAnim, which pairs with the showPopupAnim call in
     * onMyFilterClick.
     */
    private val mFilterPopupWindow: PopupWindow by lazy {
        PopupWindow(mFilterPopupBinding.root, WRAP_CONTENT, WRAP_CONTENT).apply {
            setOnDismissListener { hidePopupAnim() }
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = BaseR.style.popup_anim
            mFilterPopupBinding.apply {
                // Each option closes the popup first and then applies its type. Choosing the type
                // that is already active is ignored by updateMyRoadBookType.
                tvAll.setOnClickListener(debounce(500L) {
                    dismiss()
                    updateMyRoadBookType(RoadBookType.ROADBOOK_MY_ALL)
                })
                tvCreated.setOnClickListener(debounce(500L) {
                    dismiss()
                    updateMyRoadBookType(RoadBookType.ROADBOOK_MY_CREATE)
                })
                tvThirdApp.setOnClickListener(debounce(500L) {
                    dismiss()
                    updateMyRoadBookType(RoadBookType.ROADBOOK_MY_APP)
                })
                tvCollect.setOnClickListener(debounce(500L) {
                    dismiss()
                    updateMyRoadBookType(RoadBookType.ROADBOOK_MY_COLLECT)
                })
            }
        }
    }
    private val mAddPopupBinding by lazy { PopwindowAddRoadbookBinding.inflate(layoutInflater) }
    /**
     * Unlike the filter popup, it has no dismiss listener, so opening or closing it never turns
     * the arrow.
     */
    private val mAddPopupWindow: PopupWindow by lazy {
        PopupWindow(mAddPopupBinding.root, WRAP_CONTENT, WRAP_CONTENT).apply {
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = BaseR.style.popup_anim
            mAddPopupBinding.apply {
                tvCreate.setOnClickListener(debounce(500L) {
                    dismiss()
                    // The location permission check runs in lifecycleScope. On success, its
                    // longitude and latitude open RoadBookActivity with the flag true. Any
                    // exception is only logged with its stack trace, and no screen opens.
                    lifecycleScope.launch {
                        try {
                            val ll = LocationHelper.checkLocationPermission(requireActivity() as BaseBindingActivity<*>)
                            RoadBookActivity.startActivity(requireActivity(), ll.longitude, ll.latitude, true)
                        } catch (e: Exception) {
                            LogHelper.loge(TAG, "checkLocationPermission fail:${Log.getStackTraceString(e)}")
                        }
                    }
                })
                tvAppSync.setOnClickListener(debounce(500L) {
                    dismiss()
                    ThirdAppActivity.startActivity(requireActivity())
                })
                tvImportGPX.setOnClickListener(debounce(500L) {
                    dismiss()
                    //触发RoadBookListFragment中打开文件
                    mFragments.first().checkPermission()
                })
            }
        }
    }

    /**
     * The filter label and the arrow both open the same filter popup, each with its own 500 ms
     * debounce.
     */
    override fun initEvent() {
        mBinding.apply {
            tabLayout.addOnTabSelectedListener(mOnTabSelectedListener)
            ibAddRoadBook.setOnClickListener(debounce(500L) { showAddPopupWindow() })
            tvFilter.setOnClickListener(debounce(500L) { onMyFilterClick() })
            ivArrow.setOnClickListener(debounce(500L) { onMyFilterClick() })
        }
    }

    override fun initView(rootView: View) {
        mBinding.apply {
            // In the new UI the add button is hidden. showAddPopupWindow then anchors the popup to
            // tvFilter instead.
            ibAddRoadBook.visibility = if (Constant.isNewUI) GONE else VISIBLE
        }
        initAdapter()
    }

    /**
     * Removes the listener added in initEvent, because it writes to mBinding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.apply {
            tabLayout.removeOnTabSelectedListener(mOnTabSelectedListener)
        }
    }

    override fun initData() {
    }

    private fun initAdapter() {
        val adapter = RoadBookTabPageAdapter(this, mFragments)
        mBinding.viewPager.adapter = adapter
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.my)
                else -> tab.text = getString(R.string.recommend)
            }
        }.attach()
        // This runs after attach() so that the tab views exist. The TabLayout's first child is
        // cast to LinearLayout, which throws if it is anything else. Only the first ("my") tab
        // gets an 8 dp right margin.
        val tabs = mBinding.tabLayout.getChildAt(0) as LinearLayout
        val tab = tabs.getChildAt(0)
        val linearLayoutParams = tab.layoutParams as LinearLayout.LayoutParams
        linearLayoutParams.setMargins(0, 0, ScreenUtil.dp2px(requireActivity(), 8f), 0)
        tab.layoutParams = linearLayoutParams
    }

    /**
     * The filter controls only apply to the "my" page. Position 0 shows filterGroup and every
     * other position hides it. Reselecting or unselecting a tab does nothing.
     */
    private val mOnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                0 -> {
                    mBinding.apply {
                        filterGroup.visibility = View.VISIBLE
                    }
                }
                else -> {
                    mBinding.apply {
                        filterGroup.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The popup's top-left corner sits below the anchor's bottom-left, moved by the offsets. In
     * the new UI it is pulled up 50 dp over tvFilter. In the old UI it is pulled up 240 dp from
     * ibAddRoadBook.
     */
    fun showAddPopupWindow() {
        if (Constant.isNewUI) {
            mAddPopupWindow.showAsDropDown(mBinding.tvFilter, 0, -50.getDp())
        } else {
            mAddPopupWindow.showAsDropDown(mBinding.ibAddRoadBook, 0, -ScreenUtil.dp2px(requireActivity(), 240f))
        }
    }

    /**
     * The arrow animation starts before the popup is shown.
     */
    private fun onMyFilterClick() {
        showPopupAnim()
        showFilterPopWindowDialog()
    }

    private fun showFilterPopWindowDialog() {
        mFilterPopupWindow.showAsDropDown(mBinding.ivArrow)
    }

    private fun showPopupAnim() {
        // Turns the arrow from 0 to 180 degrees over 300 ms to mark the filter popup as open.
        ObjectAnimator.ofFloat(mBinding.ivArrow, "rotation", 0F, 180F).run {
            duration = 300
            start()
        }
    }

    private fun hidePopupAnim() {
        // Turns the arrow back from 180 to 0 degrees, called from the filter popup's dismiss
        // listener.
        ObjectAnimator.ofFloat(mBinding.ivArrow, "rotation", 180F, 0F).run {
            duration = 300
            start()
        }
    }

    /**更新我的路书部分的弹窗类型*/
    private fun updateMyRoadBookType(type: RoadBookType) {
        // Returning early on an unchanged type skips both the recolouring and the list reload.
        // Otherwise the option that was active goes back to text_h1. Types outside the four "my"
        // types match no option. For example, going from MY_ALL to MY_COLLECT turns tvAll to
        // text_h1.
        if (type == mRoadBookType)return
        when (mRoadBookType) {
            RoadBookType.ROADBOOK_MY_ALL -> {
                mFilterPopupBinding.tvAll.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            }
            RoadBookType.ROADBOOK_MY_CREATE -> {
                mFilterPopupBinding.tvCreated.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            }
            RoadBookType.ROADBOOK_MY_APP -> {
                mFilterPopupBinding.tvThirdApp.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            }
            RoadBookType.ROADBOOK_MY_COLLECT -> {
                mFilterPopupBinding.tvCollect.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            }
            else -> {
            }
        }
        // The new type is stored before highlighting, so changeMode gets it. Continuing the
        // example, tvCollect turns primary, tvFilter shows notes_collect, and the first page gets
        // changeMode(ROADBOOK_MY_COLLECT).
        mRoadBookType = type
        when (type) {
            RoadBookType.ROADBOOK_MY_ALL -> {
            mFilterPopupBinding.tvAll.setTextColor(ResUtil.getColor(BaseR.color.primary))
            mBinding.tvFilter.text = getString(R.string.all)
            }
            RoadBookType.ROADBOOK_MY_CREATE -> {
                mFilterPopupBinding.tvCreated.setTextColor(ResUtil.getColor(BaseR.color.primary))
                mBinding.tvFilter.text = getString(R.string.note_created_by_own)
            }
            RoadBookType.ROADBOOK_MY_APP -> {
                mFilterPopupBinding.tvThirdApp.setTextColor(ResUtil.getColor(BaseR.color.primary))
                mBinding.tvFilter.text = getString(R.string.third_app)
            }
            RoadBookType.ROADBOOK_MY_COLLECT -> {
                mFilterPopupBinding.tvCollect.setTextColor(ResUtil.getColor(BaseR.color.primary))
                mBinding.tvFilter.text = getString(R.string.notes_collect)
            }
            else -> {
            }
        }
        //更新列表
        mFragments.first().changeMode(mRoadBookType)
    }

    companion object {
        /**
         * Tag used for the location failure log.
         */
        private const val TAG = "RoadBookTabFragment"
        /**
         * Takes no arguments. The starting filter is always ROADBOOK_MY_ALL from the field
         * initializer.
         */
        @JvmStatic
        fun newInstance() = RoadBookTabFragment()
    }

}
