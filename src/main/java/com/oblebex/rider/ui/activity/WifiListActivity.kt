/*
 * Lists the Wi-Fi networks saved on and found near the device in GlobalViewModel.mStopWatchDevice,
 * and lets the user connect to them or delete them. On open it pauses any running fit-file sync
 * and registers notifications through WifiListViewModel. It then pulls wifi_info.txt from the
 * device with FileReadHelper, parses it as JSON into WifiData and flattens it into mDataList for a
 * MultiTypeAdapter. Connect and delete actions run as lifecycleScope coroutines and patch
 * mDataList in place. On destroy it unregisters notifications, sends a stop command and resumes
 * the fit-file sync.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.adapter.WifiEmptyViewBinder
import com.oblebex.rider.adapter.WifiInfoViewBinder
import com.oblebex.rider.adapter.WifiOtherEmptyViewBinder
import com.oblebex.rider.adapter.WifiTitleViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityWifiListBinding
import com.oblebex.rider.entity.WifiData
import com.oblebex.rider.entity.WifiEmpty
import com.oblebex.rider.entity.WifiInfo
import com.oblebex.rider.entity.WifiOtherEmpty
import com.oblebex.rider.entity.WifiTitle
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.WifiListViewModel
import com.oblebex.rider.ui.dialog.InputPwdDialog
import com.oblebex.rider.utils.FileReadHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiListActivity : BaseBindingActivity<ActivityWifiListBinding>() {

    /**
     * Application-scoped, so the device and the fit-sync state are shared with other screens; the
     * !! throws at first use if no instance is returned.
     */
    private val mGlobalViewModel by lazy { obtainApplicationScopeViewModel(GlobalViewModel::class.java)!! }
    val mViewModel by viewModels<WifiListViewModel>()
    val mAdapter by lazy { MultiTypeAdapter() }
    /**
     * The list the adapter renders. It holds WifiTitle, WifiInfo, WifiOtherEmpty and WifiEmpty
     * items, and each of these classes has a binder registered in initAdapter.
     */
    val mDataList = ArrayList<Any>()
    /**
     * Tracks the one open password dialog so showInputPwdDialog can dismiss it before opening
     * another, and so the connect callback can update it.
     */
    var mInputPwdDialog: InputPwdDialog? = null

    /**
     * The adapter must be registered and attached before firstLoadData, because the load callbacks
     * notify it.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initAdapter()
        initRecyclerView()
        initEvent()
        firstLoadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs only when a device is still set. The fit-file sync resumes only after the
        // stop command's callback fires.
        mGlobalViewModel.mStopWatchDevice.value?.device?.let {
            mViewModel.unregisterNotify()
            mGlobalViewModel.sendStopCmd(it) {
                mGlobalViewModel.resumeSyncFitFiles()
            }
        }
    }

    /**
     * 首次加载数据
     */
    private fun firstLoadData() {
        val bleDevice = mGlobalViewModel.mStopWatchDevice.value?.device ?: return
        showLoadingDialog()
        // The fit-file sync is paused before notifications are registered, and the file request is
        // sent only once registration reports back.
        if (mGlobalViewModel.isSyncingFit()) {
            mGlobalViewModel.pauseSyncFitFiles {
                mViewModel.registerNotify(bleDevice) {
                    loadData()
                }
            }
        } else {
            mViewModel.registerNotify(bleDevice) {
                loadData()
            }
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        val bleDevice = mGlobalViewModel.mStopWatchDevice.value?.device ?: return
        showLoadingDialog()
        // Requests the file "wifi_info.txt" under the "wifi" key from the device. Success and
        // failure both end in a handler that hides the loading dialog.
        FileReadHelper.startReceive(
            "wifi",
            "wifi_info.txt",
            bleDevice,
            object : FileReadHelper.CallBack {
                override fun onSucceed(filePath: String, isEmpty: Boolean) {
                    LogHelper.logd(TAG, "onSucceed filePath:$filePath, isEmpty:$isEmpty")
                    handleLoadSucceed(filePath, isEmpty)
                }

                override fun onError(error: String) {
                    LogHelper.loge(TAG, "error:$error")
                    handleLoadFail()
                }

                override fun onProcessReceive(total: Int) {
                    LogHelper.logd(TAG, "onProcessReceive progress:$total")
                }

                override fun onStart() {
                    LogHelper.logd(TAG, "onStart")
                }
            })
    }

    /**
     * 处理加载数据失败
     */
    private fun handleLoadFail() {
        hideLoadingDialog()
        // The list is left as it was, so a failed reload keeps any rows already shown.
        ToastUtil.showShortFail(getString(R.string.fetch_notes_fail))
    }

    /**
     * 处理加载数据成功
     * @param isEmpty true-为空 false-不为空
     */
    private fun handleLoadSucceed(filePath: String, isEmpty: Boolean) {
        hideLoadingDialog()
        if (isEmpty) {
            showNothing()
            return
        }
        try {
            // Any exception from reading the file, parsing it or touching the lists lands in the
            // catch and shows the empty view.
            val fileContent = File(filePath).readText()
            val wifiData = Gson().fromJson(fileContent, WifiData::class.java)
            if (wifiData.wifi_saved_list.isEmpty() && wifiData.wifi_nearby_list.isEmpty()) {
                // 如果数据都为空，则显示空界面
                showNothing()
                return
            }

            // Cleared only after parsing has worked and at least one list has entries, so a bad
            // file never leaves a half-built list.
            mDataList.clear()
            // 先加载已保存的Wi-Fi
            if (wifiData.wifi_saved_list.isNotEmpty()) {
                mDataList.add(WifiTitle(getString(R.string.already_saved)))
                // A lone saved network gets style 3. Longer lists get 0 first, 2 last and 1
                // between, so three entries become 0, 1, 2 and two become 0, 2.
                if (wifiData.wifi_saved_list.size == 1) {
                    val wifiInfo = wifiData.wifi_saved_list.first()
                    wifiInfo.positionStyle = 3
                    wifiInfo.isSaved = true
                    mDataList.add(wifiInfo)
                } else {
                    wifiData.wifi_saved_list.forEachIndexed { i, wifiInfo ->
                        wifiInfo.positionStyle = when (i) {
                            0 -> 0
                            wifiData.wifi_saved_list.size - 1 -> 2
                            else -> 1
                        }
                        wifiInfo.isSaved = true
                        mDataList.add(wifiInfo)
                    }
                }
            }

            // This title is added whenever anything was parsed, even when there are no nearby
            // networks. In that case WifiOtherEmpty follows it.
            mDataList.add(WifiTitle(getString(R.string.wifi_support_limit)))
            if (wifiData.wifi_nearby_list.isNotEmpty()) {
                if (wifiData.wifi_nearby_list.size == 1) {
                    val wifiInfo = wifiData.wifi_nearby_list.first()
                    wifiInfo.positionStyle = 3
                    wifiInfo.isSaved = false
                    mDataList.add(wifiInfo)
                } else {
                    // Same styling rule as the saved list, but isSaved is false, so connecting
                    // asks for a password.
                    wifiData.wifi_nearby_list.forEachIndexed { i, wifiInfo ->
                        wifiInfo.positionStyle = when (i) {
                            0 -> 0
                            wifiData.wifi_nearby_list.size - 1 -> 2
                            else -> 1
                        }
                        wifiInfo.isSaved = false
                        mDataList.add(wifiInfo)
                    }
                }
            } else {
                mDataList.add(WifiOtherEmpty())
            }
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            showNothing()
            LogHelper.loge(TAG, "handleLoadSuccess error: ${Log.getStackTraceString(e)}")
        }
    }

    /**
     * 显示为空界面
     */
    fun showNothing() {
        // Replaces everything with a single WifiEmpty item, whose binder offers a retry through
        // loadData.
        mDataList.run {
            clear()
            add(WifiEmpty())
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 隐藏输入密码弹窗
     */
    private fun hideInputPwdDialog() {
        mInputPwdDialog?.dismiss()
        mInputPwdDialog = null
    }

    /**
     * 初始化适配器
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {
        mAdapter.register(WifiTitle::class.java, WifiTitleViewBinder())
        mAdapter.register(WifiOtherEmpty::class.java, WifiOtherEmptyViewBinder())
        // Retry from the empty view clears the list first, so the empty item disappears while the
        // file is fetched again.
        mAdapter.register(WifiEmpty::class.java, WifiEmptyViewBinder {
            mDataList.clear()
            mAdapter.notifyDataSetChanged()
            loadData()
        })
        mAdapter.register(WifiInfo::class.java, WifiInfoViewBinder(onConnectClick = {
            if (it.isSaved) {
                lifecycleScope.launch {
                    // 直接连接已保存的Wi-Fi
                    val result = withLoadingResult {
                        mViewModel.connectWifi(it.ssid)
                    }
                    result.onSuccess {
                        if (!it) {
                            ToastUtil.showShortFail(getString(R.string.wifi_connect_fail))
                            return@launch
                        }
                        ToastUtil.showShortSucceed(getString(R.string.common_connect_succeed))
                        // The short delay comes after the success toast and before finish closes
                        // the screen.
                        delay(100L)
                        finish()
                    }
                    result.onFailure {
                        ToastUtil.showShortFail(getString(R.string.wifi_connect_fail))
                    }
                }
            } else {
                // 显示输入密码弹窗，连接Wi-Fi
                showInputPwdDialog(it.ssid)
            }
        }, onDeleteClick = { wifiInfo ->
            lifecycleScope.launch {
                val result = withLoadingResult {
                    mViewModel.deleteWifi(wifiInfo.ssid)
                }
                result.onSuccess {
                    if (it) {
                        ToastUtil.showShortSucceed(getString(R.string.common_delete_succeed))
                        // The row is found again by SSID, not by adapter position. If the row is
                        // gone (-1), nothing changes.
                        val position =
                            mDataList.indexOfFirst { it is WifiInfo && it.ssid == wifiInfo.ssid }
                        if (position == -1) {
                            return@launch
                        }
                        mDataList.removeAt(position)
                        val infoList = mDataList.filterIsInstance<WifiInfo>()
                        // Only the saved rows are restyled, because only they can be removed here.
                        // For example, deleting B from saved A, B, C leaves A with style 0 and C
                        // with style 2. A single survivor gets 3.
                        if (infoList.any { it.isSaved }) {
                            // 修改剩下已保存Wi-Fi样式
                            val savedList = infoList.filter { it.isSaved }
                            savedList.forEachIndexed { i, wifiInfo ->
                                wifiInfo.positionStyle = if (savedList.size == 1) {
                                    3
                                } else {
                                    when (i) {
                                        0 -> 0
                                        savedList.lastIndex -> 2
                                        else -> 1
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged()
                        } else if (infoList.any { !it.isSaved }) {
                            // No saved rows are left, but nearby rows remain. The saved title was
                            // at 0 and the deleted row at 1, so removing the title and notifying a
                            // two-item range at 0 covers both.
                            mDataList.removeAt(0)
                            mAdapter.notifyItemRangeRemoved(0,2)
                        } else {
                            // No WifiInfo rows are left (e.g. one saved row and no nearby
                            // networks), so the whole list becomes the empty view.
                            showNothing()
                        }
                    } else {
                        ToastUtil.showShortFail(getString(R.string.common_delete_fail))
                    }
                }
                result.onFailure {
                    ToastUtil.showShortFail(getString(R.string.common_delete_fail))
                }
            }
        }))
        mDataList.clear()
        // Every later refresh changes mDataList and then notifies the adapter; items is never
        // assigned again.
        mAdapter.items = mDataList
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        with(mBinding.recyclerView) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        // Both clicks go through debounce(500L). The reload button calls loadData directly,
        // without re-registering notifications.
        mBinding.ivClose.setOnClickListener(debounce(500L) {
            finish()
        })
        mBinding.ivLoading.setOnClickListener(debounce(500L) {
            loadData()
        })
    }

    /**
     * 显示输入密码弹窗
     */
    private fun showInputPwdDialog(ssid: String) {
        // Dismisses and drops any earlier dialog so callbacks never reach a stale instance.
        hideInputPwdDialog()
        mInputPwdDialog = InputPwdDialog(mActivity, ssid) { _, pwd ->
            LogHelper.logd(TAG, "wifi connect: ssid:$ssid")
            lifecycleScope.launch {
                val result = withLoadingResult {
                    mViewModel.connectWifi(ssid, pwd)
                }
                // The dialog's own loading state is cleared before the result is checked. Failures
                // then show inside the dialog, not as a toast, so the user can retype the
                // password.
                mInputPwdDialog?.hideLoading()
                result.onSuccess {
                    if (!it) {
                        mInputPwdDialog?.showErrorInfo(getString(R.string.wifi_connect_fail))
                        return@launch
                    }
                    ToastUtil.showShortSucceed(getString(R.string.common_connect_succeed))
                    // On success the dialog is dismissed before the short delay and finish.
                    mInputPwdDialog?.dismiss()
                    delay(100L)
                    finish()
                }
                result.onFailure {
                    mInputPwdDialog?.showErrorInfo(getString(R.string.wifi_connect_fail))
                }
            }
        }
        mInputPwdDialog?.show()
    }

    companion object {
        private const val TAG = "WifiListActivity"

        /**
         * Starts the screen with no extras. All its data comes from the device currently held by
         * GlobalViewModel.
         */
        fun startActivity(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, WifiListActivity::class.java))
        }
    }
}
