/*
 * Lets the user drag a map to pick a point, shows the place name for the map centre, then fetches
 * the offline map region covering that point and sends its id and file size through the view
 * model. initMapView builds the map, and its ready callback runs initData, which centres the
 * camera on the intent coordinates and starts the first place lookup. The drag callbacks put the
 * page into loading, and one second after a drag ends they look up the new centre. mCurrentStatus
 * moves from STATUS_LOADING to STATUS_LOCATION_INFO to STATUS_DONWLOAD, and the confirm button
 * acts on it. Cancel, or a successful send, returns to choosing through back2Choose.
 */
package com.oblebex.rider.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ActivityOfflineMapBinding
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.failed
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.isValid
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.map.IMapManager
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.devices.OfflineMapViewModel
import com.oblebex.rider.repo.network.api.entity.resp.MapByLongLatResp
import com.oblebex.rider.ui.activity.pageconfig.M5PageDisconnectedBaseActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.FileUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OfflineMapActivity : M5PageDisconnectedBaseActivity<ActivityOfflineMapBinding>() {
    /**
     * Region shown in the download state. handleSendClick reads it, and onDestroy clears it.
     */
    private var mResp: MapByLongLatResp? = null
    /**
     * Place text for mLongitude/mLatitude. It is empty while a lookup is pending, which makes
     * getCenterPointLocationInfo query again instead of reusing it.
     */
    private var mLocation: String = ""
    /**
     * Both jobs are cancelled when a new drag begins, so a late lookup cannot overwrite the
     * loading state of the new drag.
     */
    private var mDelayJob: Job? = null
    private var mLocationJob: Job? = null
    /**
     * Lottie assets played on the centre pin, the first when a drag starts and the second when it
     * ends.
     */
    private var mTuoDongJson = "tuodong_red.json"
    private var mSongShouJson = "songshou_red.json"
    private var mAnimator: ValueAnimator? = null
    /**
     * Coordinates passed in the intent, used only for the first camera position and lookup.
     */
    private var mUserLongitude = 0.0
    private var mUserLatitude = 0.0
    /**
     * Coordinates of the last looked-up centre. The region request and the user marker use these.
     */
    private var mLongitude = 0.0
    private var mLatitude = 0.0
    private val mViewModel: OfflineMapViewModel by viewModels()
    private var mWifiDisconnectDialog: BaseCommonDialog? = null
    private val mapManager: IMapManager = MapManagerFactory.createMapManger(Constant.isGlobal)
    /**
     * Decides what a confirm tap does.
     */
    private var mCurrentStatus = STATUS_LOADING
    /**
     * Zoom used when re-centring. showDownloadMapInfo saves the map's zoom here before zooming to
     * the region, so back2Choose can restore it.
     */
    private var mScale = 12.0

    companion object {
        private const val TAG = "OfflineMapActivity"

        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"

        private const val STATUS_LOADING = 0//正在获取位置信息
        private const val STATUS_LOCATION_INFO = 1//移动加载完成
        private const val STATUS_DONWLOAD = 2//点击下载地图

        const val ANNOTATION_LAYER_ID = "oblebex_annotation_layer_id"

        /**
         * Coordinates go in as extras. initData reads them back with 0.0 as the default.
         */
        fun startActivity(activity: Activity, longitude: Double, latitude: Double) {
            val intent = Intent(activity, OfflineMapActivity::class.java)
            intent.putExtra(LONGITUDE, longitude)
            intent.putExtra(LATITUDE, latitude)
            activity.startActivity(intent)
        }

    }

    override fun isFitsSystemWindows() = false

    override fun initViewModel() {
        super.initViewModel()
        lifecycleScope.launch {
            // If the view model's notify setup reports failure, the page closes.
            if (!mViewModel.initNotify()) {
                finish()
            }
        }
        mGlobalViewModel.wifiNameState.onEach {
            LogHelper.logd(TAG, "wifiName: $it")
            // An empty wifi name is treated as disconnected and brings up the dialog. Any other
            // name dismisses it.
            if (it.isNotEmpty()) {
                hideDisconnectDialog()
            } else {
                showDisconnectDialog()
            }
        }.launchIn(lifecycleScope)
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        showLocationLoading()
        // The move tip appears only once, because the flag is cleared right after it is read.
        mBinding.groupTip.visibility = if (Constant.spOfflineMapMoveTip) View.VISIBLE else View.GONE
        Constant.spOfflineMapMoveTip = false

        initEvent()
        initMapView()
    }

    private fun initEvent() {
        // Each button is wrapped in a 500 ms debounce, so rapid double taps trigger one action.
        val backClick = debounce<View>(500L) { onBackPressed() }
        mBinding.ivBack.setOnClickListener { backClick(it) }

        val confirmClick = debounce<View>(500L) {
            when (mCurrentStatus) {
                // Taps are ignored while a place lookup is running.
                STATUS_LOADING -> {}
                STATUS_LOCATION_INFO -> {
                    hideMoveTip()
                    handleConfirmClick()
                }
                STATUS_DONWLOAD -> {
                    handleSendClick()
                }
                else -> {}
            }
        }
        mBinding.llBottomEdit.ivConfirm.setOnClickListener { confirmClick(it) }

        val cancelClick = debounce<View>(500L) {
            back2Choose()
        }
        mBinding.llBottomEdit.ivCancel.setOnClickListener { cancelClick(it) }
    }

    /**
     * Restores the choosing state. It shows the last place text (which sets STATUS_LOCATION_INFO),
     * re-enables map gestures, removes the region and marker, and re-centres at the saved zoom. It
     * also shows the centre pin again.
     */
    private fun back2Choose() {
        hideLocationLoading(mLocation)

        mapManager.changeInteractive(true)
        mapManager.removeRegion()
        initCamera(mLongitude, mLatitude, mScale)
        mapManager.removeUserMarker()

        mBinding.ivCenterLottie.visible()
    }

    private fun hideMoveTip() {
        if (mBinding.groupTip.visibility == View.VISIBLE) {
            mBinding.groupTip.visibleGone()
        }
    }

    private fun autoScale(points: MutableList<LatLong>) {
        mapManager.autoScale(points, 40, 130, 75, 330)
    }

    /**
     * These helpers take longitude first, but LatLong takes latitude first, so the order is
     * swapped here. If scale is omitted it is 0.0.
     */
    private fun initCamera(longitude: Double, latitude: Double, scale: Double = 0.0) {
        mapManager.initCamera(LatLong(latitude, longitude), scale)
    }

    private fun getCenterPointLocationInfo() {
        val centerPointLatLong = mapManager.centerPointLatLong
        val longitude = centerPointLatLong.longitude
        val latitude = centerPointLatLong.latitude

        // Exact double comparison. If the map came to rest on the same centre and its name is
        // known, no new request is sent.
        if (longitude == mLongitude && latitude == mLatitude && mLocation.isNotEmpty()) {
            LogHelper.logd(TAG, "getCenterPointLocationInfo same return")
            hideLocationLoading(mLocation)
            return
        }

        getLocationInfo(longitude, latitude)
    }

    /**
     * The coordinates are stored and mLocation is cleared before the request. If the view model
     * returns null, the loading state stays on and confirm does nothing until the next drag.
     */
    private fun getLocationInfo(longitude: Double, latitude: Double) {
        mLongitude = longitude
        mLatitude = latitude
        mLocation = ""
        showLocationLoading()
        // Cancelling the previous lookup ensures only the newest centre's result is applied.
        mLocationJob?.cancel()
        mLocationJob = lifecycleScope.launch {
            mViewModel.getLocationInfo(mLongitude, mLatitude)?.let {
                hideLocationLoading(it)
                mLocation = it
            }
        }
    }

    private fun showDisconnectDialog() {
        // Any earlier dialog is dismissed first, so repeated disconnect events never stack
        // dialogs.
        hideDisconnectDialog()
        if (!mActivity.isValid()) return

        mWifiDisconnectDialog =
            BaseCommonDialog.create(mActivity)
                .icon(
                    com.oblebex.rider.lib_sdk_base.R.drawable.icon_update_fail,
                )
                .title(ResUtil.getString(R.string.wifi_has_disconnected))
                .failed(ResUtil.getString(R.string.connect_wifi_tips))
                .singleConfirm { _, _ ->
                    MainActivity.startActivity(mActivity, false)
                }

        mWifiDisconnectDialog?.show()
    }

    private fun hideDisconnectDialog() {
        mWifiDisconnectDialog?.dismiss()
    }

    /**
     * Runs only from the map-ready callback, so the camera calls below happen after the map has
     * loaded.
     */
    private fun initData() {
        mBinding.ivCenterLottie.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface? {
                // Any font the Lottie animation asks for is replaced with the default typeface.
                return Typeface.DEFAULT
            }
        })

        mUserLongitude = intent.getDoubleExtra(LONGITUDE, 0.0)
        mUserLatitude = intent.getDoubleExtra(LATITUDE, 0.0)
        initCamera(mUserLongitude, mUserLatitude, mScale)
        getLocationInfo(mUserLongitude, mUserLatitude)
    }

    @Suppress("DEPRECATION")
    private fun initMapView() {
        showCyclingLoadingDialog()

        val mapView = mapManager.createMapView(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mBinding.mapViewContainer.addView(mapView, layoutParams)

        // The last callback's flag is handled as drag start when true and drag end when false. The
        // middle callback does nothing.
        mapManager.initMapView(false, true, {
            initData()
            hideCyclingLoadingDialog()
        }, {

        }, {
            if (it) {
                hideMoveTip()
                // A drag starting stops any pending centre query and lookup from the previous
                // drag.
                mDelayJob?.cancel()
                mLocationJob?.cancel()
                showMoveBeginAnimation()
                showLocationLoading()
            } else {
                showMoveEndAnimation()
                // Wait for the map to settle before querying the center point
                mDelayJob = lifecycleScope.launch {
                    delay(1000)
                    getCenterPointLocationInfo()
                }
            }
        })
    }

    /**
     * Puts the bottom bar into loading: sets STATUS_LOADING, hides cancel, shows placeholder text
     * and starts the spinner.
     */
    private fun showLocationLoading() {
        mCurrentStatus = STATUS_LOADING
        mBinding.llBottomEdit.apply {
            ivCancel.visibleGone()
            tvConfirm.apply {
                setText(R.string.getting_location)
                setTextColor(ResUtil.getColor(R.color.color_66171717))

                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.common_location_icon,
                    0,
                    0,
                    0
                )
                // Assigning layoutParams back to the view makes it lay out again with the new
                // width.
                layoutParams = layoutParams.apply { width = 0 }
            }
        }
        startAnimation()
    }

    /**
     * Shows the given place text and the done icon, and sets STATUS_LOCATION_INFO so the next
     * confirm requests the region.
     */
    private fun hideLocationLoading(location: String) {
        mCurrentStatus = STATUS_LOCATION_INFO
        stopAnimation()
        mBinding.llBottomEdit.apply {
            ivCancel.visibleGone()
            tvConfirm.apply {
                text = location
                setTextColor(ResUtil.getColor(R.color.color_171717))

                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.common_location_icon,
                    0,
                    0,
                    0
                )
                layoutParams = layoutParams.apply { width = 0 }
            }

            ivConfirm.setImageResource(R.drawable.ic_bar_green_done)
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun startAnimation() {
        // Stopping first keeps repeated calls from leaving several animators running on the same
        // view.
        stopAnimation()
        mBinding.llBottomEdit.ivConfirm.setImageResource(R.drawable.waypoint_get_location_green)
        // One full turn every 1000 ms. A repeatCount of -1 repeats forever, and the linear
        // interpolator keeps the speed constant.
        mAnimator = ObjectAnimator.ofFloat(
            mBinding.llBottomEdit.ivConfirm,
            View.ROTATION,
            0.0f,
            360.0f
        ).apply {
            duration = 1000
            repeatCount = -1
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun stopAnimation() {
        mAnimator?.cancel()
        mAnimator = null
        // Resets the rotation so the icon is not left tilted where the animation stopped.
        mBinding.llBottomEdit.ivConfirm.rotation = 0F
    }

    private fun handleConfirmClick() {
        lifecycleScope.launch {
            withLoadingResult {
                // Requests the region for the last looked-up centre, not for wherever the map
                // currently sits.
                val data = mViewModel.getMapByLongLat(mLongitude, mLatitude)
                showDownloadMapInfo(data)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDownloadMapInfo(data: MapByLongLatResp) {
        // Saves the response and sets STATUS_DONWLOAD, so the next confirm sends this map.
        mCurrentStatus = STATUS_DONWLOAD
        mResp = data
        mBinding.llBottomEdit.apply {
            ivCancel.visible()
            tvConfirm.apply {
                text = getString(R.string.map_file_size) + FileUtil.formatFileSize(data.fileSize)
                setTextColor(ResUtil.getColor(R.color.color_171717))
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            }

            ivConfirm.setImageResource(R.drawable.ic_bar_down)
        }

        // Map gestures stay off while the region is shown. back2Choose turns them back on.
        mapManager.changeInteractive(false)

        // The region's corners go in clockwise from north-west, each as latitude then longitude.
        val points = listOf(
            LatLong(data.north, data.west),
            LatLong(data.north, data.east),
            LatLong(data.south, data.east),
            LatLong(data.south, data.west)
        ).map { it.toNormalLatLong() }.toMutableList()
        // Draws the region with a semi-transparent fill and an opaque outline 1.5 wide.
        mapManager.addRegion(
            points,
            Color.parseColor("#4D5BA68C"),
            Color.parseColor("#FF5BA68C"),
            1.5f
        )

        // Saved before autoScale changes the zoom. A non-positive reading falls back to 12.0.
        mScale = mapManager.scale.takeIf { it > 0 } ?: 12.0
        mapManager.autoScale(points, 95, 263, 95, 381)

        // The marker takes over from the centre pin, which is hidden below, because the map no
        // longer follows the drag.
        mapManager.createUserMarker(LatLong(mLatitude, mLongitude), R.drawable.roadbook_center, 0)

        mBinding.ivCenterLottie.inVisible()
    }

    private fun handleSendClick() {
        // Does nothing if no region has been loaded.
        mResp?.let {
            lifecycleScope.launch {
                withLoadingResult {
                    // On failure a toast is shown and the page stays in the download state, so the
                    // user can tap again.
                    val succeed = mViewModel.sendMapId(it.id, it.fileSize)
                    if (succeed) {
                        showSendMapSucceedDialog()
                    } else {
                        ToastUtil.showShortFail(getString(R.string.update_fail_and_retry))
                    }
                }
            }
        }
    }

    private fun showSendMapSucceedDialog() {
        BaseCommonDialog.create(mActivity)
            .icon(
                R.drawable.img_m5_updatemap_info,
                116.dp(mActivity),
                166.dp(mActivity)
            )
            .title(getString(R.string.map_renew_tips_title))
            .content(getString(R.string.map_renew_tips_desc))
            .negativeBtn(null)
            .positiveBtn(R.string.ok_button) { _, _ ->
                back2Choose()
            }
            .show()
    }

    private fun showMoveBeginAnimation() {
        mBinding.ivCenterLottie.setAnimation(mTuoDongJson)
        mBinding.ivCenterLottie.playAnimation()
    }

    private fun showMoveEndAnimation() {
        mBinding.ivCenterLottie.setAnimation(mSongShouJson)
        mBinding.ivCenterLottie.playAnimation()
    }

    override fun onDestroy() {
        // The spinner runs forever, so it is cancelled here. The view model then resumes its
        // fit-file sync.
        mAnimator?.cancel()
        mAnimator = null
        super.onDestroy()
        mResp = null
        mViewModel.resumeSyncFitFiles()
    }
}
