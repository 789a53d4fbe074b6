/*
 * Shows the road book list for one linked third-party app (Strava or XingZhe, chosen by an intent
 * extra) and lets the user sync that app's data or unbind it. initView reads the app type and
 * places a RoadBookListFragment of the matching type into the container. initViewModel collects
 * the websocket state and message flows, and these drive the sync dialog that showSyncAppDialog
 * opens just before it starts the socket. Unbinding goes through a confirm dialog, then a
 * UserViewModel call; on success an event is posted and the activity finishes.
 */
package com.oblebex.rider.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.oblebex.rider.R
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityThirdAppInfoBinding
import com.oblebex.rider.entity.RoadBookType
import com.oblebex.rider.entity.ThirdAppType
import com.oblebex.rider.entity.event.RoadBookEvent
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.model.WebSocketViewModel
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.SyncAppDialog
import com.oblebex.rider.ui.fragment.RoadBookListFragment
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.model.DataSyncInfo
import com.google.gson.Gson
import com.alderia.andbase.post

import kotlinx.coroutines.launch

class ThirdAppInfoActivity : BaseBindingActivity<ActivityThirdAppInfoBinding>() {
    internal val mWebSocketViewModel: WebSocketViewModel by viewModels()
    /**
     * Placeholder until initView overwrites it from the intent extra; isXingZhe and every label,
     * icon and sync key depend on it.
     */
    private var mThirdAppType: ThirdAppType = ThirdAppType.STRAVA
    private lateinit var mRoadBookListFragment: RoadBookListFragment
    /**
     * Null when no sync is running; the websocket collectors use ?. so messages that arrive after
     * the dialog is cleared are ignored.
     */
    var mSyncAppDialog: SyncAppDialog? = null
    private var mUnBindAppDialog: BaseCommonDialog? = null

