/*
 * Shows the indoor-ride submenu that the M5 page-customisation menu opens: a fixed list of four
 * indoor modes, each of which opens M5PageConfigActivity with its own M5PageConfigType. Unlike the
 * parent menu it loads nothing and holds no state beyond the adapter, so its rows can be used as
 * soon as the screen appears.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.ActivityM5PageConfigMenuIndoorBinding
import com.oblebex.rider.databinding.ItemPageConfigMenuIndoorBinding
import com.oblebex.rider.entity.pageconfig.M5PageConfigType
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.ui.activity.pageconfig.M5PageDisconnectedBaseActivity
import com.oblebex.rider.widget.CustomDividerItemDecoration
import com.drakeet.multitype.MultiTypeAdapter

/**
 * @description: 我的Riding定制，室内骑行下菜单列表界面，M5
 */
class M5PageConfigMenuIndoorActivity : M5PageDisconnectedBaseActivity<ActivityM5PageConfigMenuIndoorBinding>() {
    companion object {
        fun startActivity(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, M5PageConfigMenuIndoorActivity::class.java))
        }
    }

    /**
     * Created lazily on first use in initAdapter, which must run before initRecyclerView attaches
     * it to the list.
     */
    private val mAdapter by lazy { MultiTypeAdapter() }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initAdapter()
        initRecyclerView()
        initEvent()
    }

    private fun initEvent() {
        mBinding.toolbar.setOnBackIconClickListener { finish() }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(mActivity)
            //设置分割线
            addItemDecoration(CustomDividerItemDecoration(mActivity.applicationContext, 12f, 0f, 0.5f, getColor(com.oblebex.rider.lib_sdk_base.R.color.divider)))
        }
    }

    private fun initAdapter() {
        // Registered under the boxed Integer class because the list holds boxed Int string
        // resources. Int::class.java would be the primitive int class and would not match those
        // items.
        mAdapter.register(Int::class.javaObjectType, ItemBindingBinder({ inflater, parent, attachToParent ->
            inflateBinding(inflater, ItemPageConfigMenuIndoorBinding::class.java, parent, attachToParent)
        }, { binding: ItemPageConfigMenuIndoorBinding, item: Int -> binding.run {
            tvTitle.text = getString(item)
            root.setOnClickListener {
                // A row is identified by its displayed title, so titles must be distinct, and an
                // unknown title is ignored. Example: the R.string.ride_indoor_slop row opens
                // M5PageConfigActivity with INDOOR_FIXED_SLOP.
                val title = tvTitle.text.toString()
                when {
                    (title == getString(R.string.ride_indoor_record)) -> { M5PageConfigActivity.startActivity(mActivity, M5PageConfigType.INDOOR_ONLY_RECORD_DATA) }
                    (title == getString(R.string.ride_indoor_power)) -> { M5PageConfigActivity.startActivity(mActivity, M5PageConfigType.INDOOR_FIXED_POWER) }
                    (title == getString(R.string.ride_indoor_slop)) -> { M5PageConfigActivity.startActivity(mActivity, M5PageConfigType.INDOOR_FIXED_SLOP) }
                    (title == getString(R.string.menu_train_course)) -> { M5PageConfigActivity.startActivity(mActivity, M5PageConfigType.INDOOR_TRAINING) }
                    else -> {}
                }
            }
        } }, null))

        // Each entry is a title string resource, listed in on-screen order, and the binder above
        // turns it into a row.
        mAdapter.items = (arrayListOf(R.string.ride_indoor_record, R.string.ride_indoor_power, R.string.ride_indoor_slop, R.string.menu_train_course))
    }

}
