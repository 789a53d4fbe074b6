/*
 * Shows a paged list of road books or stages, with a `RoadBookType` choosing which view-model
 * query runs and which header and placeholder rows surround the results. `initData` reads the type
 * and coordinates from the arguments. It then loads page 1, or first waits for a location in
 * recommend mode. `getRoadBookList` sends the request, and the `roadBookPageInfo` observer turns
 * the reply into list rows and ends the refresh or load-more animation. `mPageNo` is shared by
 * these steps: it is reset to 1, incremented on load-more and rolled back when a request fails.
 * GPX import runs from the popup through a permission check, the document picker and
 * `onActivityResult`, and the `noteInfoId` observer opens the result and posts a `RoadBookEvent`
 * that reloads the list.
 */
package com.oblebex.rider.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.adapter.EmptyRoadBookMyAppViewBinder
import com.oblebex.rider.adapter.EmptyRoadBookViewBinder
import com.oblebex.rider.adapter.EmptySyncRoadBookViewBinder
import com.oblebex.rider.adapter.RoadBookViewBinder
import com.oblebex.rider.adapter.StageIntroViewBinder
import com.oblebex.rider.adapter.StravaSyncIntroViewBinder
import com.oblebex.rider.adapter.XingzheSyncIntroViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentRoadBookListBinding
import com.oblebex.rider.databinding.PopwindowAddStageBinding
import com.oblebex.rider.entity.EmptyMyAppRoadBook
import com.oblebex.rider.entity.EmptyRoadBook
import com.oblebex.rider.entity.EmptySyncRoadBook
import com.oblebex.rider.entity.EmptyType
import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.entity.RoadBook
import com.oblebex.rider.entity.RoadBookType
import com.oblebex.rider.entity.StageIntro
import com.oblebex.rider.entity.StravaSyncIntro
import com.oblebex.rider.entity.XingzheSyncIntro
import com.oblebex.rider.entity.event.RoadBookEvent
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.getDp
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.devices.RoadBookListViewModel
import com.oblebex.rider.ui.activity.RoadBookActivity
import com.oblebex.rider.ui.activity.RoadBookDetailActivity
import com.oblebex.rider.ui.activity.ThirdAppActivity
import com.oblebex.rider.ui.activity.ThirdAppInfoActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LocationHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.HomeRefreshFooter
import com.oblebex.rider.widget.HomeRefreshLottieHeader
import com.drakeet.multitype.MultiTypeAdapter
import com.alderia.andbase.observeOnUI
import com.alderia.andbase.post
import com.alderia.andbase.register
import com.alderia.andbase.unregister
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import com.permissionx.guolindev.PermissionX
import permissions.dispatcher.PermissionUtils