    /**
     * NewInstanceFactory creates the model by reflection, so UserViewModel needs a public
     * no-argument constructor.
     */
    private val userModel: UserViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[UserViewModel::class.java]
    }

    /**
     * Dismisses the dialog and drops the reference, so later socket callbacks no longer reach a
     * closed dialog.
     */
    private fun hideSyncAppDialog() {
        mSyncAppDialog?.dismiss()
        mSyncAppDialog = null
    }

    private fun hideUnBindAppDialog() {
        mUnBindAppDialog?.dismiss()
        mUnBindAppDialog = null
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // If the extra is missing, this cast to a non-null type throws, so the screen must be
        // opened with the extra that startActivity below puts in.
        mThirdAppType = intent.getSerializableExtra(EXTRA_THIRD_APP_TYPE) as ThirdAppType
        mRoadBookListFragment = RoadBookListFragment.newInstance(
            if (isXingZhe()) RoadBookType.XINGZHE_ROADBOOK else RoadBookType.STRAVA_ROADBOOK,
            0.0,
            0.0
        )

        initListener()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, mRoadBookListFragment)
            .commit()
    }

    private fun initListener() {
        mBinding.ivBack.setOnClickListener(debounce(500L) { finish() })
        mBinding.tvUnbind.setOnClickListener(debounce(500L) { showUnBindAppDialog() })
    }

    override fun initViewModel() {
        super.initViewModel()
        lifecycleScope.launch {
            // Only DISCONNECTED changes the UI, by turning an open sync dialog into its failed
            // state; the other states are only logged.
            mWebSocketViewModel.webSocketState.collect {
                when (it) {
                    "CONNECTED" -> LogHelper.logd(TAG, "ws connected")
                    "CONNECTING" -> LogHelper.logd(TAG, "ws connecting")
                    "DISCONNECTED" -> {
                        mSyncAppDialog?.showFailed()
                        LogHelper.logd(TAG, "ws disconnected")
                    }
                }
            }
        }

        lifecycleScope.launch {
            mWebSocketViewModel.receivedMessage.collect {
                // Empty messages are skipped before parsing.
                if (it.isNotEmpty()) {
                    LogHelper.logd(TAG, "receiveMsg:$it")
                    val syncInfo = Gson().fromJson(it, DataSyncInfo::class.java)
                    // Progress counts both outcomes. With total 10, success 4 and failed 1,
                    // updateProgress(5, 10) runs. With success 7 and failed 3 the sum reaches 10,
                    // so showSucceed(7, 3) runs and the socket is closed.
                    if (syncInfo.total == 0) {
                        // A total of zero means there is nothing to sync, so the dialog is removed
                        // rather than updated, and the socket is closed after the toast.
                        hideSyncAppDialog()
                        val toastStr = getString(R.string.sync_data_empty)
                        ToastUtil.showShort(toastStr)
                        mWebSocketViewModel.close()
                    } else if (syncInfo.success + syncInfo.failed == syncInfo.total) {
                        mSyncAppDialog?.showSucceed(syncInfo.success, syncInfo.failed)
                        mWebSocketViewModel.close()
                    } else {
                        mSyncAppDialog?.updateProgress(
                            syncInfo.success + syncInfo.failed,
                            syncInfo.total
                        )
                    }
                }
            }
        }
    }

    private fun isXingZhe(): Boolean {
        return mThirdAppType == ThirdAppType.XING_ZHE
    }

    /**
     * Only STRAVA_STAGE counts as not a road book, and syncApp sends "segments" for it. Every
     * other type sends "notes".
     */
    private fun isRoadBook(type: RoadBookType): Boolean {
        return when (type) {
            RoadBookType.STRAVA_STAGE -> false
            else -> true
        }
    }

    /**
     * Any previous dialog is dismissed first, so only one sync dialog exists at a time. The socket
     * starts only after the dialog is shown, so the first messages find a dialog to update.
     */
    fun showSyncAppDialog(roadBookType: RoadBookType) {
        hideSyncAppDialog()
        val appInfo = if (isXingZhe()) {
            SyncAppDialog.AppInfo(
                BaseR.string.xingzhe,
                R.drawable.xingzhe_circle
            )
        } else {
            SyncAppDialog.AppInfo(
                BaseR.string.strava,
                R.drawable.strava_circle
            )
        }
        // The callback handed to the dialog reloads the list fragment's first data.
        mSyncAppDialog = SyncAppDialog(mActivity, appInfo) {
            mRoadBookListFragment.loadFirstData()
        }
        mSyncAppDialog?.show()
        syncApp(roadBookType)
    }

    private fun syncApp(roadBookType: RoadBookType) {
        // For example, XingZhe with a road book type starts the socket with "xz" and "notes", and
        // Strava with STRAVA_STAGE uses "strava" and "segments"; the current user token is sent
        // along.
        val key = if (isXingZhe()) "xz" else "strava"
        val syncType = if (isRoadBook(roadBookType)) "notes" else "segments"
        val token = GlobalValue.userToken
        mWebSocketViewModel.startWebsocket(key, syncType, token)
    }


    private fun showUnBindAppDialog() {
        // Replaces any open unbind dialog so repeated taps, already debounced in initListener,
        // don't stack dialogs.
        hideUnBindAppDialog()
        mUnBindAppDialog = BaseCommonDialog
            .create(mActivity)
            .icon(BaseR.drawable.unbind_icon)
            .title(
                when {
                    isXingZhe() -> getString(R.string.unbind_xingzhe_title)
                    else -> getString(R.string.unbind_strava_title)
                }
            )
            .subTitle(
                when {
                    isXingZhe() -> getString(R.string.unbind_xingzhe_desc)
                    else -> getString(R.string.unbind_strava_desc)
                }
            )
            .negativeBtn(getString(BaseR.string.btn_cancel))
            .positiveBtn(getString(BaseR.string.btn_confirm)) { _, _ ->
                if (isXingZhe()) {
                    unBindXingZheApp()
                } else {
                    unBindStravaApp()
                }
            }
        mUnBindAppDialog?.show()
    }

    private fun unBindStravaApp() {
        // Both callbacks hide the loading dialog. Only success posts RoadBookEvent(6) and closes
        // the screen; failure keeps the user here with a toast.
        showLoadingDialog()
        userModel.unBindStrava(
            mActivity,
            {
                hideLoadingDialog()
                post(RoadBookEvent(6))
                ToastUtil.showShortSucceed(getString(R.string.unbind_succeed))
                finish()
            },
            {
                hideLoadingDialog()
                ToastUtil.showShortFail(getString(R.string.unbind_fail))
            }
        )
    }

    private fun unBindXingZheApp() {
        // Same flow as unBindStravaApp, but calls the XingZhe unbind endpoint of UserViewModel.
        showLoadingDialog()
        userModel.unBindXingZhe(
            mActivity,
            {
                hideLoadingDialog()
                post(RoadBookEvent(6))
                ToastUtil.showShortSucceed(getString(R.string.unbind_succeed))
                finish()
            },
            {
                hideLoadingDialog()
                ToastUtil.showShortFail(getString(R.string.unbind_fail))
            }
        )
    }

    companion object {
        private const val EXTRA_THIRD_APP_TYPE = "thirdAppType"
        private const val TAG = "ThirdAppInfoActivity"

        fun startActivity(activity: Activity, thirdAppType: ThirdAppType) {
            val intent = Intent(activity, ThirdAppInfoActivity::class.java)
            // Stores the app type under the key that initView reads back with
            // getSerializableExtra.
            intent.putExtra(EXTRA_THIRD_APP_TYPE, thirdAppType)
            activity.startActivity(intent)
        }
    }
}
