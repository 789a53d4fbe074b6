/*
 * Lists the ANT devices reported by the connected stopwatch in two RecyclerViews, a bound list and
 * an unbound list, each showing an EmptyRecord placeholder row when it has no devices.
 * initViewModel wires the observers, shows a progress dialog and calls fetchAntDeviceList; the
 * pairing-file fetch results arrive in antDeviceList, which rebuilds both lists. Tapping a row
 * marks it CONNECTING and calls connectAntDevice, and connectAntDeviceResult then finds that
 * CONNECTING row and updates or moves it. Every device command here runs only while
 * GlobalViewModel holds a stopwatch device, and onDestroy unregisters notifications, sends a stop
 * command and resumes fit syncing.
 */
package com.oblebex.rider.ui.activity

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.util.Consumer
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.adapter.AntDeviceViewBinder
import com.oblebex.rider.adapter.BoundAntDeviceViewBinder
import com.oblebex.rider.adapter.EmptyAntDeviceViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityDeviceListBinding
import com.oblebex.rider.entity.AntDevice
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.EmptyRecord
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.FILE_NAME_PAIRING
import com.oblebex.rider.model.devices.FILE_TYPE_PAIRIING
import com.oblebex.rider.model.devices.M1ViewModel
import com.oblebex.rider.ui.dialog.IgnoreDeviceDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter

class AntDeviceListActivity : BaseBindingActivity<ActivityDeviceListBinding>() {
    companion object {
        private const val TAG = "AntDeviceListActivity"
    }

