/*
 * Shows a non-cancelable dialog that pulls the user's routes or segments from a third-party
 * platform and then pushes them to a BLE device. onViewCreated builds the view, starts collecting
 * the websocket's state and message flows, and then opens the socket with a platform, module and
 * user token. Each message is parsed as DataSyncInfo progress. When success plus failed equals
 * total, the socket is closed, an idle device is requested, and the view model sends the data
 * while reporting progress. The outcome is shown as a success or failure panel. The confirm button
 * posts true under REQUEST_KEY/RESULT_KEY before dismissing.
 */
package com.oblebex.rider.ui.device.segments.sync

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.databinding.DialogSyncAppBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.withExtra
import com.oblebex.rider.model.DataSyncInfo
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.model.WebSocketViewModel
import com.oblebex.rider.ui.device.segments.RequireIdleDeviceForDeviceSegmentsCallback
import com.oblebex.rider.ui.device.segments.SourceType
import com.oblebex.rider.ui.device.segments.sourceIconRes
import com.oblebex.rider.ui.device.segments.getTypeName
import com.oblebex.rider.usecase.CreateSyncAppAnimatorUseCase
import com.oblebex.rider.usecase.RequireIdleDeviceUseCase
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SyncThirdDialogFragment : DialogFragment() {

    private lateinit var binding: DialogSyncAppBinding

    private val webSocketViewModel: WebSocketViewModel by viewModels()
    /**
     * Built from the fragment arguments written by create; missing or mistyped arguments fall back
     * to STRAVA and ROUTE.
     */
    private val viewModel: SyncThirdSegmentsViewModel by viewModels {
        val sourceType =
            (arguments?.getSerializable(KEY_SOURCE_TYPE) as? SourceType) ?: SourceType.STRAVA
        val segmentType =
            (arguments?.getSerializable(KEY_CONTENT_TYPE) as? SegmentType) ?: SegmentType.ROUTE
        ViewModelFactory(segmentType, sourceType)
    }
    private lateinit var globalViewModel: GlobalViewModel

    private val createAnimator = CreateSyncAppAnimatorUseCase()
    /**
     * Null until initView creates it. onStart starts it, onStop pauses it and dismiss cancels it.
     * onViewCreated runs before the first onStart, so it already exists when onStart first runs.
     */
    private var rotateAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSyncAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            // For example, a 1080 px wide screen gives a dialog width of 864 px.
            val width = (ScreenUtil.getScreenWidth(requireContext()) * 0.80f).roundToInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        }

        rotateAnimator?.start()
    }

    override fun onStop() {
        super.onStop()
        rotateAnimator?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the dialog; it closes only through
        // dismissWithResult.
        isCancelable = false
        globalViewModel = obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!

        initView(viewModel.sourceType)
        // Collection is set up before the socket is opened on the next lines.
        startCollectData()

        // getAppPlatform returns null for SourceType.SELF, so this dialog must only be created for
        // a third-party source or this line throws.
        val appPlatform = getAppPlatform(viewModel.sourceType)!!
        val module = getModule(viewModel.segmentType)
        val userToken = GlobalValue.userToken
        webSocketViewModel.startWebsocket(appPlatform, module, userToken)
    }

    override fun dismiss() {
        rotateAnimator?.cancel()
        super.dismiss()
    }

    private fun initView(sourceType: SourceType) {
        binding.apply {
            tvTitle.setText(sourceType.getTypeName())
            tvDesc.setText(R.string.common_sync_ing)
            ivApp.setImageResource(sourceType.sourceIconRes)
            tvConfirm.setOnClickListener {
                dismissWithResult(true)
            }
        }

        // Only created here; it starts running in onStart.
        rotateAnimator = createAnimator(binding.ivLoading)
    }

    private fun updateProgress(current: Int, total: Int) {
        // For example, 5 of 10 items shows "5/10".
        binding.tvProgress.text = "$current/$total"
    }

    // Module identifier sent to the sync websocket
    private fun getModule(type: SegmentType): String {
        return when (type) {
            SegmentType.ROUTE -> "notes"
            SegmentType.STAGE -> "segments"
        }
    }

    // Platform identifier sent to the sync websocket; none for own data
    private fun getAppPlatform(type: SourceType): String? {
        return when (type) {
            SourceType.SELF -> null
            SourceType.STRAVA -> "strava"
            SourceType.XINGZHE -> "xz"
        }
    }

    private fun dismissWithResult(ok: Boolean = false) {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply {
            putBoolean(RESULT_KEY, ok)
        })
        dismiss()
    }

    private fun startCollectData() {
        // Both flows are collected in the view lifecycle scope, so collection stops when the
        // dialog's view is destroyed.
        webSocketViewModel.webSocketState.onEach {
            handleWebSocketState(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        webSocketViewModel.receivedMessage.onEach {
            this.handleSocketMessage(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleWebSocketState(state: String?) {
        // Only the exact state "DISCONNECTED" switches to the failure panel; any other state is
        // only logged.
        if (state == "DISCONNECTED") {
            LogHelper.logd(TAG, "ws disconnected")
            showFailed()
        } else {
            LogHelper.logd(TAG, "ws $state")
        }
    }

    private fun handleSocketMessage(message: String?) {
        LogHelper.logd(TAG, "receiveMsg:$message")
        if (message.isNullOrEmpty()) {
            return
        }

        // Messages that arrive after the socket has been closed are ignored.
        if (webSocketViewModel.isClosed()) {
            return
        }

        val syncInfo = Gson().fromJson(message, DataSyncInfo::class.java)

        // An empty sync closes the socket and dismisses with false without showing a result panel.
        if (syncInfo.total == 0) {
            ToastUtil.showShort(getString(R.string.sync_data_empty))
            webSocketViewModel.close()
            dismissWithResult(false)
            return
        }

        // With success 7, failed 3 and total 10, the sync is finished and 7 is passed on. With
        // success 4 and failed 1, the label shows "5/10".
        val completedCount = syncInfo.success + syncInfo.failed
        if (completedCount == syncInfo.total) {
            onRemoteSyncFinished(syncInfo.success)
            webSocketViewModel.close()
        } else {
            updateProgress(completedCount, syncInfo.total)
        }
    }

    private fun onRemoteSyncFinished(succeedCount: Int) {
        // The device callback needs an RxAppCompatActivity. Without one, only an error toast
        // appears and the dialog stays open with its spinner.
        val activity = activity as? RxAppCompatActivity
        if (activity == null) {
            ToastUtil.showShortFail(getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown))
            return
        }

        // The use case looks for an idle device through the global view model. onRequired is where
        // sending starts.
        val requireDevice = RequireIdleDeviceUseCase()
        requireDevice.invoke(
            globalViewModel,
            object :
                RequireIdleDeviceForDeviceSegmentsCallback(activity, viewModel.segmentType) {
                override fun onRequired(device: BleDevice) {
                    startSend(device, succeedCount)
                }
            })
    }

    /**
     * Runs in the view lifecycle scope and passes updateProgress so the view model can drive the
     * progress label. On success, the first value of the pair is shown as the count and the second
     * minus the first as the remaining count. For example, (5, 7) shows 5 and 2.
     */
    internal fun startSend(device: BleDevice, succeedCount: Int) =
        viewLifecycleOwner.lifecycleScope.launch {
            binding.tvDesc.setText(R.string.sending)

            val result =
                viewModel.fetchAndSend(device, succeedCount, this@SyncThirdDialogFragment::updateProgress)

            result.onSuccess {
                showSucceed(it.first, it.second - it.first)
            }

            result.onFailure {
                showFailed()
            }
        }

    /**
     * Keeps the progress label visible but replaces its text with the final counts. The confirm
     * button becomes the only way out.
     */
    private fun showSucceed(count: Int, remainingCount: Int) {
        binding.let {
            it.ivApp.isVisible = false
            it.ivLoading.isVisible = false
            it.tvConfirm.isVisible = true
            it.ivUpdateSucceed.isVisible = true
            it.tvDesc.text = getString(R.string.sync_finish)
            it.tvDesc.setTextColor(ResUtil.getColor(R.color.succeed))
            it.tvProgress.text = getString(R.string.sync_count_status, count, remainingCount)
        }
    }

    /**
     * Unlike showSucceed, this hides the progress label. The message defaults to the network error
     * text, which covers both a dropped socket and a failed send.
     */
    private fun showFailed(msg: String = getString(R.string.sync_net_error)) {
        binding.let {
            it.ivApp.isVisible = false
            it.ivLoading.isVisible = false
            it.tvConfirm.isVisible = true
            it.ivUpdateFail.isVisible = true
            it.tvProgress.isVisible = false
            it.tvDesc.text = msg
            it.tvDesc.setTextColor(ResUtil.getColor(R.color.fail))
        }
    }

    /**
     * Passes the segment and source types into SyncThirdSegmentsViewModel. Any other requested
     * class is left to the interface's default create.
     */
    class ViewModelFactory(
        private val segmentType: SegmentType,
        private val sourceType: SourceType
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SyncThirdSegmentsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SyncThirdSegmentsViewModel(segmentType, sourceType) as T
            }

            return super.create(modelClass)
        }
    }

    companion object {
        private const val TAG = "SyncThirdDialogFragment"
        /**
         * Callers listen on this key through the parent fragment manager; the result Boolean is
         * stored under RESULT_KEY.
         */
        const val REQUEST_KEY = "REQUEST_KEY_SYNC_THIRD"
        const val RESULT_KEY = "RESULT_KEY_SYNC_THIRD"
        private const val KEY_SOURCE_TYPE = "key_source_type"
        private const val KEY_CONTENT_TYPE = "key_content_type"

        /**
         * Stores both types as serializable arguments, which the view model factory reads back.
         */
        fun create(segmentType: SegmentType, sourceType: SourceType): SyncThirdDialogFragment {
            return SyncThirdDialogFragment().withExtra {
                putSerializable(KEY_SOURCE_TYPE, sourceType)
                putSerializable(KEY_CONTENT_TYPE, segmentType)
            }
        }
    }

}
