/*
 * Builds a shareable long-image summary of one ride. The record comes from the launching intent's
 * "record" extra, the per-sample data from AppGlobalValue.recordSummary, and an optional course
 * from AppGlobalValue.courseModel. initView wires the buttons, the map and three parameter grids,
 * then calls initData. initData fills the header, posts the map drawing, and after a later
 * main-loop turn fills the speed, heart-rate, power, cadence and altitude charts. Every save and
 * share button goes through getContentBitmap, which renders the scroll content plus a separately
 * drawn map into one bitmap and hands it to a consumer. The loading progress bar doubles as a busy
 * flag: while it is visible, those buttons ignore taps.
 */
package com.oblebex.rider.ui.activity

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.ActivityRecordDetailShareBinding
import com.oblebex.rider.databinding.ItemRecordParamBinding
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.saveToAlbum
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R.color
import com.oblebex.rider.lib_sdk_base.R.string
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.GridSpacingItemDecoration
import com.oblebex.rider.widget.RideRecord
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordDetailShareActivity : BaseBindingActivity<ActivityRecordDetailShareBinding>() {
    /**
     * Assigned in initView from the intent and read by every show* method, so none of them may run
     * before initView has set it; an unassigned lateinit throws on first read.
     */
    private lateinit var record: Record
    /**
     * Copied from AppGlobalValue.courseModel in initView. When it is non-null and the record has a
     * non-empty courseId, initData shows courseTrainView in place of the map.
     */
    private var courseModel: CourseModel? = null
    private var fitFile: File? = null
    /**
     * Picked by Constant.isGlobal. initMapView adds its view to mapViewContainer and showMap draws
     * the route through it, so initMapView has to run before initData posts the map work.
     */
    val mapManager = MapManagerFactory.createMapManger(Constant.isGlobal)
    /**
     * Rows for the three-column recyclerView, rebuilt by showRecordParams; each pair is (value
     * text, label text) and is bound by the binder registered in initAdapter.
     */
    private val mData = mutableListOf<Pair<String, String>>()
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * Rows for otherRecyclerView, rebuilt in place by showOtherParams.
     */
    private val mOtherData = mutableListOf<Pair<String, String>>()
    private val mOtherAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * Rows for baseRecyclerView, rebuilt in place by showBaseParams.
     */
    private val mBaseData = mutableListOf<Pair<String, String>>()
    private val mBaseAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    /**
     * Saves with no permission check of its own. On Android 9 and older, the caller must already
     * hold both storage permissions before reaching this.
     */
    fun checkPermissionState() {
        saveToAlbum()
    }

    /**
     * Shared entry for the download button and for the retry in onNeverAskAgain, so both take the
     * same SDK branch below.
     */
    private fun checkPermission() {
        checkAndRequestPermissions()
    }

    private fun checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            //android 9以下存储权限检查
            if (!PermissionUtils.hasSelfPermissions(
                    mActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Lacking either of the two storage permissions shows an explanation dialog first.
                // The permission request starts only when the user taps its grant button.
                val storagePermissionTitle = getString(string.permission_storage_title)
                val storagePermissionDesc = getString(string.permission_storage_desc)
                showPermissionExplanationDialog(storagePermissionTitle, storagePermissionDesc)
            } else {
                //权限状态检查
                checkPermissionStateWithPermissionCheck()
            }
        } else {
            // On API 29 and above, the capture is saved without any runtime storage request.
            saveToAlbum()
        }
    }


    /**
     * Only the positive button continues to the permission request; no other path out of this
     * dialog leads to a save.
     */
    private fun showPermissionExplanationDialog(storagePermissionTitle: String, storagePermissionDesc: String) {
        BaseCommonDialog.create(mActivity).title(storagePermissionTitle)
            .subTitle(storagePermissionDesc)
            .negativeBtn(null).positiveBtn(getString(string.permission_grant)) { _, _ ->
                checkPermissionStateWithPermissionCheck()
            }.show()
    }


    /**
     * Sums the heights of all scroll children to get the full content height rather than the
     * viewport height. For example, a 1080-pixel-wide view whose child is 4200 pixels tall gives a
     * 1080×4200 ARGB_8888 bitmap of about 18 MB. Bitmap.createBitmap throws if the view is not
     * laid out yet and the width or summed height is 0.
     */
    internal fun getBitmapByScrollView(bitmap: Bitmap?, scrollView: ScrollView): Bitmap {
        var h = 0
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height;
        }
        val resultBitmap = Bitmap.createBitmap(
            scrollView.width,
            h,
            Bitmap.Config.ARGB_8888
        );
        val canvas = Canvas(resultBitmap);
        // Paints the scroll view and its children into the tall canvas first, so the map overlay
        // drawn next lands on top of it.
        scrollView.draw(canvas) ;
        if(bitmap!=null){
            val paint = Paint()
            paint.setAntiAlias(true)
            // Stretches the map bitmap, at its own width, into the band from flMap.top to
            // flMap.bottom. Those edges are in the coordinates of flMap's parent, so the band
            // lines up only while that parent starts at the top of the scroll content. A null
            // bitmap skips the overlay and returns the plain capture.
            canvas.drawBitmap(bitmap,null, Rect(
                0,
                mBinding.flMap.top,
                bitmap.width,
                mBinding.flMap.bottom
            ),paint)
        }
        return resultBitmap
    }

    /**
     * Hands a finished capture to the consumer on the main thread. The bitmap is recycled as soon
     * as accept returns, so the consumer must write or share it synchronously and must not keep a
     * reference.
     */
    private fun getContentBitmap(consumer: Consumer<Bitmap>) {
        // The drawing caches enabled here are destroyed in both branches below, only after the
        // consumer has finished.
        mBinding.flRoot.isDrawingCacheEnabled = true
        mBinding.flRoot.buildDrawingCache()

        mBinding.scrollContent.isDrawingCacheEnabled = true
        // Posting to imgHeader runs the capture on a later main-loop turn, after the pending
        // layout has settled, so the view sizes used for the bitmaps are current.
        mBinding.imgHeader.post {
            if (mBinding.mapViewContainer.visibility == View.VISIBLE) {
                // Nothing in this block suspends. lifecycleScope only ties the work to the
                // activity's lifetime, so it is dropped if the activity is already destroyed.
                lifecycleScope.launch {
                    // 地图区域单独绘制后叠加到长图上
                    val mapView = mBinding.mapViewContainer
                    // The map container is captured at its own pixel size, then scaled into the
                    // flMap band by getBitmapByScrollView.
                    val mapBitmap = Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)
                    mapView.draw(Canvas(mapBitmap))
                    val bitmap = getBitmapByScrollView(mapBitmap, mBinding.scrollContent)
                    consumer.accept(bitmap)
                    // Both bitmaps are recycled right after the consumer returns, which is why the
                    // consumer may not hold on to its argument.
                    bitmap.recycle()
                    mapBitmap.recycle()
                    mBinding.scrollContent.destroyDrawingCache()
                    mBinding.flRoot.destroyDrawingCache()
                }
            } else {
                // With the map hidden, for example for course rides or routes without points, the
                // capture is the scroll content alone.
                val bitmap = getBitmapByScrollView(null, mBinding.scrollContent)
                consumer.accept(bitmap)
                bitmap.recycle()
                mBinding.scrollContent.destroyDrawingCache()
                mBinding.flRoot.destroyDrawingCache()
            }
        }
    }


    /**
     * Registers the same binder on all three adapters: pair.first goes to tvValue and pair.second
     * to tvUnit, coloured share_text_h1 and share_text_h3. Each adapter is then pointed at its
     * backing list, which the show*Params methods later clear and refill before calling
     * notifyDataSetChanged.
     */
    private fun initAdapter() {
        mAdapter.register(
            ItemBindingBinder(
                ItemRecordParamBinding::inflate,
                { holder: ItemRecordParamBinding, item: Pair<String, String> ->
                    holder.tvValue.text = item.first
                    holder.tvUnit.text = item.second
                    holder.tvValue.setTextColor(
                        ResUtil.getColor(color.share_text_h1)
                    )
                    holder.tvUnit.setTextColor(ResUtil.getColor(color.share_text_h3))
                }, null)
        )
        // Cleared before being handed over, so the grid starts empty until showRecordParams fills
        // it.
        mData.clear()
        mAdapter.items = mData


        mOtherAdapter.register(
            ItemBindingBinder(
                ItemRecordParamBinding::inflate,
                { holder: ItemRecordParamBinding, item: Pair<String, String> ->
                    holder.tvValue.text = item.first
                    holder.tvUnit.text = item.second
                    holder.tvValue.setTextColor(
                        ResUtil.getColor(color.share_text_h1)
                    )
                    holder.tvUnit.setTextColor(ResUtil.getColor(color.share_text_h3))
                }, null)
        )
        mOtherData.clear()
        mOtherAdapter.items = mOtherData


        mBaseAdapter.register(
            ItemBindingBinder(
                ItemRecordParamBinding::inflate,
                { holder: ItemRecordParamBinding, item: Pair<String, String> ->
                    holder.tvValue.text = item.first
                    holder.tvUnit.text = item.second
                    holder.tvValue.setTextColor(
                        ResUtil.getColor(color.share_text_h1)
                    )
                    holder.tvUnit.setTextColor(ResUtil.getColor(color.share_text_h3))
                }, null)
        )
        mBaseData.clear()
        mBaseAdapter.items = mBaseData


    }

    /**
     * Fills everything that depends on the record and the global summary. When
     * AppGlobalValue.recordSummary is null, only the power-zone labels are set, scrollContent
     * stays gone and the progress bar stays visible, which keeps the save and share buttons
     * locked.
     */
    private fun initData() {
        mBinding.scrollContent.visibleGone()
        mBinding.progressBar.visible()
        // Spins imgLoading counter-clockwise (from 360° to 0°) around its centre at one turn per
        // second, for up to 10000 repeats, until showMap calls clearAnimation.
        val animation: Animation = RotateAnimation(
            360f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.repeatCount = 10000
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        mBinding.imgLoading.animation = animation
        // Reads the same extra as initView. initView has already returned early if the extra was
        // missing, so on this path the !! holds.
        record = intent.extras?.getParcelable<Record>("record")!!
        AppGlobalValue.recordSummary?.let {
            mBinding.scrollContent.visible()
            showDefaultInfo()
            // A non-empty route leads to map drawing. A null or empty route hides the map and the
            // progress bar at once, which unlocks the buttons without waiting for showMap.
            if (it.route != null && it.route.isNotEmpty()) {
                showMap(it)
            } else {
                mBinding.mapViewContainer.visibleGone()
                mBinding.progressBar.visibleGone()
            }
            // For course rides, courseTrainView replaces the map. The showMap work already posted
            // above still runs and still clears the progress bar.
            if (record.courseId.isNotEmpty() && courseModel != null) {
                mBinding.courseTrainView.visible()
                mBinding.mapViewContainer.visibleGone()
                mBinding.courseTrainView.setData(
                    courseModel,
                    it,
                    record.exerciseTime,
                    record.maxPower,
                    record.wrappedFTP
                )
            } else {
                mBinding.courseTrainView.visibleGone()
            }
            // Runs only when a summary exists, since showFitInfo reads
            // AppGlobalValue.recordSummary with !!.
            showFitInfo(it)
        }
        // Seven power zones built from ceil of FTP times 0.55, 0.76, 0.90, 1.05, 1.2 and 1.51. For
        // example, FTP 213 gives <118, 118-162, 162-192, 192-224, 224-256, 256-322 and >322.
        // Adjacent zones share their boundary value.
        var FTP = record.wrappedFTP
        mBinding.tvPowerZ1Range.text = "<${ceil(FTP * 0.55).toInt()}"
        mBinding.tvPowerZ2Range.text =
            "${ceil(FTP * 0.55).toInt()}-${ceil(FTP * 0.76).toInt()}"
        mBinding.tvPowerZ3Range.text =
            "${ceil(FTP * 0.76).toInt()}-${ceil(FTP * 0.90).toInt()}"
        mBinding.tvPowerZ4Range.text =
            "${ceil(FTP * 0.90).toInt()}-${ceil(FTP * 1.05).toInt()}"
        mBinding.tvPowerZ5Range.text =
            "${ceil(FTP * 1.05).toInt()}-${ceil(FTP * 1.2).toInt()}"
        mBinding.tvPowerZ6Range.text =
            "${ceil(FTP * 1.2).toInt()}-${ceil(FTP * 1.51).toInt()}"
        mBinding.tvPowerZ7Range.text =
            ">${ceil(FTP * 1.51).toInt()}"


    }


    /**
     * Each save or share button is debounced at 500 ms and returns early while the progress bar is
     * visible, so no capture starts before the map has been drawn or hidden.
     */
    private fun initEvent() {
        val downloadClick = debounce(500L) { _: View ->
            EventReportHelper.onEvent("分享_保存相册")
            // The analytics event is sent before this check, so taps ignored during loading are
            // still reported.
            if (mBinding.progressBar.visibility == View.VISIBLE) {
                return@debounce
            }
            checkPermission()
        }
        mBinding.tvDownload.setOnClickListener { view -> downloadClick(view) }
        val weChatClick = debounce(500L) { _: View ->
            if (mBinding.progressBar.visibility == View.VISIBLE) {
                return@debounce
            }
            // The loading dialog is dismissed inside the capture callback, after the share call
            // returns. If shareManager is null, nothing is shared but the dialog still closes.
            val dialog = LoadingDialog.show(this, false, "")
            getContentBitmap {
                // The shared bitmap is recycled right after this call returns, so shareToWeChat
                // has to consume it synchronously.
                AppGlobalValue.shareManager?.shareToWeChat(it)
                dialog.dismiss()
            }
        }
        mBinding.tvWeChat.setOnClickListener { view -> weChatClick(view) }
        val weChatBBSClick = debounce(500L) { _: View ->
            if (mBinding.progressBar.visibility == View.VISIBLE) {
                return@debounce
            }
            val dialog = LoadingDialog.show(this, false, "")
            getContentBitmap {
                AppGlobalValue.shareManager?.shareToWeChatMoments(it)
                dialog.dismiss()
            }

        }
        mBinding.tvWeChatBBS.setOnClickListener { view -> weChatBBSClick(view) }
        val instagramClick = debounce(500L) { _: View ->
            EventReportHelper.onEvent("分享_INS")
            if (mBinding.progressBar.visibility == View.VISIBLE) {
                return@debounce
            }
            val dialog = LoadingDialog.show(this, false, "")
            getContentBitmap {
                // Unlike the WeChat targets, the Instagram share also receives the activity along
                // with the bitmap.
                AppGlobalValue.shareManager?.shareToInstagram(mActivity, it)
                dialog.dismiss()
            }

        }
        mBinding.tvInstagram.setOnClickListener { view -> instagramClick(view) }
    }

    /**
     * Creates the map view for the chosen provider, stretches it over mapViewContainer, and
     * initialises it with the share theme flag. The three callbacks are left empty, so nothing
     * here reacts to map events.
     */
    private fun initMapView() {
        val mapView = mapManager.createMapView(mActivity)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        mBinding.mapViewContainer.addView(mapView, layoutParams)
        mapManager.initMapView(Constant.isShareDark, false, {

        }, {

        }) {
        }
    }

    /**
     * The main grid uses three columns and the other two grids use two. Each
     * GridSpacingItemDecoration gets a first argument equal to its span count, plus 22 dp
     * converted for this activity.
     */
    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(mActivity, 3)
            addItemDecoration(GridSpacingItemDecoration(3, 0, 22.dp(mActivity)))
        }
        mBinding.otherRecyclerView.apply {
            adapter = mOtherAdapter
            layoutManager = GridLayoutManager(mActivity, 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    2, 0, 22.dp(mActivity)
                )
            )
        }

        mBinding.baseRecyclerView.apply {
            adapter = mBaseAdapter
            layoutManager = GridLayoutManager(mActivity, 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    2, 0, 22.dp(mActivity)
                )
            )
        }
    }

    /**
     * Order matters here. The map view must exist before initData posts showMap, the adapters must
     * be registered before the recycler views receive them, and listeners are attached before the
     * data loads. If the record extra is missing, the method returns after setting only button
     * visibility and the back action, leaving every share button without a listener.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Global builds offer Instagram only; other builds offer the two WeChat targets and hide
        // Instagram.
        if (Constant.isGlobal) {
            mBinding.tvWeChat.visibleGone()
            mBinding.tvWeChatBBS.visibleGone()
            mBinding.tvInstagram.visible()
        } else {
            mBinding.tvWeChat.visible()
            mBinding.tvWeChatBBS.visible()
            mBinding.tvInstagram.visibleGone()
        }
        mBinding.toolbar.setOnBackIconClickListener {
            onBackPressed()
        }
        record = intent.extras?.getParcelable<Record>("record") ?: return
        // Read once per screen. onDestroy clears the global again, so a later screen does not pick
        // up this course.
        courseModel = AppGlobalValue.courseModel
        val animation: Animation = RotateAnimation(
            360f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.repeatCount = 10000
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        mBinding.imgLoading.animation = animation
        initMapView()
        initAdapter()
        initRecyclerView()
        initEvent()
        initData()
    }

    override fun isFitsSystemWindows(): Boolean = false

    override fun isBlackBg(): Boolean {
        // The same share theme flag also selects the dark variants passed to the map and to every
        // chart's setSummaryData.
        return Constant.isShareDark
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Forwards to the two-argument onRequestPermissionsResult overload with only the request
        // code and grant results; the permissions array is not passed on.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showRationale(request: PermissionRequest) {
        // Continues the pending request straight away, without showing any explanation first.
        request.proceed()
    }

    /**
     * The dialog cannot be cancelled and its only button re-runs the permission check. The user
     * therefore stays in this loop until they grant access or the never-ask-again path is reached.
     */
    fun showDenied() {
        val message = getString(R.string.permission_denied)
        alertDialog(message) {
            setCancelable(false)
            setPositiveButton(getString(string.btn_confirm)) { di: DialogInterface, i: Int ->
                di.cancel()
                checkPermissionStateWithPermissionCheck()
            }
        }
    }

    /**
     * Rechecks both storage permissions first. If access was granted in the meantime, for example
     * from the settings screen, the download flow restarts through checkPermission. Otherwise a
     * dialog offers the settings screen.
     */
    @SuppressLint("CheckResult")
    fun onNeverAskAgain() {
        if (!PermissionUtils.hasSelfPermissions(
                this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val message = getString(R.string.permission_denied_all)
            alertDialog(message) {
                // The builder handed to the alertDialog block is passed on and filled by
                // onNeverAskAgainDialog.
                onNeverAskAgainDialog(this@RecordDetailShareActivity, this)
            }
        } else {
            checkPermission()
        }
    }

    /**
     * Fills the given builder: cancelling is disabled, the positive button closes the dialog and
     * opens the app settings through PermissionUtil, and the negative button only closes it.
     */
    private fun onNeverAskAgainDialog(activity: RecordDetailShareActivity, builder: AlertDialog.Builder) {
        builder.setCancelable(false)
        builder.setPositiveButton(activity.getString(string.permission_go_setting),
            DialogInterface.OnClickListener { dialog, id ->
                dialog.cancel()
                PermissionUtil.GoToSetting(activity.mActivity)
            })
        builder.setNegativeButton(activity.getString(string.btn_cancel),
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
    }

    /**
     * Names the image after the current epoch milliseconds plus ".jpg", e.g. 123456789.jpg, so two
     * saves share a name only if made in the same millisecond. The success toast is shown once
     * saveToAlbum returns.
     */
    private fun saveToAlbum() {
        getContentBitmap {
            it.saveToAlbum(
                this@RecordDetailShareActivity,
                System.currentTimeMillis().toString() + ".jpg",
                "OBLEBEX"
            )
            val text = getString(R.string.common_image_save_succeed)
            ToastUtil.showShortSucceed(text)
        }
    }


    /**
     * Shows the altitude section only when rideRecord has altitude data. formatMeterUnit returns
     * text, which is parsed and rounded to whole numbers for the min, average and max labels. The
     * unit is "m" for unitType 0 and "ft" otherwise.
     */
    private fun showAltitudeInfo(rideRecord: RideRecord) {
        if (rideRecord.hasAltitude) {
            mBinding.llAltitudeDetail.visible()
            mBinding.rlAltitude.visible()
            mBinding.tvAveAltitude.text =
                UnitUtil.formatMeterUnit(record.aveAltitude).toFloat().roundToInt().toString()
            mBinding.tvMinAltitude.text =
                UnitUtil.formatMeterUnit(record.minAltitude).toFloat().roundToInt().toString()
            mBinding.tvMaxAltitude.text =
                UnitUtil.formatMeterUnit(record.maxAltitude).toFloat().roundToInt().toString()
            mBinding.tvDetailAltitudeUnit.text =
                if (GlobalValue.unitType == 0) "m" else "ft"
            // The five x-axis labels split the ride into quarters. With a distance, if
            // formatKiloMeter returns "42.0", baseX is 10.5 and the labels are 0km (or 0mi), 10.5,
            // 21.0, 31.5, 42.0. Without a distance, getSeconds of 3600 gives baseX 900 and labels
            // "00:00" followed by formatTime of 900, 1800, 2700 and 3600.
            var list =
                if ((record.distance?.toFloat() ?: 0f) == 0f) { //无距离时显示为时间
                    val time = DateUtil.getSeconds(record.totalMovingTime ?: "")
                    val baseX = time / 4
                    arrayListOf(
                        "00:00",
                        DateUtil.formatTime(baseX),
                        DateUtil.formatTime(baseX * 2),
                        DateUtil.formatTime(baseX * 3),
                        DateUtil.formatTime(baseX * 4)
                    )
                } else {
                    val baseX =
                        UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4
                    if (GlobalValue.unitType == 0) {
                        arrayListOf(
                            "0km",
                            String.format(Locale.US, "%.1f", baseX),
                            String.format(Locale.US, "%.1f", baseX * 2),
                            String.format(Locale.US, "%.1f", baseX * 3),
                            String.format(Locale.US, "%.1f", baseX * 4)
                        ).also {
                            mBinding.tvDetailAltitudeUnit.text = "m"
                            mBinding.tvAltitudeUnit.text = "m"
                        }
                    } else {
                        arrayListOf(
                            "0mi",
                            String.format(Locale.US, "%.1f", baseX),
                            String.format(Locale.US, "%.1f", baseX * 2),
                            String.format(Locale.US, "%.1f", baseX * 3),
                            String.format(Locale.US, "%.1f", baseX * 4)
                        ).also {
                            mBinding.tvDetailAltitudeUnit.text = "ft"
                            mBinding.tvAltitudeUnit.text = "ft"
                        }
                    }
                }
            // The y-axis labels step from minAltitude up to fakeMaxAltitude in quarters, and the
            // first label is always blank. For example, min 100 and fake max 300 give a step of 50
            // and labels "", 150, 200, 250, 300. fakeMaxAltitude is the chart's top, while
            // altitudeRange below shows maxAltitude.
            var baseValue =
                (UnitUtil.formatMeterUnit(record.fakeMaxAltitude).toFloat() - UnitUtil.formatMeterUnit(record.minAltitude)
                    .toFloat()) / 4
            // 5 is the index this chart passes to setSummaryData; the speed, heart-rate, power and
            // cadence charts pass 4, 2, 1 and 3.
            mBinding.altitudeChart.setSummaryData(
                Constant.isShareDark,
                5, rideRecord.points, list,
                arrayListOf(
                    "", String.format(
                        Locale.US,
                        "%.0f",
                        baseValue + UnitUtil.formatMeterUnit(record.minAltitude)
                            .toFloat()
                    ), String.format(
                        Locale.US,
                        "%.0f",
                        baseValue * 2 +  UnitUtil.formatMeterUnit(record.minAltitude)
                            .toFloat()
                    ), String.format(
                        Locale.US,
                        "%.0f",
                        baseValue * 3 +  UnitUtil.formatMeterUnit(record.minAltitude)
                            .toFloat()
                    ), String.format(
                        Locale.US,
                        "%.0f",
                        baseValue * 4 +  UnitUtil.formatMeterUnit(record.minAltitude)
                            .toFloat()
                    )
                ),  UnitUtil.formatMeterUnit(record.minAltitude)
                    .toFloat(),  UnitUtil.formatMeterUnit(record.fakeMaxAltitude)
                    .toFloat(),  UnitUtil.formatMeterUnit(record.aveAltitude).toFloat()
            )
            // The range label uses the recorded maximum, so it can differ from the chart's top
            // value.
            mBinding.altitudeRange.text =
                "[${String.format(Locale.US,"%.0f",UnitUtil.formatMeterUnit( record.minAltitude).toFloat())} ~ ${String.format(Locale.US,"%.0f",UnitUtil.formatMeterUnit(record.maxAltitude).toFloat())}]"
        } else {
            mBinding.llAltitudeDetail.visibleGone()
            mBinding.rlAltitude.visibleGone()
        }
    }

    /**
     * Rebuilds mBaseData with only the metrics the record flags as present, in the order speed,
     * distance, climb, calories. The grid's and section's visibility follow the list size at once,
     * but the adapter redraw waits one second. With no rows, both views are gone.
     */
    private fun showBaseParams() {
        mBaseData.clear()
        if (record.hasAvgSpeed) {
            mBaseData.add(
                Pair(
                    String.format(
                        Locale.US,
                        "%.1f",
                        UnitUtil.formatKiloMeter(record.avgSpeed?.toFloat() ?: 0.0f).toFloat(),
                    ),
                    getString(
                        R.string.record_detail_share_avg_speed,
                        if (GlobalValue.unitType == 0) "km/h" else "mph"
                    )
                )
            )
        }


        if (record.hasDistance) {
            mBaseData.add(
                Pair(
                    UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0.0f),
                    getString(
                        R.string.record_detail_distance,
                        if (GlobalValue.unitType == 0) "km" else "mi"
                    )
                )
            )
        }


        if (record.hasTotalClimb) {
            mBaseData.add(
                Pair(
                    UnitUtil.formatMeterUnit(record.climb).toFloat().roundToInt().toString(),
                    getString(
                        R.string.record_detail_share_climb,
                        if (GlobalValue.unitType == 0) "m" else "ft"
                    )
                )
            )
        }

        // Calories are shown exactly as record.calories converts to a string, with no rounding or
        // unit conversion.
        if (record.hasKcal) {
            mBaseData.add(
                Pair(
                    record.calories.toString(),
                    getString(R.string.kcal_unit)
                )
            )
        }



        // The delay suspends on lifecycleScope, so the refresh is dropped if the activity is
        // destroyed within that second. Until then, the grid shows its previous rows.
        lifecycleScope.launch {
            delay(1000)
            mBaseAdapter.notifyDataSetChanged()
        }

        mBinding.baseRecyclerView.visibility =
            if (mBaseData.size > 0) View.VISIBLE else View.GONE
        mBinding.llBase.visibility =
            if (mBaseData.size > 0) View.VISIBLE else View.GONE
    }


    /**
     * Cadence chart plus its min, average and max; the whole section is hidden when rideRecord has
     * no cadence. The x labels follow the same quarter scheme as the other charts.
     */
    private fun showCdcChart(rideRecord: RideRecord) {
        if (!rideRecord.hasCadence) {
            mBinding.rlCdc.visibleGone()
            mBinding.llCdcDetail.visibleGone()
            return
        }
        mBinding.rlCdc.visible()
        val list =
            if ((record.distance?.toFloat() ?: 0f) == 0f) { //无距离时显示为时间
                val time = DateUtil.getSeconds(record.totalMovingTime ?: "")
                val baseX = time / 4
                arrayListOf(
                    "00:00",
                    DateUtil.formatTime(baseX),
                    DateUtil.formatTime(baseX * 2),
                    DateUtil.formatTime(baseX * 3),
                    DateUtil.formatTime(baseX * 4)
                )
            } else {
                val baseX = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4
                if (GlobalValue.unitType == 0) {
                    arrayListOf(
                        "0km",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    )
                } else {
                    arrayListOf(
                        "0mi",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    )
                }
            }
        // For example, minCdc 60 and fakeMaxCdc 100 give a step of 10 and y labels "", 70, 80, 90,
        // 100.
        var baseValue = (record.fakeMaxCdc - record.minCdc) / 4
        mBinding.cdcChart.setSummaryData(
            Constant.isShareDark, 3,
            rideRecord.points, list,
            arrayListOf(
                "", String.format(
                    Locale.US,
                    "%.0f",
                    baseValue +record.minCdc
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 2 + record.minCdc
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 3 + record.minCdc
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 4 + record.minCdc
                )
            ),
            record.minCdc,
            record.fakeMaxCdc,
            record.aveCadence
        )
        // The range shows the recorded maxCdc, while the chart's top uses fakeMaxCdc.
        mBinding.cdcRange.text =
            "[${String.format(Locale.US,"%.0f", record.minCdc)} ~ ${String.format(Locale.US,"%.0f",record.maxCdc)}]"

        mBinding.tvMinCdc.text = record.minCdc.roundToInt().toString()
        mBinding.tvAveCdc.text = record.aveCadence.roundToInt().toString()
        mBinding.tvMaxCdc.text = record.maxCdc.roundToInt().toString()
    }

    /**
     * Each chart method checks its own presence flag on rideRecord and hides its section when that
     * data is missing; all five read the same points list.
     */
    private fun showDataChart(rideRecord: RideRecord) {
        showSpeedChart(rideRecord)
        showHeartRateChart(rideRecord)
        showPowerChart(rideRecord)
        showCdcChart(rideRecord)
        showAltitudeInfo(rideRecord)
    }

    /**
     * A non-empty record name wins. Otherwise nowTime 0 to 3 selects a time-of-day title: inOrOut
     * 0 and 1 select the two ride-specific strings, and any other inOrOut falls back to the plain
     * time-of-day string. A nowTime outside 0 to 3 leaves tvRideType unchanged.
     */
    private fun showDefaultInfo() {
        if (record.name.length > 0) {
            mBinding.tvRideType.text = record.name
        } else when (record.nowTime) {
            0 -> {
                mBinding.tvRideType.text = when (record.inOrOut) {
                    0 -> getString(R.string.record_detail_share_in_ride_morning)
                    1 -> getString(R.string.record_detail_share_out_ride_morning)
                    else -> ResUtil.getString(R.string.activity_morning)
                }
            }
            1 -> {
                mBinding.tvRideType.text = when (record.inOrOut) {
                    0 -> getString(R.string.record_detail_share_in_ride_noon)
                    1 -> getString(R.string.record_detail_share_out_ride_noon)
                    else -> ResUtil.getString(R.string.activity_noon)
                }
            }
            2 -> {
                mBinding.tvRideType.text = when (record.inOrOut) {
                    0 -> getString(R.string.record_detail_share_in_ride_night)
                    1 -> getString(R.string.record_detail_share_out_ride_night)
                    else -> ResUtil.getString(R.string.activity_night)
                }
            }
            3 -> {
                mBinding.tvRideType.text = when (record.inOrOut) {
                    0 -> getString(R.string.record_detail_share_in_ride_evening)
                    1 -> getString(R.string.record_detail_share_out_ride_evening)
                    else -> ResUtil.getString(R.string.activity_evenfall)
                }
            }
        }
        showTitle()
        mBinding.tvRideStartTime.text = record.startTime
        // User info is stored as JSON under Constant.USER_INFO. An empty string skips the name and
        // avatar, and the avatar shows defaultAvatarRes while loading and on error.
        val userString = SharedPrefUtils.getSharedData(this, Constant.USER_INFO, "") as String
        if (userString.length > 0) {
            val user = Gson().fromJson(userString, UserInfo::class.java)
            mBinding.tvUserName.text = user.nickName
            Glide.with(this).load(user.avatar).placeholder(user.defaultAvatarRes)
                .error(user.defaultAvatarRes)
                .into(mBinding.imgAvatar)
        }

    }


    /**
     * Fills the two secondary grids, the times and the temperatures at once. The charts and the
     * main grid are deferred to a post on the root view, so they run on a later main-loop turn
     * after the current layout.
     */
    private fun showFitInfo(rideRecord: RideRecord) {
        showBaseParams()
        showOtherParams()
        mBinding.tvDurationDetail.text = record.exerciseTime
        mBinding.tvTotalTime.text = record.totalMovingTime
        // Keeps the text after the first space of startTime, e.g. "day time" shows "time". A null
        // startTime becomes two spaces, which split into three empty strings, so index 1 still
        // exists and the label is empty.
        mBinding.tvStartTime.text = (record.startTime ?: "  ").split(" ")[1]
        mBinding.tvEndTime.text = record.endTime
        // The summary's title and note are read as average and maximum temperature. An empty
        // string or the text "null" shows "--". Anything else is parsed as an integer, passed
        // through formatTemperatureToFahrenheit, and suffixed ℃ for unitType 0 and ℉ otherwise.
        if (AppGlobalValue.recordSummary!!.title == "" || AppGlobalValue.recordSummary!!.title == "null") {
            mBinding.tvAverageTemperature.text = "--"
        } else {
            mBinding.tvAverageTemperature.text = UnitUtil.formatTemperatureToFahrenheit(AppGlobalValue.recordSummary!!.title.toInt().toFloat()).toString() + if (GlobalValue.unitType == 0) "℃" else "℉"
        }
        if (AppGlobalValue.recordSummary!!.note == "" || AppGlobalValue.recordSummary!!.note == "null") {
            mBinding.tvMaxTemperature.text = "--"
        } else {
            mBinding.tvMaxTemperature.text = UnitUtil.formatTemperatureToFahrenheit(AppGlobalValue.recordSummary!!.note.toInt().toFloat()).toString() + if (GlobalValue.unitType == 0) "℃" else "℉"
        }
        // glTemperature is pruned to the cells that have data. A missing average removes child 0;
        // if the maximum is missing too, it has shifted to index 0, is removed as well, and the
        // whole block is hidden. A missing maximum alone removes child 1.
        if (mBinding.tvAverageTemperature.text == "--") {
            mBinding.glTemperature.removeViewAt(0)
            if (mBinding.tvMaxTemperature.text == "--") {
                mBinding.glTemperature.removeViewAt(0)
                mBinding.llTemprature.visibleGone()
                mBinding.glTemperature.visibleGone()
            }
        } else if (mBinding.tvMaxTemperature.text == "--") {
            mBinding.glTemperature.removeViewAt(1)
        }
        // Posted so the charts are filled on a later main-loop turn, once the views laid out above
        // have their sizes.
        mBinding.root.post {
            showDataChart(rideRecord)
            showRecordParams()
        }
        // Shows the record id through the common_activity_id format string.
        mBinding.tvRecordId.text =
            getString(R.string.common_activity_id, record.id)


    }

    /**
     * Heart-rate chart, zones and min, average and max; the whole section and its divider are
     * hidden when rideRecord has no heart rate.
     */
    private fun showHeartRateChart(rideRecord: RideRecord) {
        if (!rideRecord.hasHeartRate) {
            mBinding.rlHeartRate.visibleGone()
            mBinding.llHeartRateDetail.visibleGone()
            mBinding.dividerHeartRate.visibleGone()
            return
        }
        mBinding.rlHeartRate.visible()
        var mhr = record.wrappedMHR
        // Five zones from the maximum heart rate, at 60, 70, 80 and 90 percent rounded up. For
        // example, wrappedMHR 187 gives <113, 113-131, 131-150, 150-169, ≥169.
        mBinding.tvZ1Range.text = "<${ceil(mhr * 0.6).toInt()}"
        mBinding.tvZ2Range.text =
            "${ceil(mhr * 0.6).toInt()}-${ceil(mhr * 0.7).toInt()}"
        mBinding.tvZ3Range.text =
            "${ceil(mhr * 0.7).toInt()}-${ceil(mhr * 0.8).toInt()}"
        mBinding.tvZ4Range.text =
            "${ceil(mhr * 0.8).toInt()}-${ceil(mhr * 0.9).toInt()}"
        mBinding.tvZ5Range.text =
            "≥${ceil(mhr * 0.9).toInt()}"
        val list =
            if ((record.distance?.toFloat() ?: 0f) == 0f) { //无距离时显示为时间
                val time = DateUtil.getSeconds(record.totalMovingTime ?: "")
                val baseX = time / 4
                arrayListOf(
                    "00:00",
                    DateUtil.formatTime(baseX),
                    DateUtil.formatTime(baseX * 2),
                    DateUtil.formatTime(baseX * 3),
                    DateUtil.formatTime(baseX * 4)
                )
            } else {
                val baseX = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4
                if (GlobalValue.unitType == 0) {
                    arrayListOf(
                        "0km",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    )
                } else {
                    arrayListOf(
                        "0mi",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    )
                }
            }
        // The y labels step from minHeartRate to fakeMaxHeartRate in quarters, e.g. 80 and 180
        // give a step of 25 and labels "", 105, 130, 155, 180.
        var baseValue = (record.fakeMaxHeartRate - record.minHeartRate) / 4
        mBinding.heartRateChart.setSummaryData(
            Constant.isShareDark, 2,
            rideRecord.points, list,
            arrayListOf(
                "", String.format(
                    Locale.US,
                    "%.0f",
                    baseValue +record.minHeartRate
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 2 + record.minHeartRate
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 3 +record.minHeartRate
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 4 +record.minHeartRate
                )
            ),
            record.minHeartRate,
            record.fakeMaxHeartRate, record.aveHeartRate
        )
        mBinding.heartRateRange.text =
            "[${String.format(Locale.US,"%.0f",record.minHeartRate)} ~ ${String.format(Locale.US,"%.0f",record.maxHeartRate)}]"
        mBinding.tvMinHeartRate.text = record.minHeartRate.roundToInt().toString()
        mBinding.tvAveHeartRate.text = record.aveHeartRate.roundToInt().toString()
        mBinding.tvMaxHeartRate.text = record.maxHeartRate.roundToInt().toString()
        // When non-null, heartRateObj must hold at least five entries. Each rate is rounded once
        // and used for both the bar progress and the percent text.
        record.heartRateObj?.let {
            mBinding.progressBarZ1.progress = it[0].rate.roundToInt()
            mBinding.tvZ1Percent.text = it[0].rate.roundToInt().toString()
            mBinding.progressBarZ2.progress = it[1].rate.roundToInt()
            mBinding.tvZ2Percent.text = it[1].rate.roundToInt().toString()
            mBinding.progressBarZ3.progress = it[2].rate.roundToInt()
            mBinding.tvZ3Percent.text = it[2].rate.roundToInt().toString()
            mBinding.progressBarZ4.progress = it[3].rate.roundToInt()
            mBinding.tvZ4Percent.text = it[3].rate.roundToInt().toString()
            mBinding.progressBarZ5.progress = it[4].rate.roundToInt()
            mBinding.tvZ5Percent.text = it[4].rate.roundToInt().toString()
        }
    }

    /**
     * Extracts coordinates on the computation scheduler, then draws the route, fits the camera and
     * places the start marker on the main thread. bindUntilEvent disposes the chain when the
     * activity is destroyed.
     */
    private fun showMap(rideRecord: RideRecord) {
        mBinding.root.post {
            // just("") only triggers the map step; its value is ignored.
            Observable.just("")
                .map { list ->
                    arrayListOf<LatLong>().apply {
                        rideRecord.points.forEachIndexed { index, point ->
                            if (point.point.longitude.toInt() != 0) {
                                if (point.point.latitude.toInt() != 0) {
                                    add(
                                        LatLong(point.point.latitude, point.point.longitude)
                                    )
                                }
                            }
                        }
                    }
                }

                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    if (list.isNotEmpty()) {
                        mapManager.run {
                            // Draws the route first. autoScale then fits the camera to it with
                            // four padding values, and the start marker goes on the first kept
                            // point.
                            this.addPolyline(
                                list,
                                4.0,
                                Color.parseColor("#86B8A2"),
                                0.5,
                                Color.parseColor("#4C6B5C")
                            )
                            this.autoScale(list, 30, 38, 30, 18)
                            createUserMarker(
                                list.first(),
                                R.drawable.icon_start_location, 0
                            )
                        }
                        // The progress bar is hidden 500 ms after drawing; only then do the save
                        // and share buttons accept taps.
                        mBinding.root.postDelayed({
                            mBinding.imgLoading.clearAnimation()
                            mBinding.progressBar.visibleGone()
                        }, 500)
                    } else {
                        // No usable points: the map is hidden and the buttons are unlocked at
                        // once.
                        mBinding.mapViewContainer.visibleGone()
                        mBinding.imgLoading.clearAnimation()
                        mBinding.progressBar.visibleGone()
                    }
                }

        }


    }

    /**
     * Default header: distance through formatKiloMeter with km or mi, and the average tag hidden.
     */
    private fun showNormalTitle() {
        mBinding.tvDetailRideMileage.text =
            UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f)
        mBinding.tvDetailRideMileageUnit.text =
            if (GlobalValue.unitType == 0) "km" else "mi"
        mBinding.ivAvgTag.visibleGone()
    }


    /**
     * Collects NP, TSS, IF, balance and smoothness when flagged. IF keeps three decimals, e.g.
     * 0.8526 becomes 0.853, while NP and TSS keep none. Balance shows leftBalance/rightBalance as
     * stored, and smoothness shows both sides rounded.
     */
    private fun showOtherParams() {
        mOtherData.clear()
        if (record.hasNP) {
            mOtherData.add(
                Pair(
                    String.format(Locale.US, "%.0f", record.np),
                    "NP(watt)"
                )
            )
        }
        if (record.hasTSS) {
            mOtherData.add(
                Pair(
                    String.format(Locale.US, "%.0f", record.tss),
                    "TSS"
                )
            )
        }
        if (record.hasIf) {
            mOtherData.add(
                Pair(
                    String.format(Locale.US, "%.3f", record.recordIf),
                    "IF"
                )
            )
        }
        if (record.hasLeftRightBalance) {
            mOtherData.add(
                Pair(
                    "${record.leftBalance}/${record.rightBalance}",
                    getString(R.string.record_summary_balance_unit)
                )
            )
        }

        if (record.hasSmoothness) {
            mOtherData.add(
                Pair(
                    "${
                        record.avgLeftPedalSmoothness.roundToInt()
                    }/${
                        record.avgRightPedalSmoothness.roundToInt()
                    }",
                    getString(R.string.pedaling_smoothness_unit)
                )
            )
        }


        // Same delayed refresh as the base grid; the visibility below reacts to the new size
        // immediately.
        lifecycleScope.launch {
            delay(1000)
            mOtherAdapter.notifyDataSetChanged()
        }

        mBinding.otherRecyclerView.visibility =
            if (mOtherData.size > 0) View.VISIBLE else View.GONE
        mBinding.llOtherData.visibility =
            if (mOtherData.size > 0) View.VISIBLE else View.GONE
    }

    /**
     * P6 records lead with average power, rounded to whole watts, instead of distance, and show
     * the average tag.
     */
    private fun showP6Title() {
        mBinding.tvDetailRideMileage.text = record.avePower.roundToInt().toString()
        mBinding.tvDetailRideMileageUnit.text = "W"
        mBinding.ivAvgTag.visible()
    }

    /**
     * Power chart, its zone percentages and min, average and max; the whole section is hidden when
     * rideRecord has no power.
     */
    private fun showPowerChart(rideRecord: RideRecord) {
        if (!rideRecord.hasPower) {
            mBinding.rlPower.visibleGone()
            mBinding.llPowerDetail.visibleGone()
            mBinding.dividerPower.visibleGone()
            return
        }
        mBinding.rlPower.visible()
        val list =
            if ((record.distance?.toFloat() ?: 0f) == 0f) { //无距离时显示为时间
                val time = DateUtil.getSeconds(record.totalMovingTime ?: "")
                val baseX = time / 4
                arrayListOf(
                    "00:00",
                    DateUtil.formatTime(baseX),
                    DateUtil.formatTime(baseX * 2),
                    DateUtil.formatTime(baseX * 3),
                    DateUtil.formatTime(baseX * 4)
                )
            } else {
                val baseX = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4
                if (GlobalValue.unitType == 0) {
                    arrayListOf(
                        "0km",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    )
                } else {
                    arrayListOf(
                        "0mi",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    )
                }
            }
        // The y labels step from minPower to fakeMaxPower in quarters, e.g. 0 and 400 give a step
        // of 100 and labels "", 100, 200, 300, 400.
        var baseValue = (record.fakeMaxPower - record.minPower) / 4
        mBinding.powerChart.setSummaryData(
            Constant.isShareDark, 1,
            rideRecord.points, list,
            arrayListOf(
                "", String.format(
                    Locale.US,
                    "%.0f",
                    baseValue + record.minPower
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 2 + record.minPower
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 3 + record.minPower
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 4 + record.minPower
                )
            ),
            record.minPower,
            record.fakeMaxPower, record.avePower
        )
        mBinding.powerRange.text =
            "[${String.format(Locale.US,"%.0f",record.minPower)} ~ ${String.format(Locale.US,"%.0f",record.maxPower)}]"
        mBinding.tvMinPower.text = record.minPower.roundToInt().toString()
        mBinding.tvAvePower.text = record.avePower.roundToInt().toString()
        mBinding.tvMaxPower.text = record.maxPower.roundToInt().toString()
        // When non-null, powerObj must hold at least seven entries, matching the seven zone labels
        // set in initData.
        record.powerObj?.let {
            mBinding.powerProgressBarZ1.progress = it[0].rate.roundToInt()
            mBinding.tvPowerZ1Percent.text = it[0].rate.roundToInt().toString()
            mBinding.powerProgressBarZ2.progress = it[1].rate.roundToInt()
            mBinding.tvPowerZ2Percent.text = it[1].rate.roundToInt().toString()
            mBinding.powerProgressBarZ3.progress = it[2].rate.roundToInt()
            mBinding.tvPowerZ3Percent.text = it[2].rate.roundToInt().toString()
            mBinding.powerProgressBarZ4.progress = it[3].rate.roundToInt()
            mBinding.tvPowerZ4Percent.text = it[3].rate.roundToInt().toString()
            mBinding.powerProgressBarZ5.progress = it[4].rate.roundToInt()
            mBinding.tvPowerZ5Percent.text = it[4].rate.roundToInt().toString()
            mBinding.powerProgressBarZ6.progress = it[5].rate.roundToInt()
            mBinding.tvPowerZ6Percent.text = it[5].rate.roundToInt().toString()
            mBinding.powerProgressBarZ7.progress = it[6].rate.roundToInt()
            mBinding.tvPowerZ7Percent.text = it[6].rate.roundToInt().toString()
        }
    }

    /**
     * The main grid always gets the duration row, so it is never empty. The other rows appear only
     * when flagged. Unlike the other two grids, its visibility is not changed here.
     */
    private fun showRecordParams() {
        mData.clear()

        if (record.hasAvgSpeed) {
            mData.add(
                Pair(
                    String.format(
                        Locale.US,
                        "%.1f",
                        UnitUtil.formatKiloMeter(
                            record.avgSpeed?.toFloat() ?: 0.0f
                        ).toFloat(),
                    ),
                    getString(
                        R.string.record_detail_share_avg_speed,
                        if (GlobalValue.unitType == 0) "km/h" else "mph"
                    )
                )
            )
        }

        // A null exerciseTime still adds the row, with an empty value.
        mData.add(
            Pair(
                record.exerciseTime ?: "",
                getString(R.string.record_summary_ride_duration)
            )
        )
        if (record.hasTotalClimb) {
            mData.add(
                Pair(
                    UnitUtil.formatMeterUnit(record.climb).toFloat().roundToInt().toString(),
                    getString(
                        R.string.record_detail_share_climb_total,
                        if (GlobalValue.unitType == 0) "m" else "ft"
                    )
                )
            )
        }
        if (record.hasAvgPower) {
            mData.add(
                Pair(
                    record.avePower.roundToInt().toString(),
                    getString(R.string.record_summary_avg_power_unit)
                )
            )
        }
        if (record.hasNP) {
            mData.add(
                Pair(
                    String.format(Locale.US, "%.0f", record.np),
                    "NP(watt)"
                )
            )
        }
        if (record.hasLeftRightBalance) {
            mData.add(
                Pair(
                    "${record.leftBalance}/${record.rightBalance}",
                    getString(R.string.record_summary_balance_unit)
                )
            )
        }
        if (record.hasSmoothness) {
            mData.add(
                Pair(
                    "${
                        record.avgLeftPedalSmoothness.roundToInt()
                    }/${
                        record.avgRightPedalSmoothness.roundToInt()
                    }",
                    getString(R.string.pedaling_smoothness_unit)
                )
            )
        }



        lifecycleScope.launch {
            delay(1000)
            mAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Speed chart and its min, average and max; the section is hidden when rideRecord has no
     * speed. Every speed goes through formatKiloMeter, so the axis, range and labels share the
     * user's unit.
     */
    private fun showSpeedChart(rideRecord: RideRecord) {
        if (!rideRecord.hasSpeed) {
            mBinding.rlSpeed.visibleGone()
            mBinding.llSpeedDetail.visibleGone()
            mBinding.dividerSpeed.visibleGone()
            return
        }
        mBinding.rlSpeed.visible()
        val list =
            if ((record.distance?.toFloat() ?: 0f) == 0f) { //无距离时显示为时间
                val time = DateUtil.getSeconds(record.totalMovingTime ?: "")
                val baseX = time / 4
                arrayListOf(
                    "00:00",
                    DateUtil.formatTime(baseX),
                    DateUtil.formatTime(baseX * 2),
                    DateUtil.formatTime(baseX * 3),
                    DateUtil.formatTime(baseX * 4)
                )
            } else {
                val baseX = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4
                if (GlobalValue.unitType == 0) {
                    arrayListOf(
                        "0km",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    ).also {
                        mBinding.tvDetailSpeedUnit.text = "km/h"
                    }
                } else {
                    arrayListOf(
                        "0mi",
                        String.format(Locale.US, "%.1f", baseX),
                        String.format(Locale.US, "%.1f", baseX * 2),
                        String.format(Locale.US, "%.1f", baseX * 3),
                        String.format(Locale.US, "%.1f", baseX * 4)
                    ).also {
                        mBinding.tvDetailSpeedUnit.text = "mph"
                    }
                }
            }
        // The y labels step from minSpeed to fakeMaxSpeed after unit conversion, e.g. 10 and 50
        // give a step of 10 and labels "", 20, 30, 40, 50.
        var baseValue =
            (UnitUtil.formatKiloMeter(record.fakeMaxSpeed).toFloat()
                    - UnitUtil.formatKiloMeter(record.minSpeed).toFloat()) / 4
        mBinding.speedChart.setSummaryData(
            Constant.isShareDark, 4,
            rideRecord.points, list,
            arrayListOf(
                "",
                String.format(
                    Locale.US,
                    "%.0f",
                    baseValue + UnitUtil.formatKiloMeter(record.minSpeed).toFloat()
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 2 + UnitUtil.formatKiloMeter(record.minSpeed)
                        .toFloat()
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 3 + UnitUtil.formatKiloMeter(record.minSpeed)
                        .toFloat()
                ), String.format(
                    Locale.US,
                    "%.0f",
                    baseValue * 4 +UnitUtil.formatKiloMeter(record.minSpeed)
                        .toFloat()
                )
            ),
            UnitUtil.formatKiloMeter(record.minSpeed).toFloat(),
            UnitUtil.formatKiloMeter(record.fakeMaxSpeed).toFloat(),
            UnitUtil.formatKiloMeter(record.avgSpeed?.toFloat() ?: 0f).toFloat()
        )
        mBinding.speedRange.text =
            "[${String.format(Locale.US,"%.0f",UnitUtil.formatKiloMeter(record.minSpeed).toFloat())} ~ ${String.format(Locale.US,"%.0f",UnitUtil.formatKiloMeter(record.maxSpeed).toFloat())}]"
        mBinding.tvMinSpeed.text =
            String.format(Locale.US, "%.1f", UnitUtil.formatKiloMeter(record.minSpeed).toFloat())
        mBinding.tvAveSpeed.text =
            String.format(Locale.US, "%.1f", UnitUtil.formatKiloMeter(record.avgSpeed?.toFloat() ?: 0f).toFloat())
        mBinding.tvMaxSpeed.text =
            String.format(Locale.US, "%.1f", UnitUtil.formatKiloMeter(record.maxSpeed).toFloat())
        // The unit under the min, average and max values follows unitType: km/h for 0, mph
        // otherwise.
        if (GlobalValue.unitType == 0) mBinding.speedDetailUnit.text =
            "km/h" else mBinding.speedDetailUnit.text = "mph"


    }

    /**
     * Chooses the header: average power for P6 records, distance otherwise.
     */
    private fun showTitle() {
        if (record.isP6Fit) {
            showP6Title()
        } else {
            showNormalTitle()
        }

    }


    /**
     * For request code 100 with a returned URI, copies fitFile into that document in 1024-byte
     * chunks. read returns how many bytes it filled, so only that count is written each pass, and
     * -1 ends the loop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            val uri = data.data
            if (null != uri) {
                val outputStream = contentResolver.openOutputStream(uri)
                val fileInputStream = FileInputStream(fitFile)
                val bytes = ByteArray(1024)
                var i = 0
                while (fileInputStream.read(bytes).also { i = it } != -1) {
                    outputStream?.write(bytes, 0, i)
                }
                outputStream?.close()
                fileInputStream.close()
                ToastUtil.showShort(getString(R.string.common_save_succeed))
            }
        }
    }

    /**
     * Clears the shared course so the next screen reads a fresh value in its initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppGlobalValue.courseModel = null
    }


}