    private val mGlobalViewModel: GlobalViewModel by lazy {
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }
    /**
     * Created per activity with NewInstanceFactory, unlike the application-scoped GlobalViewModel.
     */
    private val mDeviceViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(M1ViewModel::class.java)
    }
    /**
     * Both lists hold Any because they mix AntDevice rows with an EmptyRecord placeholder; the
     * adapters use these same list objects as their items, so each change here needs a matching
     * notify call.
     */
    private val mBoundedDeviceList = arrayListOf<Any>()
    private val mUnBoundedDeviceList = arrayListOf<Any>()
    private val boundedAdapter = MultiTypeAdapter()
    private val unBoundedAdapter = MultiTypeAdapter()
    /**
     * The progress dialog currently on screen, replaced by each connect or refresh and set to null
     * by the result observers after dismissing it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Swaps out a same-type bound device: the first bound AntDevice whose deviceType matches is
     * reset to INIT and moved to the head of the unbound list, then device is appended to the
     * bound list if needInsertToBound. Example: bound [A power], unbound [B power]; when B
     * connects with needInsertToBound true, the result is bound [B] and unbound [A]. Both adapters
     * are then fully refreshed, since either list may have changed.
     */
    private fun changeBound2UnBoundDevice(device: AntDevice, needInsertToBound: Boolean) {
        // 把同类型的第一个已绑定设备移回未绑定列表
        val iterator = mBoundedDeviceList.iterator()
        while (iterator.hasNext()) {
            val any = iterator.next()
            if (any !is AntDevice) continue
            if (any.deviceType == device.deviceType) {
                any.connectStatus = ConnectState.INIT
                iterator.remove()
                // A lone EmptyRecord is dropped so the moved device does not appear beside the
                // placeholder.
                if (mUnBoundedDeviceList.size == 1 && mUnBoundedDeviceList[0] is EmptyRecord) {
                    mUnBoundedDeviceList.clear()
                }
                mUnBoundedDeviceList.add(0, any)
                break
            }
        }
        if (needInsertToBound) {
            mBoundedDeviceList.add(device)
        }
        // If the only bound device was moved out and nothing was inserted, the placeholder is
        // restored.
        if (mBoundedDeviceList.size == 0) {
            mBoundedDeviceList.add(EmptyRecord())
        }
        boundedAdapter.notifyDataSetChanged()
        unBoundedAdapter.notifyDataSetChanged()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        LogHelper.logi(className(), "enter AntDeviceListActivity page.........")
        mBinding.toolbar.setOnBackIconClickListener { onBackPressed() }

        // 以下是bounded list
        mBoundedDeviceList.clear()
        boundedAdapter.register(EmptyRecord::class.java, EmptyAntDeviceViewBinder())
        boundedAdapter.register(AntDevice::class.java, BoundAntDeviceViewBinder(Consumer<AntDevice> {
            // 未连接时发起连接（已有连接中的设备则直接返回）；已连接则弹出断开确认框
            if (it.connectStatus != ConnectState.CONNECTED) {
                // return@Consumer leaves only this click handler, so a tap is ignored while any
                // bound device is CONNECTING.
                mBoundedDeviceList.forEach { itemRecord ->
                    if (itemRecord is AntDevice) {
                        if (itemRecord.connectStatus == ConnectState.CONNECTING) {
                            return@Consumer
                        }
                    }
                }
                // Without a stopwatch device nothing changes, so no row is left stuck in
                // CONNECTING.
                if (mGlobalViewModel.mStopWatchDevice.value?.device == null) return@Consumer
                // The CONNECTING mark is how the connectAntDeviceResult observer later finds which
                // row the result belongs to.
                it.connectStatus = ConnectState.CONNECTING
                boundedAdapter.notifyItemChanged(mBoundedDeviceList.indexOf(it))
                loadingDialog = LoadingDialog.show(this, false, getString(R.string.common_connect_ing))
                mGlobalViewModel.mStopWatchDevice.value?.device?.let { d ->
                    mDeviceViewModel.connectAntDevice(d, it)
                }
            } else {
                val message = getString(R.string.ant_device_list_disconnect)
                IgnoreDeviceDialog(this, it, message, Consumer { _ ->
                    mGlobalViewModel.mStopWatchDevice.value?.device?.let { d ->
                        mDeviceViewModel.disconnectAntDevice(d, it)
                    }
                    // After disconnecting, the device is reset to INIT and moved to the head of
                    // the unbound list; the bound list falls back to the placeholder if this was
                    // its last device.
                    it.connectStatus = ConnectState.INIT
                    val pos = mBoundedDeviceList.indexOf(it)
                    LogHelper.logd(TAG, "remove pos = $pos")
                    mBoundedDeviceList.removeAt(pos)
                    if (mBoundedDeviceList.isNotEmpty()) {
                        boundedAdapter.notifyItemRemoved(pos)
                    } else {
                        mBoundedDeviceList.add(EmptyRecord())
                        boundedAdapter.notifyDataSetChanged()
                    }
                    // If the unbound list held only the placeholder, the device replaces it in
                    // place instead of being inserted beside it.
                    if (mUnBoundedDeviceList.size == 1 && mUnBoundedDeviceList[0] is EmptyRecord) {
                        mUnBoundedDeviceList[0] = it
                        unBoundedAdapter.notifyDataSetChanged()
                    } else {
                        mUnBoundedDeviceList.add(0, it)
                        unBoundedAdapter.notifyItemInserted(0)
                    }
                }).show()
            }
        }))
        boundedAdapter.items = mBoundedDeviceList
        mBinding.rvBoundedDevice.adapter = boundedAdapter
        mBinding.rvBoundedDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // 以下是unbounded list
        mUnBoundedDeviceList.clear()
        unBoundedAdapter.register(EmptyRecord::class.java, EmptyAntDeviceViewBinder())
        unBoundedAdapter.register(AntDevice::class.java, AntDeviceViewBinder(Consumer<AntDevice> {
            // Same guard as for the bound list, but this one scans only the unbound rows for a
            // device already CONNECTING.
            mUnBoundedDeviceList.forEach { itemRecord ->
                if (itemRecord is AntDevice) {
                    if (itemRecord.connectStatus == ConnectState.CONNECTING) {
                        return@Consumer
                    }
                }
            }
            if (mGlobalViewModel.mStopWatchDevice.value?.device == null) return@Consumer
            it.connectStatus = ConnectState.CONNECTING
            unBoundedAdapter.notifyItemChanged(mUnBoundedDeviceList.indexOf(it))
            loadingDialog = LoadingDialog.show(this, false, getString(R.string.common_connect_ing))
            mGlobalViewModel.mStopWatchDevice.value?.device?.let { d ->
                mDeviceViewModel.connectAntDevice(d, it)
            }
        }))
        unBoundedAdapter.items = mUnBoundedDeviceList
        mBinding.rvUnboundDevice.adapter = unBoundedAdapter
        mBinding.rvUnboundDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Refresh needs a stopwatch device; it resets both lists to placeholders, requests the
        // pairing file again and swaps the refresh icon for a spinner until a result arrives.
        mBinding.imgRefresh.setOnClickListener(debounce(500) {
            mGlobalViewModel.mStopWatchDevice.value?.device?.let {
                loadingDialog = LoadingDialog.show(this, false)
                mBoundedDeviceList.clear()
                mBoundedDeviceList.add(EmptyRecord())
                boundedAdapter.notifyDataSetChanged()
                mUnBoundedDeviceList.clear()
                mUnBoundedDeviceList.add(EmptyRecord())
                unBoundedAdapter.notifyDataSetChanged()
                mDeviceViewModel.fetchDeviceSettingInfo(it, FILE_NAME_PAIRING, FILE_TYPE_PAIRIING)
                // Rotates from 360 to 0 degrees about the view centre, so the icon turns
                // counter-clockwise once per second.
                val animation = RotateAnimation(360F, 0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F).apply {
                    repeatCount = 10000
                    duration = 1000L
                    interpolator = LinearInterpolator()
                }
                mBinding.imgLoading.animation = animation
                mBinding.imgLoading.visible()
                mBinding.imgRefresh.visibleGone()
            }
        })
    }

    override fun initViewModel() {
        // Losing the stopwatch, or seeing it DISCONNECTED, closes any pending progress dialog and
        // shows a failure toast.
        mGlobalViewModel.mStopWatchDevice.observeActivity(this, Observer {
            // 设备意外断开
            if (it == null || it.status == ConnectState.DISCONNECTED) {
                loadingDialog?.dismiss()
                ToastUtil.showShortFail(getString(R.string.ant_device_list_stop_watch_disconnect))
            }
        })
        // Rebuilds both lists from scratch: connectStatus is copied from state, INIT devices go to
        // unbound, CONNECTED or DISCONNECTED devices go to bound, and any other state is left out.
        // Example: states [INIT, CONNECTED, CONNECTING] give one unbound row, one bound row and no
        // third row.
        mDeviceViewModel.antDeviceList.observe(this, Observer { deviceList ->
            if (deviceList != null) {
                mBinding.imgLoading.clearAnimation()
                mBinding.imgLoading.visibleGone()
                mBinding.imgRefresh.visible()
                mBoundedDeviceList.clear()
                mUnBoundedDeviceList.clear()
                for (device in deviceList) {
                    device.connectStatus = device.state
                    if (device.state == ConnectState.INIT) {
                        mUnBoundedDeviceList.add(device)
                    } else if (device.state == ConnectState.CONNECTED || device.state == ConnectState.DISCONNECTED) {
                        mBoundedDeviceList.add(device)
                    }
                }
                // An empty list gets the placeholder so its RecyclerView shows the empty row.
                if (mBoundedDeviceList.isEmpty()) {
                    mBoundedDeviceList.add(EmptyRecord())
                }
                if (mUnBoundedDeviceList.isEmpty()) {
                    mUnBoundedDeviceList.add(EmptyRecord())
                }
                boundedAdapter.notifyDataSetChanged()
                unBoundedAdapter.notifyDataSetChanged()
            }
        })
        // Any non-null status ends the fetch, closing the progress dialog, including the initial
        // one, and restoring the refresh icon.
        mDeviceViewModel.downloadSettingFileStatus.observe(this, Observer {
            if (it != null) {
                loadingDialog?.dismiss()
                loadingDialog = null
                mBinding.imgLoading.clearAnimation()
                mBinding.imgLoading.visibleGone()
                mBinding.imgRefresh.visible()
            }
        })
        // The result belongs to the first row found in CONNECTING state, with the bound list
        // searched first; return@Observer stops after that one row.
        mDeviceViewModel.connectAntDeviceResult.observe(this, Observer { result ->
            loadingDialog?.dismiss()
            loadingDialog = null
            if (result) {
                mBoundedDeviceList.forEachIndexed { index, any ->
                    if (any is AntDevice && any.connectStatus == ConnectState.CONNECTING) {
                        any.connectStatus = ConnectState.CONNECTED
                        ToastUtil.showShortSucceed(getString(R.string.ant_device_list_ant_connected))
                        boundedAdapter.notifyItemChanged(index)
                        return@Observer
                    }
                }
                // On success from the unbound list, the row is removed there and moved to the
                // bound list.
                mUnBoundedDeviceList.forEachIndexed { index, any ->
                    if (any is AntDevice && any.connectStatus == ConnectState.CONNECTING) {
                        any.connectStatus = ConnectState.CONNECTED
                        ToastUtil.showShortSucceed(getString(R.string.ant_device_list_ant_pair_succeed))
                        val recordDevice = mUnBoundedDeviceList.removeAt(index)
                        if (mUnBoundedDeviceList.isEmpty()) {
                            mUnBoundedDeviceList.add(EmptyRecord())
                            unBoundedAdapter.notifyDataSetChanged()
                        } else {
                            unBoundedAdapter.notifyItemRemoved(index)
                            unBoundedAdapter.notifyItemChanged(0)
                            unBoundedAdapter.notifyItemChanged(unBoundedAdapter.items.size - 1)
                        }
                        // With only a placeholder in the bound list, the device simply replaces
                        // it; otherwise changeBound2UnBoundDevice moves the first bound device of
                        // the same type out and appends this one.
                        if (mBoundedDeviceList.size == 1 && mBoundedDeviceList[0] is EmptyRecord) {
                            mBoundedDeviceList.clear()
                            mBoundedDeviceList.add(recordDevice)
                            boundedAdapter.notifyDataSetChanged()
                        } else {
                            changeBound2UnBoundDevice(any, true)
                        }
                        return@Observer
                    }
                }
            } else {
                // On failure, a bound device drops to DISCONNECTED and stays in the bound list.
                mBoundedDeviceList.forEachIndexed { index, any ->
                    if (any is AntDevice && any.connectStatus == ConnectState.CONNECTING) {
                        any.connectStatus = ConnectState.DISCONNECTED
                        boundedAdapter.notifyItemChanged(index)
                        ToastUtil.showShortFail(getString(R.string.ant_device_list_ant_connect_fail))
                        return@Observer
                    }
                }
                // An unbound device goes back to INIT, and changeBound2UnBoundDevice(any, false)
                // then moves the first bound device of the same deviceType to the head of the
                // unbound list without adding anything to the bound list.
                mUnBoundedDeviceList.forEachIndexed { index, any ->
                    if (any is AntDevice && any.connectStatus == ConnectState.CONNECTING) {
                        any.connectStatus = ConnectState.INIT
                        unBoundedAdapter.notifyItemChanged(index)
                        ToastUtil.showShortFail(getString(R.string.ant_device_list_ant_pair_fail))
                        changeBound2UnBoundDevice(any, false)
                        return@Observer
                    }
                }
            }
        })
        // Shows the initial progress dialog unless one is already up; the download-status observer
        // or a stopwatch disconnect closes it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this, false, getString(R.string.ant_device_list_get_ant_ing))
        }
        fetchAntDeviceList()
    }

    /**
     * Does nothing without a stopwatch device. When fit syncing is running it is paused first, and
     * in both branches notifications are registered before the pairing settings file is requested.
     */
    private fun fetchAntDeviceList() {
        mGlobalViewModel.mStopWatchDevice.value?.device?.let { device ->
            if (mGlobalViewModel.isSyncingFit()) {
                mGlobalViewModel.pauseSyncFitFiles {
                    mDeviceViewModel.registerNotify(device) {
                        mDeviceViewModel.fetchDeviceSettingInfo(device, FILE_NAME_PAIRING, FILE_TYPE_PAIRIING)
                    }
                }
            } else {
                mDeviceViewModel.registerNotify(device) {
                    mDeviceViewModel.fetchDeviceSettingInfo(device, FILE_NAME_PAIRING, FILE_TYPE_PAIRIING)
                }
            }
        }
    }

    /**
     * Pairs with fetchAntDeviceList: it unregisters notifications, sends the stop command and, in
     * that command's callback, resumes fit syncing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mGlobalViewModel.mStopWatchDevice.value?.device?.let {
            mDeviceViewModel.unRegisterNotify(it)
            // 发送停止指令
            mGlobalViewModel.sendStopCmd(it) {
                // 恢复同步任务
                mGlobalViewModel.resumeSyncFitFiles()
            }
        }
    }
}

/**
 * Top-level constants, so other code can use them without naming a class.
 */
const val ANT_TYPE_POWER  = "11"
const val ANT_TYPE_HEART_RATE  = "120"
const val ANT_TYPE_CDC  = "122"
const val ANT_TYPE_SPEED_CDC = "121"
const val ANT_TYPE_SPEED  = "123"
