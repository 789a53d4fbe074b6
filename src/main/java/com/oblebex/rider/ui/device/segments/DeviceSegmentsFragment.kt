/*
 * Shows the route or stage segments known for a connected Bluetooth device and lets the user open,
 * send, upload or delete each one, or start a sync from a third-party source. A tap on an item
 * goes from the binder through RequireIdleDeviceUseCase, which calls back with the device only
 * once it is idle. The call then lands in handleItemAction, which either opens the details screen
 * or runs a view-model action after a confirmation dialog. The list arrives through the view
 * model's data flow, and a fragment result from the sync dialog sends a refresh event. The three
 * lateinit fields are set in onViewCreated, so no click or getSyncInfo call may run before it.
 */
package com.oblebex.rider.ui.device.segments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.ListBindingFragment
import com.oblebex.rider.base.list.SpaceItemDecoration
import com.oblebex.rider.databinding.FragmentDeviceRouteSegmentListBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.submitList
import com.oblebex.rider.extensions.title
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.ui.activity.RoadBookDetailActivity
import com.oblebex.rider.ui.device.segments.sync.SyncThirdDialogFragment
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.usecase.RequireIdleDeviceUseCase
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class DeviceSegmentsFragment : ListBindingFragment<FragmentDeviceRouteSegmentListBinding>() {
    private lateinit var globalViewModel: GlobalViewModel

    private lateinit var viewModel: DeviceSegmentsViewModel

    /**
     * Read from the fragment arguments in onViewCreated and falls back to SELF when the argument
     * is missing or is not a SourceType.
     */
    internal lateinit var sourceType: SourceType

    /**
     * If the host activity is not an RxAppCompatActivity, the tap shows an unknown-error toast and
     * is dropped. Otherwise a new use case is built for each tap.
     */
    private val itemBinder = DeviceSegmentsBinder { type, item ->
        val activity = activity as? RxAppCompatActivity ?: run {
            ToastUtil.showShortFail(
                getString(BaseR.string.code_unknown)
            )
            return@DeviceSegmentsBinder
        }

        val requireIdleUseCase = RequireIdleDeviceUseCase()

        // run the action only once the device is idle
        requireIdleUseCase.invoke(globalViewModel, object : RequireIdleDeviceForDeviceSegmentsCallback(activity, viewModel.segmentType) {
            override fun onRequired(device: BleDevice) = handleItemAction(device, type, item)
        })
    }

    /**
     * Pairs the source's type icon resource with the formatted sync text. It returns null when the
     * source has no type icon, which hides the sync banner and makes a tap on the sync button do
     * nothing.
     */
    private fun getSyncInfo(): Pair<Int, String>? {
        // icon
        val iconRes = sourceType.typeIconRes ?: return null

        val txtTmp = getString(
            R.string.sync_segment_from_third_app,
            viewModel.segmentType.getTypeName(),
            sourceType.getTypeName()
        )
        return Pair(iconRes, txtTmp)
    }

    internal fun handleItemAction(
        curDevice: BleDevice,
        actionType: DeviceSegmentsBinder.ActionType,
        item: DeviceSegmentItem
    ) {
        when (actionType) {
            DeviceSegmentsBinder.ActionType.Root -> {
                jump2DetailsIfValid(item)
            }
            DeviceSegmentsBinder.ActionType.Sync -> {
                handleSyncAction(curDevice, item)
            }
            DeviceSegmentsBinder.ActionType.Delete -> {
                // The confirmation text depends on whether this list holds routes or stages.
                val contentId = when (viewModel.segmentType) {
                    SegmentType.ROUTE -> R.string.delete_the_notes_confirm
                    SegmentType.STAGE -> R.string.delete_the_stage_confirm
                }
                val tip = getString(contentId)
                showConfirm(tip) {
                    viewModel.handleDeleteAction(curDevice, item)
                }
            }
        }
    }

    private fun handleSyncAction(device: BleDevice, item: DeviceSegmentItem) {
        val remoteState = item.remoteState

        // Synced is checked first, so a synced item opens its details. A state that is neither a
        // send state nor an upload state falls through and nothing happens.
        when {
            remoteState is RemoteState.Synced -> jump2DetailsIfValid(item)
            remoteState.isSendState -> {
                showConfirm(
                    getString(R.string.send_segments_title),
                    getString(R.string.send_segments_tips)
                ) {
                    viewModel.handItemClick(device, item)
                }
            }
            remoteState.isUploadState -> {
                showConfirm(
                    getString(R.string.upload_segments_title),
                    getString(R.string.upload_segments_tips)
                ) {
                    viewModel.handItemClick(device, item)
                }
            }
        }
    }

    private fun handleSyncClick() {
        val context = context ?: return

        val syncInfo = getSyncInfo() ?: return


        BaseCommonDialog(context)
            .icon(sourceType.sourceIconRes)
            .title(R.string.is_sync)
            .subTitle(syncInfo.second)
            .negativeBtn(BaseR.string.btn_cancel)
            .positiveBtn(BaseR.string.btn_confirm) { _, _ ->
                // check state
                // if sync, break off it
                if (viewModel.isProcessing()) {
                    viewModel.shutDownTask()
                }
                // The sync dialog is shown on parentFragmentManager, and its outcome comes back
                // through the REQUEST_KEY_SYNC_THIRD listener registered in initEvent.
                SyncThirdDialogFragment.create(viewModel.segmentType, sourceType)
                    .show(parentFragmentManager, null)
            }
            .show()
    }

    private fun handleSyncResult(bundle: Bundle) {
        // if sync success, refresh the list
        val success = bundle.getBoolean("RESULT_KEY_SYNC_THIRD")

        if (success) {
            viewModel.sendEvent(Event.Refresh)

        }
    }

    private fun initEvent() {
        //sync third part
        binding.ivSync.setOnClickListener(debounce(500L) {
            handleSyncClick()
        })

        // data flow
        viewModel.dataFlow
            .mapNotNull { list -> list.takeIf { isAdded } }
            .onEach {
                refresh(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // register get result
        parentFragmentManager.setFragmentResultListener("REQUEST_KEY_SYNC_THIRD", viewLifecycleOwner) { _, bundle ->
            handleSyncResult(bundle)
        }
    }

    private fun jump2DetailsIfValid(item: DeviceSegmentItem) {
        // Only synced items can be opened. The last argument tells the detail screen whether the
        // item is a route.
        if (item.remoteState !is RemoteState.Synced) return

        RoadBookDetailActivity.startActivity(
            requireActivity(),
            item.id,
            item is DeviceRouteItem
        )
    }
    private fun refresh(data: List<DeviceSegmentItem>) {
        // An empty list shows the empty view without submitting it to the adapter. A non-empty
        // list is diffed with the binder's change payload.
        if (data.isEmpty()) {
            showEmptyView()
        } else {
            adapter.submitList(data, getChangePayload = itemBinder::getChangePayload)
        }
    }

    /**
     * Does nothing if the fragment is detached. The message body is added only when content is
     * given, so a dialog can carry just a title.
     */
    private fun showConfirm(title: String, content: String? = null, block: () -> Unit) {
        val context = context ?: return
        BaseCommonDialog(context)
            .title(title)
            .negativeBtn(BaseR.string.btn_cancel)
            .positiveBtn(BaseR.string.btn_confirm) { _, _ ->
                block()
            }.apply {
                if (content != null) {
                    content(content)
                }
            }
            .show()
    }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(8.dp)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the application-scope GlobalViewModel cannot be obtained.
        globalViewModel = obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!

        // The view model is scoped to the host activity, so any fragment in that activity that
        // asks for it the same way gets the same instance.
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(DeviceSegmentsViewModel::class.java)

        sourceType = (arguments?.getSerializable(KEY_SOURCE_TYPE) as? SourceType) ?: SourceType.SELF

        // The binder must be registered before initEvent starts collecting data, or submitted
        // items would have no binder.
        adapter.register(DeviceSegmentItem::class.java, itemBinder)

        val syncInfo = getSyncInfo()
        if (syncInfo != null) {
            binding.syncContainer.visible()
            binding.ivIcon.setImageResource(syncInfo.first)
            binding.tvContent.setText(syncInfo.second)
        } else {
            binding.syncContainer.visibleGone()
        }

        initEvent()
    }

    companion object {
        private const val TAG = "DeviceRouteSegmentFragment"

        /**
         * The argument key under which callers pass a Serializable SourceType.
         */
        const val KEY_SOURCE_TYPE = "key_source_type"
    }
}
