/*
 * Shows the M5 page-customisation menu: a fixed list of four ride categories whose rows open
 * either the indoor submenu or the per-type page config screen. On creation it clears the shared
 * AppGlobalValue.m5PageConfig, subscribes to the view model's UI state and requests the config.
 * The list stays hidden while loading and after an error, and is shown only once a config arrives
 * and has been stored globally. Destroying the screen calls resumeSyncFitFiles on the view model.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.ActivityM5PageConfigMenuBinding
import com.oblebex.rider.databinding.ItemPageConfigMenuBinding
import com.oblebex.rider.entity.UIState
import com.oblebex.rider.entity.pageconfig.M5PageConfig
import com.oblebex.rider.entity.pageconfig.M5PageConfigType
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.devices.M5PageConfigMenuViewModel
import com.oblebex.rider.ui.activity.pageconfig.M5PageDisconnectedBaseActivity
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.CustomDividerItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * @description: 我的Riding定制，菜单列表界面，M5
 */
class M5PageConfigMenuActivity : M5PageDisconnectedBaseActivity<ActivityM5PageConfigMenuBinding>() {

    companion object {
        fun startActivity(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, M5PageConfigMenuActivity::class.java))
        }
    }

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes and initViewModel collects its uiState.
     */
    private val mViewModel: M5PageConfigMenuViewModel by viewModels()

    private val mAdapter by lazy { MultiTypeAdapter() }

    /**
     * initAdapter registers the binder and fills the rows before initRecyclerView attaches the
     * adapter to the list.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initAdapter()
        initRecyclerView()
        initEvent()
    }
    override fun initViewModel() {
        // Collected in lifecycleScope, so collection ends with the activity; each emitted state
        // toggles the loading dialog and the list's visibility.
        mViewModel.uiState.onEach {
            when(it) {
                is UIState.Loading -> handleLoading()
                is UIState.Success -> handleSucceed(it.data)
                is UIState.Error -> handleFail(it.error)
            }
        }.launchIn(lifecycleScope)
        //开始请求
        AppGlobalValue.m5PageConfig = null
        // The global is cleared first so that no config from an earlier visit remains while
        // loading or after a failure; only handleSucceed sets it again.
        mViewModel.getPageConfig()
    }
    private fun initEvent() {
        mBinding.toolbar.setOnBackIconClickListener { finish() }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(mActivity)
            //设置分割线
            addItemDecoration(CustomDividerItemDecoration(mActivity.applicationContext, 43f, 0f, 0.5f, getColor(com.oblebex.rider.lib_sdk_base.R.color.divider)))
        }
    }

    private fun handleLoading() {
        showLoadingDialog()
        // The rows already exist from initAdapter, and hiding the list keeps them out of reach
        // until a config has loaded.
        mBinding.recyclerView.visibleGone()
    }
    private fun handleSucceed(pageConfig: M5PageConfig) {
        hideLoadingDialog()
        // Stored globally before the list is made visible.
        AppGlobalValue.m5PageConfig = pageConfig
        mBinding.recyclerView.visible()
    }
    private fun handleFail(error: String) {
        hideLoadingDialog()
        mBinding.recyclerView.visibleGone()
        // The list stays hidden and the global stays null, so the menu cannot be used after a
        // failed request.
        ToastUtil.showShortFail(error)
    }
    private fun initAdapter() {
        // Items are Pair<Int, Int> of (title string resource, icon drawable resource), and the
        // binder casts both halves to Int, so a pair holding other types would throw
        // ClassCastException.
        mAdapter.register(Pair::class.java, ItemBindingBinder({ inflater, parent, attachToParent ->
            inflateBinding(inflater, ItemPageConfigMenuBinding::class.java, parent, attachToParent)
        }, { binding: ItemPageConfigMenuBinding, item: Pair<*, *> -> binding.run {
            tvTitle.text = getString(item.first as Int)
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(item.second as Int, 0, R.drawable.arrow_right_grey, 0)

            root.setOnClickListener {
                // Routing compares the displayed title with the same string resources, so each row
                // title must be distinct, and an unmatched title does nothing. Example: the row
                // built from R.string.stage opens M5PageConfigActivity with STAGE, while
                // R.string.ride_indoor opens the indoor submenu instead.
                val title = tvTitle.text.toString()
                when {
                    (title == getString(R.string.ride_outdoor)) -> {M5PageConfigActivity.startActivity(mActivity, M5PageConfigType.OUTDOOR_RIDE)}
                    (title == getString(R.string.ride_indoor)) -> {M5PageConfigMenuIndoorActivity.startActivity(mActivity)}
                    (title == getString(R.string.stage)) -> {M5PageConfigActivity.startActivity(mActivity, M5PageConfigType.STAGE)}
                    (title == getString(R.string.ride_climb_plan)) -> {M5PageConfigActivity.startActivity(mActivity, M5PageConfigType.CLIMB)}
                    else -> {}
                }
            }
        } }, null))

        // This is the on-screen order of the rows, and it does not depend on the fetched config.
        mAdapter.items = (arrayListOf(
            R.string.ride_outdoor to R.drawable.maintab_ic_device_outdoor,
            R.string.ride_indoor to R.drawable.maintab_ic_device_indoor,
            R.string.stage to R.drawable.maintab_ic_device_stage,
            R.string.ride_climb_plan to R.drawable.maintab_ic_device_climb,
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy on every destroy, including one caused by a configuration
        // change.
        mViewModel.resumeSyncFitFiles()
    }
}