class RoadBookListFragment : BaseBindingFragment<FragmentRoadBookListBinding>() {
    companion object {
        private const val TAG = "RoadBookListFragment"

        /**
         * Each request asks for this many records; the page to fetch is held in `mPageNo`.
         */
        private const val PAGE_SIZE = 10

        /**
         * The coordinates are stored under literal keys instead of constants, so `newInstance` and
         * `initData` must spell them the same way.
         */
        private const val EXTRA_ROADBOOK_TYPE = "roadBookType"
        private const val EXTRA_INPUT = "input"

        /**
         * Matched in `onActivityResult` to recognise the reply from the GPX document picker.
         */
        private const val REQUEST_CODE_OPEN_FILE = 1

        /**
         * Stores the type as its ordinal, and `initData` maps it back through `entries`, so
         * reordering the `RoadBookType` constants changes what saved arguments mean. Note that the
         * parameter order is longitude before latitude.
         */
        fun newInstance(
            roadBookType: RoadBookType,
            longitude: Double,
            latitude: Double,
            input: String = ""
        ): RoadBookListFragment {
            val args = Bundle()
            args.putInt(EXTRA_ROADBOOK_TYPE, roadBookType.ordinal)
            args.putDouble("latitude", latitude)
            args.putDouble("longitude", longitude)
            args.putString(EXTRA_INPUT, input)

            val fragment = RoadBookListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built by a plain constructor on first access, so it belongs to this fragment object.
     */
    private val mViewModel by lazy { RoadBookListViewModel() }
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * Handed to the adapter in `initAdapter`; every show method clears or appends to this same
     * list and then calls `notifyDataSetChanged`.
     */
    private val mDataList = arrayListOf<Any>()

    /**
     * Replaced from the arguments in `initData` and later by `changeMode`.
     */
    private var mRoadBookType = RoadBookType.ROADBOOK_MY_ALL
    /**
     * Both at 0.0 is read by the refresh listener as no location known yet in recommend mode.
     */
    private var mLat = 0.0
    private var mLon = 0.0
    /**
     * Set just before the user is sent to app or location settings from the empty row, so that
     * `onResume` retries the location check once on return.
     */
    private var mIsSetting = false
    private var mInputString = ""

    /**
     * One-based page of the last request; the page observer and `hideRefreshView` read it to
     * decide between replacing and appending.
     */
    private var mPageNo = 1

    /**
     * Created only in `initData` for the three stage types, so `showAddPopupWindow` needs one of
     * those types.
     */
    private lateinit var mAddPopupWindow: PopupWindow
    private lateinit var mAddPopupBinding: PopwindowAddStageBinding
    private var mStorageDenyDialog: BaseCommonDialog? = null

    /**
     * Kept so that `onDestroyView` can unregister the same stream it subscribed to.
     */
    private lateinit var mObservable: Observable<RoadBookEvent>

    override fun initData() {
        // `getInt` yields 0 when the key is absent, so missing arguments select the first enum
        // constant, e.g. no bundle gives `entries[0]`.
        mRoadBookType = RoadBookType.entries[arguments?.getInt(EXTRA_ROADBOOK_TYPE) ?: 0]
        mLat = arguments?.getDouble("latitude") ?: 0.0
        mLon = arguments?.getDouble("longitude") ?: 0.0
        mInputString = arguments?.getString(EXTRA_INPUT) ?: ""

        // Stage types also build the add popup before loading. Recommend mode loads nothing until
        // `checkLocationPermission` has coordinates.
        when (mRoadBookType) {
            RoadBookType.STAGE_ALL,
            RoadBookType.STAGE_CREATE,
            RoadBookType.STAGE_APP -> {
                if (Constant.isNewUI) {
                    mBinding.ibStageAdd.visibility = View.GONE
                } else {
                    mBinding.ibStageAdd.visibility = View.VISIBLE
                }
                initAddPopUpWindow()
                loadFirstData()
            }
            RoadBookType.ROADBOOK_RECOMMEND -> {
                checkLocationPermission()
            }
            else -> {
                loadFirstData()
            }
        }
    }

    override fun initEvent() {
        mObservable = register(RoadBookEvent::class)
        // Any `RoadBookEvent`, including the one this fragment posts after a successful import,
        // reloads from page 1.
        mObservable.observeOnUI().subscribe {
            loadFirstData()
        }

        mBinding.ibStageAdd.setOnClickListener(debounce(500) {
            showAddPopupWindow()
        })

        // A null page means the request failed. For a non-null page, no more data is reported when
        // the current page is the last one or the total is zero, e.g. pages = 3, current = 3 gives
        // true.
        mViewModel.roadBookPageInfo.observeFragment(this) {
            if (it != null) {
                hideRefreshView(true, it.pages == it.current || it.total == 0)
                // An empty record list replaces the whole list with the header and empty
                // placeholder, whatever `mPageNo` is.
                if (it.records.isEmpty()) {
                    showEmptyView()
                } else {
                    showDataList(it.records, it.total)
                }
            } else {
                // On failure page 1 shows the empty view, while later pages keep their rows.
                // `hideRefreshView` runs before the rollback so it still sees the failed page
                // number. Example: page 3 fails, the load-more animation ends, `mPageNo` returns
                // to 2, and the next load-more asks for page 3 again.
                if (mPageNo == 1) {
                    showEmptyView()
                }
                hideRefreshView(false, false)
                if (mPageNo >= 2) {
                    mPageNo--
                }
            }
        }

        // Carries the result of `gpxToNote` or `gpxToSegment`; null means the import failed.
        mViewModel.noteInfoId.observeFragment(this) {
            createOrUpdateNoteSucceed(it)
        }
    }

    /**
     * `initAdapter` must run first because `initRecyclerView` calls `showNothing`, which relies on
     * the adapter already holding `mDataList`.
     */
    override fun initView(rootView: View) {
        initAdapter()
        initRecyclerView()
        initRefreshView()
    }

    override fun onResume() {
        super.onResume()

        LogHelper.logd(TAG, "onResume")

        // Runs only after the empty row sent the user to settings; the flag is cleared first so
        // the retry happens once.
        if (mRoadBookType == RoadBookType.ROADBOOK_RECOMMEND && mIsSetting) {
            mIsSetting = false
            checkLocationPermission()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the subscription made in `initEvent` using the stored stream.
        unregister(RoadBookEvent::class, mObservable)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful reply to the picker request is handled; cancelled picks are ignored.
        if (requestCode == REQUEST_CODE_OPEN_FILE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            uri?.let {
                val fileName = getFileNameFromUri(requireActivity().applicationContext, it)
                LogHelper.logd(TAG, "Selected file fileName: $fileName")
                // The name comes from the provider's display name and is compared
                // case-insensitively, so "Route.GPX" passes. When no name is available the check
                // fails and the file is rejected.
                if (!fileName.endsWith(".gpx", true)) {
                    ToastUtil.showShort(getString(com.oblebex.rider.R.string.only_support_gpx))
                    return
                }
                try {
                    // Copies the content into the cache directory, because the view model works
                    // from a file path rather than a URI.
                    val filePath = getFileFromUri(requireActivity().applicationContext, uri)
                    if (isOver10M(filePath)) {
                        ToastUtil.showShort(getString(com.oblebex.rider.R.string.parse_fail_too_max))
                        return
                    }

                    // Shown before dispatch and hidden in `createOrUpdateNoteSucceed`, which both
                    // view-model calls and the null branch below reach through `noteInfoId`.
                    showLoadingDialog(false, ResUtil.getString(com.oblebex.rider.R.string.parse_ing))

                    if (filePath != null) {
                        LogHelper.logd(TAG, "Success to read file $fileName")
                        // Stage types import the GPX as a segment, and every other type imports it
                        // as a note.
                        if (isRoadBook()) {
                            mViewModel.gpxToNote(requireActivity() as RxAppCompatActivity, filePath)
                        } else {
                            mViewModel.gpxToSegment(requireActivity() as RxAppCompatActivity, filePath)
                        }
                    } else {
                        LogHelper.loge(TAG, "Failed to read file $fileName")
                        // Pushing null through the same observer hides the loading dialog and
                        // shows the failure toast.
                        mViewModel.noteInfoId.value = null
                    }
                } catch (e: Exception) {
                    LogHelper.loge(TAG, "Failed to read file $fileName: ${Log.getStackTraceString(e)}")
                }
            }
        }
    }

    /**
     * Returns false for the five stage kinds and true for every other type. The result picks the
     * import call and is passed to the detail screen.
     */
    private fun isRoadBook() = when (mRoadBookType) {
        RoadBookType.STAGE_ALL,
        RoadBookType.STAGE_CREATE,
        RoadBookType.STAGE_APP,
        RoadBookType.STAGE_SEARCH_MY,
        RoadBookType.STRAVA_STAGE,
        -> false
        else -> true
    }

    /**
     * Runs for every `noteInfoId` value, so it always hides the loading dialog first.
     */
    private fun createOrUpdateNoteSucceed(noteInfoId: NoteInfoId?) {
        hideLoadingDialog()
        if (noteInfoId != null) {
            ToastUtil.showShortSucceed(ResUtil.getString(com.oblebex.rider.R.string.parse_succeed))
            RoadBookDetailActivity.startActivity(
                requireActivity() as AppCompatActivity,
                noteInfoId.id,
                isRoadBook()
            )

            // Broadcasts a reload: the subscription in `initEvent` then refreshes this list from
            // page 1.
            post(RoadBookEvent(0))
        } else {
            ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.R.string.parse_fail))
        }
    }

    /**
     * The limit is 10 × 1024 × 1024 = 10,485,760 bytes, and a file one byte larger is rejected. A
     * null, empty or missing path returns false, so the caller goes on and handles the null path
     * itself.
     */
    private fun isOver10M(filePath: String?): Boolean {
        if (!filePath.isNullOrEmpty()) {
            val file = File(filePath)
            if (file.exists() && file.isFile) {
                return file.length() > 10 * 1024 * 1024 // 10MB
            }
            LogHelper.loge(TAG, "file not exists")
        }
        return false
    }

    /**
     * The copy is named after the display name, so a second import with the same name overwrites
     * the earlier cache file. An `IOException` while copying is logged and turns into a null path.
     */
    private fun getFileFromUri(context: Context, uri: Uri): String? {
        val fileName = getFileNameFromUri(context, uri)
        // Only the last path segment is used so the copy stays inside the cache directory
        val file = File(
            context.cacheDir,
            File(fileName).name
        )

        try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(
                    file
                ).use { outputStream ->
                    inputStream.copyTo(
                        outputStream
                    )
                }
            }
            return file.absolutePath
        } catch (e: IOException) {
            LogHelper.loge(
                TAG,
                "getFileFromUri fail:${Log.getStackTraceString(e)}"
            )
            return null
        }
    }

    /**
     * Reads `DISPLAY_NAME` from the first row of the provider query. The result stays empty when
     * the query returns null, has no rows or lacks that column.
     */
    private fun getFileNameFromUri(context: Context, uri: Uri): String {
        var result = ""
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex != -1) {
                    result = cursor.getString(nameIndex)
                }
            }
        }
        return result
    }

    /**
     * In the new UI the popup anchors below `ivMarker`, shifted up by 50dp. Otherwise it anchors
     * to the add button and is shifted up by 240dp so it opens above the button.
     */
    fun showAddPopupWindow() {
        if (Constant.isNewUI) {
            mAddPopupWindow.showAsDropDown(mBinding.ivMarker, 0, -50.getDp())
        } else {
            mAddPopupWindow.showAsDropDown(
                mBinding.ibStageAdd,
                0,
                -ScreenUtil.dp2px(requireActivity(), 240f)
            )
        }
    }

    private fun showStorageDeny() {
        showStorageDenyDialog(requireActivity())
    }

    /**
     * Clears the list to a blank placeholder, then suspends until `LocationHelper` returns
     * coordinates. A denial runs the callback, which shows the location-deny row. On success the
     * coordinates are stored and page 1 loads; an exception is only logged and leaves the
     * placeholder in place.
     */
    private fun checkLocationPermission() {
        showNothing()

        lifecycleScope.launch {
            try {
                val latLong = LocationHelper.checkLocationPermission(
                    requireActivity() as BaseBindingActivity<*>,
                    callback = {
                        showLocationDeny()
                    },
                    false,
                )
                mLat = latLong.latitude
                mLon = latLong.longitude
                loadFirstData()
            } catch (e: Exception) {
                LogHelper.loge(
                    TAG,
                    "checkLocationPermission fail:${Log.getStackTraceString(e)}"
                )
            }
        }
    }

    /**
     * Maps each row class to its binder, and each binder's click lambda routes back into this
     * fragment or starts another activity.
     */
    private fun initAdapter() {
        mAdapter.register(
            StageIntro::class.java, StageIntroViewBinder {
                changeMode(it)
            }
        )
        mAdapter.register(
            EmptyMyAppRoadBook::class.java, EmptyRoadBookMyAppViewBinder {
                ThirdAppActivity.startActivity(requireActivity())
            }
        )
        mAdapter.register(
            EmptySyncRoadBook::class.java, EmptySyncRoadBookViewBinder {
                showSyncApp()
            }
        )
        mAdapter.register(XingzheSyncIntro::class.java, XingzheSyncIntroViewBinder {
            showSyncApp()
        })
        // Each tab switches mode only when it differs from the current one, so tapping the active
        // tab does not reload the list.
        mAdapter.register(StravaSyncIntro::class.java, StravaSyncIntroViewBinder(onRoadBookClick = {
            if (mRoadBookType != RoadBookType.STRAVA_ROADBOOK) {
                changeMode(RoadBookType.STRAVA_ROADBOOK)
            }
        }, onStageClick = {
            if (mRoadBookType != RoadBookType.STRAVA_STAGE) {
                changeMode(RoadBookType.STRAVA_STAGE)
            }
        }, onSyncClick = {
            showSyncApp()
        }))

        // When location services are on, the remaining obstacle is the app permission, so app
        // settings open; otherwise the user is asked to enable location. Both paths set
        // `mIsSetting` for the retry in `onResume`.
        mAdapter.register(EmptyRoadBook::class.java, EmptyRoadBookViewBinder {
            LocationHelper.apply {
                if (isLocationEnabled(requireActivity())) {
                    //跳转权限设置界面
                    mIsSetting = true
                    PermissionUtil.openAppSettings(requireActivity())
                } else {
                    //跳转定位设置界面
                    mIsSetting = true
                    LocationHelper.promptEnableLocation(requireActivity())
                }
            }
        })
        mAdapter.register(
            RoadBook::class.java, RoadBookViewBinder {
                RoadBookDetailActivity.startActivity(
                    requireActivity(),
                    it.id,
                    isRoadBook()
                )
            }
        )

        // Gives the adapter the shared list once; later updates mutate it in place.
        mDataList.clear()
        mAdapter.items = mDataList
    }

    private fun initAddPopUpWindow() {
        mAddPopupBinding = PopwindowAddStageBinding.inflate(layoutInflater)
        val contentView = mAddPopupBinding.root
        mAddPopupWindow =
            PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //点击Popwindow以外区域可以关闭，需要配合背景 使用
        mAddPopupWindow.isOutsideTouchable = true
        mAddPopupWindow.isFocusable = true
        mAddPopupWindow.animationStyle = R.style.popup_anim

        // The popup is dismissed first, then a location is obtained. `RoadBookActivity` is started
        // with longitude before latitude; failures are only logged.
        mAddPopupBinding.tvCreate.setOnClickListener(debounce(500) {
            mAddPopupWindow.dismiss()
            lifecycleScope.launch {
                try {
                    val latLong = LocationHelper.checkLocationPermission(
                        requireActivity() as BaseBindingActivity<*>
                    )
                    RoadBookActivity.startActivity(
                        requireActivity(),
                        latLong.longitude,
                        latLong.latitude,
                        false
                    )
                } catch (e: Exception) {
                    LogHelper.loge(
                        TAG,
                        "checkLocationPermission fail:${Log.getStackTraceString(e)}"
                    )
                }
            }
        })

        mAddPopupBinding.tvAppSync.setOnClickListener(debounce(500) {
            mAddPopupWindow.dismiss()
            ThirdAppActivity.startActivity(requireActivity())
        })

        // Goes through the storage permission flow before the picker opens.
        mAddPopupBinding.tvImportGPX.setOnClickListener(debounce(500) {
            mAddPopupWindow.dismiss()
            checkPermission()
        })
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.adapter = mAdapter

        // Starts with a single blank placeholder row until a load or the location check replaces
        // it.
        showNothing()
    }

    private fun initRefreshView() {
        mBinding.smartRefreshLayout.apply {

            // 设置 Header
            setRefreshHeader(HomeRefreshLottieHeader(requireContext()))
            // 设置 Footer
            setRefreshFooter(HomeRefreshFooter(requireActivity()))
            //下拉刷新
            setOnRefreshListener {
                // In recommend mode with no coordinates there is nothing to query, so the refresh
                // ends at once with no more data instead of sending a request.
                if (mRoadBookType == RoadBookType.ROADBOOK_RECOMMEND && mLat == 0.0 && mLon == 0.0) {
                    hideRefreshView(false, true)
                    return@setOnRefreshListener
                }
                LogHelper.logd(TAG, "OnRefresh")
                // A pull-to-refresh always restarts from page 1, so `showDataList` clears and
                // rebuilds the list.
                mPageNo = 1
                getRoadBookList()
            }

            //加载更多
            setOnLoadMoreListener {
                LogHelper.logd(TAG, "OnLoadMore")
                loadMoreData()
            }
        }
    }

    /**
     * Shows the header and a loading row, starts the refresh animation, and requests page 1.
     * `changeMode` and every `RoadBookEvent` come through here.
     */
    fun loadFirstData() {
        showLoadingView()
        mBinding.smartRefreshLayout.autoRefresh()
        mPageNo = 1
        getRoadBookList()
    }

    private fun loadMoreData() {
        // Advanced before the request; the page observer rolls it back if the request fails.
        mPageNo++
        getRoadBookList()
    }

    private fun getRoadBookList() {
        // The host activity must be an `RxAppCompatActivity`, or this cast throws.
        val lifecycleOwner = (requireActivity() as RxAppCompatActivity)
        // Each type maps to one query. The trailing integer is a filter code passed through
        // unchanged, e.g. `STAGE_CREATE` calls `ownSegments` with 1, while `ROADBOOK_MY_COLLECT`
        // calls `ownNotes` with 3. Search types also send `mInputString`, and recommend sends the
        // stored coordinates.
        when (mRoadBookType) {
            RoadBookType.STAGE_ALL -> mViewModel.ownSegments(lifecycleOwner, mPageNo, PAGE_SIZE, 0)
            RoadBookType.STAGE_CREATE -> mViewModel.ownSegments(lifecycleOwner, mPageNo, PAGE_SIZE, 1)
            RoadBookType.STAGE_APP -> mViewModel.ownSegments(lifecycleOwner, mPageNo, PAGE_SIZE, 2)
            RoadBookType.STAGE_SEARCH_MY -> mViewModel.searchOwnSegments(lifecycleOwner, mPageNo, PAGE_SIZE, mInputString, 0)
            RoadBookType.STRAVA_STAGE -> mViewModel.ownSegmentsThird(lifecycleOwner, mPageNo, PAGE_SIZE, 1)
            RoadBookType.ROADBOOK_RECOMMEND -> mViewModel.recommendNotes(lifecycleOwner, mLat, mLon, mPageNo, PAGE_SIZE)
            RoadBookType.STRAVA_ROADBOOK -> mViewModel.ownNotesThird(lifecycleOwner, mPageNo, PAGE_SIZE, 1)
            RoadBookType.XINGZHE_ROADBOOK -> mViewModel.ownNotesThird(lifecycleOwner, mPageNo, PAGE_SIZE, 2)
            RoadBookType.ROADBOOK_MY_APP -> mViewModel.ownNotes(lifecycleOwner, mPageNo, PAGE_SIZE, 2)
            RoadBookType.ROADBOOK_MY_ALL -> mViewModel.ownNotes(lifecycleOwner, mPageNo, PAGE_SIZE, 0)
            RoadBookType.ROADBOOK_MY_CREATE -> mViewModel.ownNotes(lifecycleOwner, mPageNo, PAGE_SIZE, 1)
            RoadBookType.ROADBOOK_MY_COLLECT -> mViewModel.ownNotes(lifecycleOwner, mPageNo, PAGE_SIZE, 3)
            RoadBookType.ROADBOOK_SEARCH_RECOMMEND -> mViewModel.searchRecommendNotes(lifecycleOwner, mPageNo, PAGE_SIZE, mInputString)
            RoadBookType.ROADBOOK_SEARCH_MY -> mViewModel.searchOwnNotes(lifecycleOwner, mPageNo, PAGE_SIZE, mInputString, 0)
        }
    }

    /**
     * Types from other apps get a sync prompt or an app link row instead of the generic empty row.
     */
    private fun addEmpty() {
        when (mRoadBookType) {
            RoadBookType.STAGE_APP, RoadBookType.ROADBOOK_MY_APP -> {
                mDataList.add(EmptyMyAppRoadBook())
            }
            RoadBookType.STRAVA_STAGE, RoadBookType.STRAVA_ROADBOOK, RoadBookType.XINGZHE_ROADBOOK -> {
                mDataList.add(EmptySyncRoadBook())
            }
            else -> {
                mDataList.add(EmptyRoadBook(EmptyType.EMPTY))
            }
        }
    }

    /**
     * Only stage and third-party types get a header row. `size` reaches `StageIntro` and `hasSync`
     * reaches the sync intros, while other types get no header.
     */
    private fun addHeader(size: Int = 0, hasSync: Boolean = true) {
        when (mRoadBookType) {
            RoadBookType.STAGE_ALL, RoadBookType.STAGE_CREATE, RoadBookType.STAGE_APP -> {
                mDataList.add(StageIntro(size))
            }
            RoadBookType.STRAVA_STAGE, RoadBookType.STRAVA_ROADBOOK -> {
                mDataList.add(StravaSyncIntro(hasSync))
            }
            RoadBookType.XINGZHE_ROADBOOK -> {
                mDataList.add(XingzheSyncIntro(hasSync))
            }
            else -> {}
        }
    }

    private fun showEmptyView() {
        mDataList.clear()
        // `hasSync` is false here because no records were returned.
        addHeader(hasSync = false)
        addEmpty()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Page 1 rebuilds the header with the total (`hasSync` true when total > 0), while later pages
     * only append. For example, total 0 on page 1 gives `StageIntro(0)` for stage types.
     */
    private fun showDataList(records: List<RoadBook>, total: Int) {
        if (mPageNo == 1) {
            mDataList.clear()
            addHeader(total, total > 0)
        }
        records.forEach {
            // Copies the current search text onto every record before it reaches
            // `RoadBookViewBinder`.
            it.keyword = mInputString
        }

        mDataList.addAll(records)
        mAdapter.notifyDataSetChanged()
    }

    private fun showLoadingView() {
        mDataList.clear()
        // Uses the default arguments, so a stage header shows 0 and sync intros show `hasSync`
        // true while loading.
        addHeader()
        mDataList.add(EmptyRoadBook(EmptyType.LOADING))
        mAdapter.notifyDataSetChanged()
    }

    private fun showNothing() {
        mDataList.clear()
        mDataList.add(EmptyRoadBook(EmptyType.NOTHING))
        mAdapter.notifyDataSetChanged()
    }

    private fun showLocationDeny() {
        mDataList.clear()
        mDataList.add(EmptyRoadBook(EmptyType.LOCATION_DENY))
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Page 1 ends the pull-to-refresh and sets the no-more-data flag directly. Later pages end the
     * load-more with no delay and report whether the request succeeded.
     */
    private fun hideRefreshView(success: Boolean, noMoreData: Boolean) {
        if (mPageNo == 1) {
            mBinding.smartRefreshLayout.finishRefresh()
            mBinding.smartRefreshLayout.setNoMoreData(noMoreData)
        } else {
            mBinding.smartRefreshLayout.finishLoadMore(0, success, noMoreData)
        }
    }

    /**
     * Reuses this fragment for another type and reloads page 1. It does not fetch a location, so
     * recommend mode entered this way uses the stored coordinates.
     */
    fun changeMode(roadBookType: RoadBookType) {
        mRoadBookType = roadBookType
        loadFirstData()
    }

    /**
     * Does nothing unless the host is a `ThirdAppInfoActivity`, which owns the sync dialog.
     */
    private fun showSyncApp() {
        if (requireActivity() is ThirdAppInfoActivity) {
            (requireActivity() as ThirdAppInfoActivity).showSyncAppDialog(mRoadBookType)
        }
    }

    /**
     * Keeps at most one storage-denied dialog; `showStorageDenyDialog` calls this before building
     * a new one.
     */
    private fun hideStorageDenyDialog() {
        mStorageDenyDialog?.dismiss()
        mStorageDenyDialog = null
    }

    private fun showStorageDenyDialog(context: FragmentActivity) {
        hideStorageDenyDialog()

        mStorageDenyDialog =
            BaseCommonDialog.create(context).icon(R.drawable.file)
                .title(ResUtil.getString(R.string.storage_permission_title))
                .subTitle(ResUtil.getString(R.string.storage_permission_desc))
                .negativeBtn(ResUtil.getString(R.string.not_open_temperary))
                .positiveBtn(ResUtil.getString(R.string.permission_go_setting)) { _, _ ->
                    PermissionUtil.openAppSettings(context)
                }
        mStorageDenyDialog?.show()
    }

    /**
     * Only API 28 and below ask for the legacy storage permissions. Newer versions open the picker
     * directly, because access is granted per document through the picker.
     */
    private fun checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT <= 28) {
            if (!PermissionUtils.hasSelfPermissions(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                val title = getString(R.string.permission_storage_title)
                val desc = getString(R.string.permission_storage_desc)
                showPermissionExplanationDialog(title, desc)
            } else {
                openFilePickForGPX()
            }
        } else {
            openFilePickForGPX()
        }
    }

    private fun openFilePickForGPX() {
        // All MIME types are accepted, since `onActivityResult` filters by the ".gpx" extension
        // after the pick.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivityForResult(intent, REQUEST_CODE_OPEN_FILE)
    }

    /**
     * Explains the request first; only the positive button runs the PermissionX request. When
     * either permission is refused, the settings prompt is shown.
     */
    private fun showPermissionExplanationDialog(title: String, desc: String) {
        BaseCommonDialog.create(requireActivity()).title(title).subTitle(desc)
            .negativeBtn(null)
            .positiveBtn(getString(R.string.permission_grant)) { _, _ ->
                val needPermissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                PermissionX.init(requireActivity()).permissions(
                    *needPermissions
                ).request { allGranted, _, _ ->
                    if (allGranted) {
                        openFilePickForGPX()
                    } else {
                        showStorageDeny()
                    }
                }
            }.show()
    }

    /**
     * Public entry point used by the popup's import action.
     */
    fun checkPermission() {
        checkAndRequestPermissions()
    }
}
