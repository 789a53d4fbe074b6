/*
 * Base device list screen with one pager tab per item. onCreate wires back and pull-to-refresh
 * handlers, shows a loading dialog, then calls the subclass's initData, which each refresh calls
 * again. PagerAdapter takes (item, count) pairs. It builds each page from the abstract
 * createFragment and each RecyclerTabLayout tab as a TabItemView showing getTabText and the count.
 * Page identity comes from the item's hashCode.
 */
package com.oblebex.rider.ui.device.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oblebex.rider.R
import com.oblebex.rider.base.ListFragment
import com.oblebex.rider.databinding.ActivityDeviceRouteSegmentBinding
import com.oblebex.rider.extensions.getDp
import com.oblebex.rider.lib_sdk_base.R as LibR
import com.oblebex.rider.widget.RecyclerTabLayout
import com.oblebex.rider.widget.RefreshLottieHeader

abstract class PagerActivity<T>:AbsDeviceActivity<ActivityDeviceRouteSegmentBinding>() {

    var pagerAdapter:PagerAdapter? = null

    override fun createBinding(): ActivityDeviceRouteSegmentBinding {
        return ActivityDeviceRouteSegmentBinding.inflate(layoutInflater)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handlers are registered before the loading dialog and initData, so back and refresh
        // already work while data loads.
        initEvent()
        showCyclingLoadingDialog()
        initData()
    }

    @CallSuper
    open fun initEvent() {
        mBinding.smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(this))
        mBinding.toolbar.setOnBackIconClickListener {
            handleOnBackPressed()
        }
        mBinding.smartRefreshLayout.setOnRefreshListener {
            initData()
        }
        // Both the toolbar back icon and system back route to handleOnBackPressed, so one override
        // in a subclass covers both.
        onBackPressedDispatcher.addCallback(this){
            this@PagerActivity.handleOnBackPressed()
        }
    }

    open fun handleOnBackPressed(){
        finish()
    }

    abstract fun initData()

    abstract fun getTabText(item:T):String

    abstract fun createFragment(item:T):ListFragment

    inner class PagerAdapter(activity:FragmentActivity, var items:List<Pair<T,Int>>):FragmentStateAdapter(activity),RecyclerTabLayout.TabBinder{

        /**
         * FragmentStateAdapter checks kept fragments against these ids. An id equal to the
         * hashCode of any current item, or 0 for a null item, counts as present. For example,
         * after items change so that no item hashes to 42, the fragment with id 42 is dropped.
         * Items with equal hashCode share one id.
         */
        override fun containsItem(itemId: Long): Boolean {
            for (i in items){
                if((i.first?.hashCode() ?: 0).toLong() == itemId){
                    return true
                }
            }
            return false
        }

        override fun createFragment(position: Int): Fragment {
            return this@PagerActivity.createFragment(items[position].first)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemId(position: Int): Long {
            // Must give the same value containsItem compares against, including 0 for a null item.
            return items[position].first?.hashCode()?.toLong() ?:0L
        }

        override fun onBindTab(tab: View, position: Int) {
            val itemView = tab as TabItemView
            val info = items[position]
            itemView.setName(this@PagerActivity.getTabText(info.first))
            // The count is the pair's second value, shown as plain text.
            itemView.setCount(info.second)
        }

        override fun onCreateTabView(container: ViewGroup): View {
            return TabItemView(container.context)
        }
    }





    /**
     * Tab pill of fixed 28dp height and content width, with 14dp side padding and centered
     * horizontal children.
     */
    class TabItemView(context: Context):LinearLayout(context){

        private lateinit var tvName: TextView
        private lateinit var tvCount: TextView

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            val hPadding = 14.getDp()
            setBackgroundResource(LibR.drawable.bg_device_route_segment_tab)
            setPadding(hPadding,0,hPadding,0)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,28.getDp())

            // Attaching to this view adds the inflated children directly, so the findViewById
            // lookups below find them.
            LayoutInflater.from(context).inflate(LibR.layout.item_device_route_segment_tab,this,true)
            tvName = findViewById(R.id.tv_name)
            tvCount = findViewById(R.id.tv_count)
        }

        fun setName(text:String){
            tvName.text = text
        }

        fun setCount(count:Int){
            tvCount.text = count.toString()
        }

        /**
         * The selected tab shows name in white and count in white_50; others use text_h1 and
         * text_h3.
         */
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            tvName.setTextColor(context.getColor(if(selected) R.color.white else LibR.color.text_h1))
            tvCount.setTextColor(context.getColor(if(selected) LibR.color.white_50 else LibR.color.text_h3))
        }
    }

}
