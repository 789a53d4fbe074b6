/*
 * Shows a device's stored segments in a tabbed pager, with one tab per source type that the load
 * reports. Loading first requires an idle connected BLE device, then asks the view model for the
 * segments, then builds or refreshes the pager adapter from the result; any result other than
 * success closes the screen. The view model's data flow recounts the items under each existing tab
 * and pushes the counts to the tab layout. Its event flow drives the refresh and loading dialogs.
 * A back press may ask for confirmation while a transfer is in progress.
 */
package com.oblebex.rider.ui.device.segments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.ListFragment
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.subTitle
import com.oblebex.rider.extensions.title
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.ui.device.base.PagerActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DeviceSegmentsActivity : PagerActivity<SourceType>() {
    companion object {

        private const val TAG = "DeviceRouteSegmentActivity"

        private const val KEY_CONTENT_TYPE = "key_content_type"

        /**
         * The segment type is put in the intent as a serializable extra, and initViewModel reads
         * it back under the same key.
         */
        fun launcher(segmentType: SegmentType): Launcher {
            return Launcher(segmentType)
        }
    }

    class Launcher(private val sourceType: SegmentType) {
        fun start(context: Context) {
            context.startActivity(Intent(context, DeviceSegmentsActivity::class.java).apply {
                putExtra(KEY_CONTENT_TYPE, sourceType)
            })
        }
    }

    private lateinit var viewModel: DeviceSegmentsViewModel

    /**
     * Each fragment receives its source type as a serializable argument under key_source_type.
     */
    override fun createFragment(type: SourceType): ListFragment {
        return DeviceSegmentsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("key_source_type", type)
            }
        }
    }

    override fun getTabText(type: SourceType): String {
        return type.getTypeName()
    }

    private fun initDataInternal(device: BleDevice) {
        // The coroutine runs in lifecycleScope. Both branches call finishRefresh, so the cycling
        // dialog and the pull-to-refresh indicator stop whether the load succeeds or fails.
        lifecycleScope.launch {
            viewModel.initData(this@DeviceSegmentsActivity, device)
                .onSuccess {
                    LogHelper.logd(TAG, "initData finished $it")
                    handleResult(it)
                    finishRefresh()
                }.onFailure {
                    it.printStackTrace()
                    LogHelper.loge(TAG, "initData failed ${it.message}")
                    ToastUtil.showShortFail(getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown))
                    finishRefresh()
                }
        }
    }

    private fun finishRefresh() {
        hideCyclingLoadingDialog()
        mBinding.smartRefreshLayout.finishRefresh()
    }

    private fun handleResult(result: DataResult) {
        when (result) {
            is DataResult.Success -> {
                handleSuccess(result)
            }

            is DataResult.ReadDeviceSegmentsFailed,
            is DataResult.ParseDeviceSegmentsFailed -> {
                ToastUtil.showShortFail(getString(R.string.fetch_device_file_failed))
            }
        }
        // Both failure cases show their toast before the activity finishes.
        if (result !is DataResult.Success) {
            finish()
        }
    }

    /**
     * The first success creates the adapter and binds the tabs to it. Later successes, such as
     * after a Refresh event, reuse that adapter by replacing its items. The tab strip is shown
     * only for more than one source type, so a list of size 1 hides it.
     */
    private fun handleSuccess(result: DataResult.Success) {
        val list = result.supportSourceTypes
        val oldAdapter = pagerAdapter
        if (oldAdapter == null) {
            val newAdapter = PagerAdapter(this, list)
            pagerAdapter = newAdapter
            mBinding.viewPager.adapter = newAdapter
            mBinding.tabLayout.bindViewPager(mBinding.viewPager, newAdapter)
        } else {
            oldAdapter.items = list
            oldAdapter.notifyDataSetChanged()
            mBinding.tabLayout.refreshTab()
        }
        mBinding.tabLayout.visible(list.size > 1)
    }

    override fun handleOnBackPressed() {
        // The screen closes at once unless the view model reports processing and the transfer tip
        // is still enabled.
        if (!viewModel.isProcessing()) {
            finish()
            return
        }
        // This is a var because the dialog's checkbox flips it: a checked box makes it false. The
        // value is written back to the view model only on confirm, so cancelling leaves the
        // setting unchanged.
        var needConfirmTransferring = viewModel.showTransferringTips
        if (!needConfirmTransferring) {
            finish()
            return
        }
        BaseCommonDialog.create(this)
            .title(R.string.exit_cur_page)
            .subTitle(R.string.data_transferring_tips)
            .setNoPromptsVisible(true, false) { _, isChecked ->
                needConfirmTransferring = !isChecked
            }
            .negativeBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)
            .positiveBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm) { _, _ ->
                viewModel.showTransferringTips = needConfirmTransferring
                finish()
            }
            .show()
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(DeviceSegmentsViewModel::class.java)
        // Falls back to ROUTE when the extra is missing or is not a SegmentType.
        val type = intent.getSerializableExtra(KEY_CONTENT_TYPE) as? SegmentType
            ?: SegmentType.ROUTE
        viewModel.init(type)
    }

    override fun initData() {
        // The callback loads data once an idle device is supplied, and closes the screen if the
        // device is not supported.
        requireIdleDevice.invoke(globalViewModel, object : RequireIdleDeviceForDeviceSegmentsCallback(
            this,
            viewModel.segmentType
        ) {
            override fun onRequired(device: BleDevice) {
                initDataInternal(device)
            }

            override fun onDeviceNotSupportConfirm() {
                finish()
            }
        })
    }

    private fun handleEvent(event: Event) {
        when (event) {
            Event.Refresh -> {
                // The cycling dialog shown here is hidden by finishRefresh when the reload ends.
                showCyclingLoadingDialog()
                initData()
            }

            Event.Loading -> {
                showLoadingDialog()
            }

            Event.LoadFinished -> {
                hideLoadingDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.toolbar.setTitle(viewModel.segmentType.getTypeName())
    }

    override fun initEvent() {
        super.initEvent()
        viewModel.dataFlow
            .mapNotNull {
                // Recount the items of each existing tab's source type
                val oldAdapter = pagerAdapter ?: return@mapNotNull null
                // Tabs keep their order and only their counts change. For example, items
                // [(A,3),(B,1)] with new data holding two A entries and no B entries become
                // [(A,2),(B,0)]. Null data sets every count to 0.
                val tabList = it?.groupBy { it.sourceType }.let { group ->
                    oldAdapter.items.map { pair ->
                        pair.copy(second = group?.get(pair.first)?.size ?: 0)
                    }
                }
                tabList
            }
            .distinctUntilChanged()
            .onEach {
                // This step runs only when the count list differs from the previous one, because
                // distinctUntilChanged filters repeats.
                LogHelper.logd(TAG, "refresh Tab $it")
                pagerAdapter?.items = it
                mBinding.tabLayout.refreshTab()
            }.launchIn(lifecycleScope)
        // Events are collected in lifecycleScope, so they are handled only while the activity is
        // alive.
        viewModel.eventFlow
            .onEach { handleEvent(it) }
            .launchIn(lifecycleScope)
    }
}
