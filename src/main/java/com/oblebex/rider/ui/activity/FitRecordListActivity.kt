package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.R
import com.oblebex.rider.adapter.FitRecordAdapter
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityFitRecordListBinding
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.entity.event.DeleteRecordEvent
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.DownLoadFitFileResult
import com.oblebex.rider.model.devices.FIT_LIST_FILE_NAME
import com.oblebex.rider.model.devices.SyncFitFileProgress
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper.Companion.logd
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.RefreshLottieHeader
import com.alderia.andbase.registerEvent
import kotlinx.coroutines.launch

/**
 * Shows the record list held by the shared GlobalViewModel and keeps it in step with three
 * streams: the record list, per-file sync progress and download failures. Rows are rendered
 * through FitRecordAdapter, and list fetches or syncs go to the device in mStopWatchDevice.
 * Observers are registered in initView and removed in onDestroy.
 */
class FitRecordListActivity : BaseBindingActivity<ActivityFitRecordListBinding>() {
    private val TAG = "FitRecordListActivity"

    /**
     * Obtained through obtainApplicationScopeViewModel and cast to GlobalViewModel. Every list,
     * progress and failure stream on this screen comes from it, and onDestroy detaches the
     * observers registered on it.
     */
    internal val mGlobalViewModel by lazy { obtainApplicationScopeViewModel(GlobalViewModel::class.java) as GlobalViewModel }
    /**
     * Built with NewInstanceFactory and scoped to this activity. It is used only to restore a
     * record marked DELETED.
     */
    private val mUserDataViewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UserDataViewModel::class.java) }

    /**
     * Created only when initView finds no loaded list. Either the list observer or the failure
     * observer dismisses it, whichever fires first. The calls are null-safe, so they are harmless
     * when it was never shown.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Created on the first non-empty list in showFitRecord and reused afterwards. The progress,
     * failure and delete handlers skip their row updates while it is still null.
     */
    private var mAdapter: FitRecordAdapter? = null

    private fun initEvent() {
        // debounce(500L) wraps the click, so repeated taps within that window do not stack
        // confirmation dialogs.
        mBinding.tvClear.setOnClickListener(debounce(500L) { showClearDialog() })
    }

    private fun showClearDialog() {
        BaseCommonDialog.create(this)
            .title(getString(R.string.clear_tip))
            .negativeBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)) { _, _ ->
            }
            .positiveBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm)) { _, _ ->
                showLoadingDialog()

                // The loading dialog is already up here. With no attached device, showClearFail
                // hides it again, so it is never left on screen.
                val device = mGlobalViewModel.mStopWatchDevice.value?.device
                if (device == null) {
                    showClearFail()
                    return@positiveBtn
                }

                // lifecycleScope is cancelled when the activity is destroyed. The boolean from
                // clearAllFits picks the success or failure handler.
                lifecycleScope.launch {
                    if (mGlobalViewModel.clearAllFits(device)) {
                        showClearSucceed()
                    } else {
                        showClearFail()
                    }
                }
            }
            .show()
    }

    /**
     * Hides the loading dialog before the failure toast.
     */
    internal fun showClearFail() {
        hideLoadingDialog()
        ToastUtil.showShortFail(getString(R.string.clear_fail))
    }

    /**
     * Switches to the empty view without touching the adapter's data. The next non-empty list from
     * the observer brings the rows back.
     */
    internal fun showClearSucceed() {
        hideLoadingDialog()
        showEmptyView()
        ToastUtil.showShortSucceed(getString(R.string.clear_succeed))
    }

    /**
     * The clear button is dimmed to 0.4 alpha and disabled. showFitRecord restores both when a
     * non-empty list arrives.
     */
    private fun showEmptyView() {
        mBinding.emptyView.visible()
        mBinding.smartRefreshLayout.visibleGone()
        mBinding.tvClear.alpha = 0.4f
        mBinding.tvClear.isEnabled = false
    }

    /**
     * Kept as fields so that onDestroy can remove the exact instances passed to observeActivity.
     */
    private var fitRecordsObserver: Observer<ArrayList<FITRecord>?>? = null
    private var syncFitProgressObserver: Observer<SyncFitFileProgress>? = null
    private var downLoadFailFitObserver: Observer<DownLoadFitFileResult>? = null

    /**
     * Runs in this order: switch and visibility setup, listeners, the three observers, an
     * immediate render or fetch, a sync of an already loaded list, and finally a delayed fallback
     * fetch.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        //屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //自动同步
        mBinding.switchDataSync.isChecked = GlobalValue.autoSyncEnable

        mBinding.imgBack.setOnClickListener { finish() }

        // When isP6Type is true, the auto-sync row is hidden and the clear button is shown;
        // otherwise the reverse.
        if (mGlobalViewModel.isP6Type()) {
            mBinding.llAutoSync.visibleGone()
            mBinding.tvClear.visible()
        } else {
            mBinding.llAutoSync.visible()
            mBinding.tvClear.visibleGone()
        }

        initEvent()

        // The switch value is saved to SharedPreferences and to GlobalValue before any check, so
        // the conditions below read the new value. Turning the switch off only saves the flag.
        mBinding.switchDataSync.setOnCheckedChangeListener { _, isChecked ->
            SharedPrefUtils.putSharedData(this, Constant.AUTO_SYNC_FIT_FILE, isChecked)
            GlobalValue.autoSyncEnable = isChecked
            logd(className(), "modify sync switch: ${GlobalValue.autoSyncEnable}")

            // There are three cases on enabling. With nothing syncing and a loaded but empty list,
            // the list is fetched from the device. With nothing syncing and a device attached,
            // syncFitFiles gets the current list. If a sync is already running, the remaining
            // records are queued.
            if (GlobalValue.autoSyncEnable && !mGlobalViewModel.isSyncingFit()) {
                // The ?.isEmpty() == true test is true only for a list that is loaded and empty. A
                // null list goes to the else-if branch.
                if (mGlobalViewModel.fitRecords.value?.isEmpty() == true) {
                    logd(
                        className(),
                        "begin to load fit list by manual enable",
                    )
                    mGlobalViewModel
                        .mStopWatchDevice
                        .value
                        ?.device
                        ?.let { device ->
                            mGlobalViewModel.fetchFitRecordsFromDevice(device)
                        }
                } else if (mGlobalViewModel.mStopWatchDevice.value?.device != null) {
                    logd(
                        className(),
                        "begin to sync fit by manual enable",
                    )
                    mGlobalViewModel.syncFitFiles(mGlobalViewModel.fitRecords.value)
                }
            }
            else if (GlobalValue.autoSyncEnable) {
                logd(className(), "enable sync but is syncing by manual, need to add all records to download queue")
                mGlobalViewModel.fitRecords.value?.let { modelItemData ->
                    for (i in modelItemData) {
                        if ((i.state != SyncState.SYNCING)
                            && (i.state != SyncState.SYNCED)
                            && (i.state != SyncState.PENDING_SYNC)
                            && (i.state != SyncState.MANUAL_PENDING_SYNC)) {
                            i.state = SyncState.PENDING_SYNC
                            mGlobalViewModel.insertRecordToDownLoadQueue(i)
                        }
                    }
                }
            }
        }

        // Null emissions are ignored. A non-null list closes the loading dialog and any
        // pull-to-refresh before it is rendered.
        fitRecordsObserver = Observer<ArrayList<FITRecord>?> { recordList ->
            if (recordList == null) return@Observer

            logd(TAG, "update fit records: size = ${recordList.size}")
            loadingDialog?.dismiss()
            mBinding.smartRefreshLayout.finishRefresh()
            showFitRecord(recordList)
        }
        mGlobalViewModel.fitRecords.observeActivity(this, fitRecordsObserver!!)

        // Progress for the list file itself (FIT_LIST_FILE_NAME) is only logged. Any other file
        // name is matched against the adapter rows by record name.
        syncFitProgressObserver = Observer<SyncFitFileProgress>{ syncResult ->
            if (syncResult.fitFileName == FIT_LIST_FILE_NAME) {
                logd(TAG, "UI progress, name = ${syncResult.fitFileName}, progress = ${syncResult.progress}")
                return@Observer
            }
            // find only feeds the log below. Every row with a matching name is updated, not just
            // the first.
            var find = false
            mAdapter?.let {
                for (idx in it.dataList.withIndex()) {
                    val item = idx.value
                    if (item.name == syncResult.fitFileName) {
                        // Progress is stored on the record before its state is checked, so a full
                        // rebind also shows the latest value.
                        item.uploadProgress = syncResult.progress
                        // A row already SYNCED or SYNC_FAIL is rebound in full and its sync
                        // binding cleared. A row in any other state only gets updateProgress with
                        // the new value.
                        if (item.state == SyncState.SYNCED) {
                            mAdapter?.notifyItemChanged(idx.index)
                            logd(TAG, "sync progress change, record synced, name = ${item.name}")
                            mAdapter?.clearSyncBinding(idx.index)
                        } else if (item.state == SyncState.SYNC_FAIL) {
                            mAdapter?.notifyItemChanged(idx.index)
                            logd(TAG, "sync progress change, record sync fail, name = ${item.name}")
                            mAdapter?.clearSyncBinding(idx.index)
                        } else {
                            logd(TAG, "sync progress change, progress = ${item.uploadProgress}, name = ${item.name}")
                            mAdapter?.updateProgress(item.uploadProgress, idx.index)
                        }
                        find = true
                    }
                }
                if (!find) {
                    logd(TAG, "UI progress, name = ${syncResult.fitFileName}, progress = ${syncResult.progress}, not found record")
                }
            } ?: kotlin.run {
                logd(TAG, "UI progress, name = ${syncResult.fitFileName}, progress = ${syncResult.progress}, mAdapter = null")
            }

        }
        mGlobalViewModel.syncFitProgress.observeActivity(this, syncFitProgressObserver!!)

        // Every failure first closes the loading dialog and the refresh spinner. An empty file
        // name then returns with nothing more done.
        downLoadFailFitObserver = Observer<DownLoadFitFileResult> { downloadFail ->
            loadingDialog?.dismiss()
            mBinding.smartRefreshLayout.finishRefresh()
            if (downloadFail.fitFileName.isEmpty()) {
                return@Observer
            }
            // A failed list download is fetched again only when the user is not pulling to
            // refresh. Otherwise rows whose name equals the failed file name are rebound and their
            // sync binding cleared.
            if ((downloadFail.fitFileName == FIT_LIST_FILE_NAME) && !mBinding.smartRefreshLayout.isRefreshing) {
                mGlobalViewModel.mStopWatchDevice.value?.device?.let { device ->
                    logd(device.className(), "******** auto sync fit fail, sync by manual again********")
                    mGlobalViewModel.fetchFitRecordsFromDevice(device)
                }
            } else {
                mAdapter?.let {
                    for (idx in it.dataList.withIndex()) {
                        val item = idx.value
                        if (item.name == downloadFail.fitFileName) {
                            mAdapter?.notifyItemChanged(idx.index)
                            logd(
                                TAG,
                                "record sync fail, name = ${item.name}",
                            )
                            mAdapter?.clearSyncBinding(idx.index)
                        }
                    }
                }
            }
        }
        mGlobalViewModel.downLoadFitFail.observeActivity(this, downLoadFailFitObserver!!)

        // SmartRefreshLayout 的初始化和设置：
        mBinding.smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(this))
        // Pulling during a sync ends the refresh at once with no fetch. Otherwise the list is
        // fetched again, and the list or failure observer later closes the spinner.
        mBinding.smartRefreshLayout.setOnRefreshListener {
            if (mGlobalViewModel.isSyncingFit()) {
                mBinding.smartRefreshLayout.finishRefresh()
            } else {
                mGlobalViewModel.mStopWatchDevice.value?.device?.let { device ->
                    mGlobalViewModel.fetchFitRecordsFromDevice(device)
                }
            }
        }

        // A loaded list is shown at once. If there is none, a cancellable loading dialog appears,
        // and the list is fetched again right away when the last recorded failure was the list
        // file.
        mGlobalViewModel.fitRecords.value?.let {
            showFitRecord(it)
        } ?: kotlin.run {
            logd(className(), "fit list has not been loaded")
            loadingDialog = LoadingDialog.show(this, cancellable = true, message = getString(R.string.fit_record_list_get_fit_list))

            // fitRecords.value is already known to be null in this branch, so in effect only the
            // failure name decides.
            if ((mGlobalViewModel.downLoadFitFail.value?.fitFileName == FIT_LIST_FILE_NAME)
                && (mGlobalViewModel.fitRecords.value == null)) {
                mGlobalViewModel.mStopWatchDevice.value?.device?.let {
                    logd(it.className(), "Automatic synchronization failed to obtain the fit list, please obtain it again.")
                    mGlobalViewModel.fetchFitRecordsFromDevice(it)
                }
            }
        }

        // Whenever no sync is running and a non-empty list is loaded, opening the screen hands
        // every record to syncFitFiles, whatever the auto-sync switch says.
        if (!mGlobalViewModel.isSyncingFit()) {
            mGlobalViewModel.fitRecords.value?.let {
                if (!it.isNullOrEmpty()) {
                    logd(it.className(), "Due to network disconnection, server abnormality, etc., automatic synchronization is not successfully enabled, and synchronization must be restarted manually.")
                    mGlobalViewModel.syncFitFiles(it)
                }
            }
        }

        // Fallback path: if the list is still null and nothing is syncing, a fetch is made after
        // 1000 ms. The same test is repeated inside the callback because either value can change
        // during the delay.
        if (mGlobalViewModel.fitRecords.value == null && !mGlobalViewModel.isSyncingFit()) {
            mBinding.root.postDelayed({
                if (mGlobalViewModel.fitRecords.value == null && !mGlobalViewModel.isSyncingFit()) {
                    mGlobalViewModel.mStopWatchDevice.value?.device?.let { device ->
                        logd(device.className(), "Fit list is empty, manually obtained")
                        mGlobalViewModel.fetchFitRecordsFromDevice(device)
                    }
                }
            }, 1000)
        }

        // The file name is the last "/" segment of the record URL, so "a/b/x.fit" gives "x.fit".
        // Matching rows are marked DELETED, which makes a later tap offer the restore dialog.
        // Records without a URL are ignored.
        registerEvent(DeleteRecordEvent::class, {
            it.record.fileUrl?.let { url: String ->
                val name = url.split("/").last()
                mAdapter?.let { adapter ->
                    for (idx in adapter.dataList.withIndex()) {
                        val item = idx.value
                        if (item.name == name) {
                            item.state = SyncState.DELETED
                            mAdapter?.notifyItemChanged(idx.index)
                        }
                    }
                }
            }
        })

        // When scrolling stops, each visible row whose record is SYNCING gets its animationView
        // started again.
        mBinding.rvFitRecord.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            // 滚动状态的回调
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager = mBinding.rvFitRecord.layoutManager as LinearLayoutManager

                        val start = layoutManager.findFirstVisibleItemPosition()
                        val end = layoutManager.findLastVisibleItemPosition()
                        for (idx in start..end) {
                            val holderView = mBinding.rvFitRecord.findViewHolderForAdapterPosition(idx)
                            if (holderView != null) {
                                val holder = holderView as FitRecordAdapter.ViewHolder
                                mAdapter?.let {adapter ->
                                    if (adapter.dataList != null) {
                                        // Checks that idx is inside dataList before indexing,
                                        // because the visible positions come from the layout
                                        // manager rather than from the list.
                                        if (idx < adapter.dataList.size) {
                                            val data = adapter.dataList[idx]
                                            if (data.state == SyncState.SYNCING) {
                                                holder.binding.animationView.playAnimation()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // No action is taken while dragging or settling.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {}
                    RecyclerView.SCROLL_STATE_SETTLING -> {}
                }
            }
        })
    }

    /**
     * A non-empty list hides the empty view, shows the list and re-enables the clear button that
     * showEmptyView dimmed. An empty list goes to showEmptyView. The adapter and layout manager
     * are created only once; later lists go through updateDataList.
     */
    private fun showFitRecord(list: ArrayList<FITRecord>) {
        logd(className(), "show fit list in fit record page, size = ${list.size}")
        if (list.isNotEmpty()) {

            mBinding.emptyView.visibleGone()
            mBinding.smartRefreshLayout.visible()
            mBinding.tvClear.alpha = 1f
            mBinding.tvClear.isEnabled = true

            for (fitRecord in list) {
                logd(TAG, "record state = ${fitRecord.state?.name}")

            }

            if (mAdapter != null) {
                mAdapter?.updateDataList(list)
            } else {
                // Clicks are handled by the record's state. SYNCING is ignored. SYNCED with an
                // appActivity opens the detail screen. DELETED with an appActivity offers a
                // restore. A record with no appActivity is passed to appendFitRecord, but only
                // while auto sync is off. Because SYNCING is tested first, a syncing record never
                // reaches appendFitRecord.
                mAdapter = FitRecordAdapter(this, list) { recordItem, index ->
                    if (recordItem.state == SyncState.SYNCING) {
                        // 同步中的记录不响应点击
                    }
                    // 跳转
                    else if (recordItem.state == SyncState.SYNCED && recordItem.appActivity != null) {
                        // appActivity is passed under the key "record", which the detail activity
                        // reads.
                        val intent = Intent(this, RecordDetailActivity::class.java).apply {
                            putExtra("record", recordItem.appActivity)
                        }
                        startActivity(intent)

                    }
                    // 重新转存到云端
                    else if (recordItem.state == SyncState.DELETED && recordItem.appActivity != null) {
                        // Cancel does nothing. Confirm shows a non-cancellable loading dialog and
                        // calls restoreRecord.
                        ActionTipDialog(
                            this,
                            getString(R.string.fit_record_list_tip),
                            getString(R.string.fit_record_list_desc),
                            getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel),
                            getString(R.string.fit_record_list_retransact),
                            {

                            },
                            {
                                // 转存中弹框
                                val dialog = LoadingDialog.show(
                                    this,
                                    cancellable = false,
                                    message = getString(R.string.fit_record_list_retransact_ing),
                                )

                                // appActivity was checked as non-null by the branch condition. On
                                // success the record is set to SYNCED in place and only the row at
                                // the index captured when it was clicked is rebound. On failure
                                // the message is toasted and the state is left unchanged.
                                mUserDataViewModel.restoreRecord(
                                    activity = this,
                                    recordId = recordItem.appActivity!!.id,
                                    success = { _ ->
                                        dialog.dismiss()
                                        // 更新页面
                                        recordItem.state = SyncState.SYNCED
                                        mAdapter?.notifyItemChanged(index)
                                    },
                                    fail = {
                                        ToastUtil.showShortFail(it)
                                        dialog.dismiss()
                                    },
                                )
                            }
                        ).show()
                    }
                    else if ((recordItem.appActivity == null) && !mGlobalViewModel.isAutoSyncEnable()) {
                        mGlobalViewModel.appendFitRecord(recordItem)
                    }
                }
                // Set together with the first adapter. The scroll listener casts the layout
                // manager to LinearLayoutManager and depends on this.
                mBinding.rvFitRecord.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
                mBinding.rvFitRecord.adapter = mAdapter
            }
        } else {
            showEmptyView()
        }

    }

    /**
     * Removes the three observers using the same instances given to observeActivity. Each is
     * null-checked because only initView assigns them.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除观察者
        fitRecordsObserver?.let { mGlobalViewModel.fitRecords.removeActivityObserver(this, it) }
        syncFitProgressObserver?.let { mGlobalViewModel.syncFitProgress.removeActivityObserver(this, it) }
        downLoadFailFitObserver?.let { mGlobalViewModel.downLoadFitFail.removeActivityObserver(this, it) }
    }

}
