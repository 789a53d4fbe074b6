/*
 * Shows a refreshable list of courses and, for a tapped course, a bottom-sheet detail from which
 * it can be edited, deleted, started or sent to the connected stopwatch device. The courseType
 * argument chooses where the list comes from. Type 2 pages the user's courses through
 * UserDataViewModel, and a LiveData observer appends each page to mDataList. Other types read
 * official courses from FileStorage on an IO thread, and only on refresh. CoursesAdapter receives
 * this fragment as its Consumer, so a tap reaches accept. Starting and sending both need the
 * course stored in GlobalViewModel before the device checks run.
 */
package com.oblebex.rider.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import com.oblebex.rider.R
import com.oblebex.rider.adapter.CoursesAdapter
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.DialogCourseDetailBinding
import com.oblebex.rider.databinding.FragmentCourseBinding
import com.oblebex.rider.entity.CourseData
import com.oblebex.rider.entity.CourseItem
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.PowerInterval
import com.oblebex.rider.entity.event.SaveCourseEvent
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R.style
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.local.FileStorage
import com.oblebex.rider.ui.activity.CoursesStartActivity
import com.oblebex.rider.ui.activity.CreateCoursesActivity
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.CommonTitleDescSingleDialog
import com.oblebex.rider.ui.dialog.DeviceConnectDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.NoteSendDialog
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.RefreshLottieHeader
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.transition.MaterialFadeThrough
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.alderia.andbase.onEvent
import com.alderia.andbase.unregister
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 課程列表
 *
 */
class CourseFragment :
    BaseBindingFragment<FragmentCourseBinding>(), Consumer<CourseModel> {

    /**
     * Created by the first non-empty page in the type 2 observer and reused for later pages; the
     * official-course path builds its own local adapter instead.
     */
    private var coursesAdapter: CoursesAdapter? = null
    /**
     * Backing list shared with coursesAdapter for type 2: refresh clears it, each delivered page
     * is appended to it.
     */
    private val mDataList = arrayListOf<CourseModel>()
    /**
     * Progress dialog for the current send; set to null on hide, so later FileSendHelper callbacks
     * become no-ops.
     */
    private var mCourseSendDialog: NoteSendDialog? = null
    /**
     * Application-scoped model that holds the current course and the ride station / stopwatch
     * connection and FIT sync state; the !! makes a missing model fail on first use.
     */
    private val mGlobalModel by lazy {
        obtainApplicationScopeViewModel(
            GlobalViewModel::class.java
        )!!
    }

    /**
     * Set to 1 before starting a course and to 3 before sending; searchDevice passes it to
     * DeviceConnectDialog and continues to startCourseReal only when it is 1.
     */
    private var deviceCategory = 0 // device category passed to DeviceConnectDialog

    /**
     * Activity-scoped, so the course list LiveData is shared with anything else using the same
     * activity.
     */
    private val mUserDataViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
            UserDataViewModel::class.java
        )
    }

    /**
     * Read from arguments in initView; stays -1 if there are no arguments, and getInt yields 0 if
     * the key is absent.
     */
    private var courseType = -1
    /**
     * Index of an official course whose detail should open once after loading; reset to -1 after
     * use.
     */
    private var openPosition = -1

    /**
     * Builds and shows the detail bottom sheet for one course. Button actions are wired first,
     * then the sheet is shown, and finally the fields are filled from the model.
     */
    override fun accept(course: CourseModel) {
        val dialog = BottomSheetDialog(requireContext(), style.TransparentBottomSheetDialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val binding = DialogCourseDetailBinding.inflate(layoutInflater)
        binding.imgClose.setOnClickListener(debounce(500L) {
            dialog.dismiss()
        })
        binding.tvEdit.setOnClickListener(debounce(500L) {
            val intent = Intent(requireActivity(), CreateCoursesActivity::class.java)
            // The editor reads the current course from GlobalViewModel, and the timestamp extra is
            // also passed to CreateCoursesActivity.
            mGlobalModel.setCurrentCourse(course.copyFrom())
            intent.putExtra("courseTimeStamp", course.timestamp)
            activity?.startActivity(intent)
            dialog.dismiss()
        })
        binding.tvDelete.setOnClickListener(debounce(500L) {
            // Deletion asks for confirmation first, then shows a loading dialog until deleteCourse
            // reports back.
            ActionTipDialog(
                requireContext(),
                getString(R.string.common_delete_confirm),
                null,
                cancelListener = { _ -> },
                confirmListener = { _ ->
                    val dialog2 = LoadingDialog.show(requireContext())
                    mUserDataViewModel.deleteCourse(
                        requireActivity() as RxAppCompatActivity,
                        course,
                        { _ ->
                            dialog2.dismiss()
                            // On success the detail sheet is closed too, and a refresh reloads the
                            // list without the deleted course.
                            dialog.dismiss()
                            mBinding.smartRefreshLayout.autoRefresh()
                        },
                        { _ ->
                            dialog2.dismiss()
                            // On failure only the loading dialog closes; the detail sheet stays
                            // open so the user can retry.
                            ToastUtil.showShort(getString(R.string.common_delete_fail))
                        })
                }
            ).show()
        })
        binding.tvStart.setOnClickListener(debounce(500L) {
            EventReportHelper.onEvent("\u5ba4\u5185\u9a91\u884c_\u5f00\u59cb\u9a91\u884c")
            // Marks the device search as being for starting a course, so a connection made from
            // searchDevice continues straight to startCourseReal.
            deviceCategory = 1
            // Must precede startCourse, because startCourseReal checks hasOver100Power on
            // mGlobalModel.course.
            mGlobalModel.setCurrentCourse(course)
            startCourse()
            dialog.dismiss()
        })
        binding.tvSend.setOnClickListener(debounce(500L) {
            // With category 3, connecting through searchDevice only closes the connect dialog; the
            // user taps Send again afterwards.
            deviceCategory = 3
            send(course)
            dialog.dismiss()
        })
        dialog.setContentView(binding.root)
        // Opens the sheet fully expanded and at full height, and skipCollapsed stops it from
        // resting half open.
        dialog.setOnShowListener { di ->
            val d = di as BottomSheetDialog
            val container =
                d.findViewById<View>(MaterialR.id.design_bottom_sheet)
            container?.run {
                val bottomSheetBehavior = BottomSheetBehavior.from(this)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.skipCollapsed = true
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        dialog.show()
        course.also {
            // Official courses hide edit, delete and send, and the left action block, leaving only
            // start.
            if (it.officialCourse) {
                binding.rlActionLeft.visibleGone()
                binding.tvEdit.visibleGone()
                binding.tvDelete.visibleGone()
                binding.tvSend.visibleGone()
            }
            binding.tvName.text = it.name
            // totalTimes is treated as seconds; when it is null the time text becomes null.
            binding.tvTime.text = it.totalTimes?.toLong()?.let { seconds ->
                DateUtil.formatSecToHHMMSS(
                    seconds
                )
            }
            // Courses that are only of free type keep the TSS and IF fields as laid out, and Z3
            // below is skipped for the same reason.
            if (!it.isOnlyFreeType()) {
                binding.tvTss.text = it.trainingTss?.toInt()?.toString() ?: "--"
                binding.tvIf.text = java.lang.String.format(Locale.US, "%.2f", it.trainingIF)
            }
            // Each zone bar shows that zone's time as a rounded percentage of totalTimes, e.g. 300
            // of 1200 gives 25. A missing zone entry counts as 0 and a null total divides by 1.
            binding.progressBarZ1.progress =
                ((((it.z1TimeTemp[PowerInterval.Z1.id] as Int?)
                    ?: 0) * 100.0) / (it.totalTimes ?: 1)).roundToInt()
            binding.progressBarZ2.progress =
                ((((it.z1TimeTemp[PowerInterval.Z2.id] as Int?)
                    ?: 0) * 100.0) / (it.totalTimes ?: 1)).roundToInt()
            // When skipped, progressBarZ3 keeps its layout value, and tvZ3Percent below shows that
            // value.
            if (!it.isOnlyFreeType()) {
                binding.progressBarZ3.progress =
                    ((((it.z1TimeTemp[PowerInterval.Z3.id] as Int?)
                        ?: 0) * 100.0) / (it.totalTimes ?: 1)).roundToInt()
            }
            binding.progressBarZ4.progress =
                ((((it.z1TimeTemp[PowerInterval.Z4.id] as Int?)
                    ?: 0) * 100.0) / (it.totalTimes ?: 1)).roundToInt()
            binding.progressBarZ5.progress =
                ((((it.z1TimeTemp[PowerInterval.Z5.id] as Int?)
                    ?: 0) * 100.0) / (it.totalTimes ?: 1)).roundToInt()
            binding.progressBarZ6.progress =
                ((((it.z1TimeTemp[PowerInterval.Z6.id] as Int?)
                    ?: 0) * 100.0) / (it.totalTimes ?: 1)).roundToInt()
            binding.progressBarZ7.progress =
                ((((it.z1TimeTemp[PowerInterval.Z7.id] as Int?)
                    ?: 0) * 100.0) / (it.totalTimes ?: 1)).roundToInt()
            // Labels read the progress values back, so each one matches its bar.
            binding.tvZ1Percent.text = "${binding.progressBarZ1.progress}%"
            binding.tvZ2Percent.text = "${binding.progressBarZ2.progress}%"
            binding.tvZ3Percent.text = "${binding.progressBarZ3.progress}%"
            binding.tvZ4Percent.text = "${binding.progressBarZ4.progress}%"
            binding.tvZ5Percent.text = "${binding.progressBarZ5.progress}%"
            binding.tvZ6Percent.text = "${binding.progressBarZ6.progress}%"
            binding.tvZ7Percent.text = "${binding.progressBarZ7.progress}%"
            binding.courseDetailView.setCourseModel(course)
        }
    }

    /**
     * Type 1 turns off load-more, since official courses load only on refresh; autoRefresh then
     * triggers the first load through the refresh listener.
     */
    override fun initData() {
        if (courseType == 1) {
            mBinding.smartRefreshLayout.setEnableLoadMore(false)
        }
        mBinding.smartRefreshLayout.autoRefresh()
    }

    override fun initEvent() {
        // Opens the editor without an extra timestamp, unlike the edit button in accept.
        mBinding.tvCreateCourse.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    CreateCoursesActivity::class.java
                )
            )
        }
    }

    /**
     * Reads the arguments, registers the type 2 list observer, sets up the refresh header and
     * footer, and reloads on SaveCourseEvent.
     */
    override fun initView(rootView: View) {
        arguments?.let {
            courseType = it.getInt("courseType")
            openPosition = it.getInt(OPEN_POSITION, -1)
        }
        // Pages from getCourseList arrive here rather than in loadCourse's success callback; other
        // course types ignore them.
        mUserDataViewModel.getCourseList().observeFragment(this) { data: List<CourseModel> ->
            if (courseType != 2) return@observeFragment
            var hadLoadMore = false
            if (mBinding.smartRefreshLayout.isRefreshing) {
                mBinding.smartRefreshLayout.finishRefresh()
                // Despite its name, this flag is true for a refresh, which selects
                // notifyDataSetChanged below; a load-more inserts only the new range.
                hadLoadMore = true
            } else {
                mBinding.smartRefreshLayout.finishLoadMore()
            }
            if (data.isNotEmpty()) {
                // A page of fewer than 10 items is taken as the last page, e.g. 7 results end
                // paging.
                if (data.size < 10) {
                    mBinding.smartRefreshLayout.setNoMoreData(true)
                }
                if (coursesAdapter == null) {
                    mDataList.addAll(data)
                    TransitionManager.beginDelayedTransition(
                        mBinding.rvCourse,
                        MaterialFadeThrough()
                    )
                    // The adapter keeps a reference to mDataList, so later addAll calls only need
                    // a notify.
                    coursesAdapter = CoursesAdapter(requireContext(), mDataList, true, this)
                    mBinding.rvCourse.layoutManager = LinearLayoutManager(requireContext())
                    mBinding.rvCourse.adapter = coursesAdapter
                    mBinding.emptyView.visibility = View.GONE
                    mBinding.rvCourse.visibility = View.VISIBLE
                } else {
                    TransitionManager.beginDelayedTransition(
                        mBinding.rvCourse,
                        MaterialFadeThrough()
                    )
                    val oriSize = mDataList.size
                    mDataList.addAll(data)
                    mBinding.emptyView.visibility = View.GONE
                    mBinding.rvCourse.visibility = View.VISIBLE
                    val adapter =
                        coursesAdapter ?: throw UninitializedPropertyAccessException("coursesAdapter")
                    if (hadLoadMore) {
                        adapter.notifyDataSetChanged()
                    } else {
                        // Example: 10 items were present and 10 arrive, so positions 10 to 19 are
                        // announced.
                        adapter.notifyItemRangeInserted(oriSize, data.size)
                    }
                }
            } else {
                // An empty page on an empty list shows the empty view; after earlier pages it just
                // ends paging.
                if (mDataList.size == 0) {
                    mBinding.emptyView.visibility = View.VISIBLE
                    mBinding.rvCourse.visibility = View.GONE
                } else {
                    mBinding.smartRefreshLayout.setNoMoreData(true)
                }
            }
        }
        mBinding.smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(requireContext()))
        mBinding.smartRefreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        mBinding.smartRefreshLayout.setOnRefreshListener {
            // Clears first so the refresh replaces the list instead of appending a duplicate first
            // page.
            mDataList.clear()
            coursesAdapter?.notifyDataSetChanged()
            loadCourse(true)
        }
        mBinding.smartRefreshLayout.setOnLoadMoreListener {
            loadCourse(false)
        }
        // Saving a course elsewhere reloads this list; the subscription is removed in onDestroy.
        onEvent<SaveCourseEvent>(SaveCourseEvent::class) {
            mBinding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister(SaveCourseEvent::class)
    }

    /**
     * Type 2 asks the view model for a page, where isRefresh selects the first page. Other types
     * reload official courses on refresh only, so load-more does nothing for them.
     */
    private fun loadCourse(isRefresh: Boolean) {
        if (courseType == 2) {
            mUserDataViewModel.getCourseList(
                requireActivity() as RxAppCompatActivity,
                { },
                {
                    // The failure callback closes whichever indicator is running; successful data
                    // reaches the observer in initView.
                    if (mBinding.smartRefreshLayout.isRefreshing) {
                        mBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        mBinding.smartRefreshLayout.finishLoadMore()
                    }
                },
                isRefresh
            )
        } else if (isRefresh) {
            // File reading runs on the IO scheduler; a missing or unreadable result yields an
            // empty list, which shows the empty view.
            val observable = Observable.create<ArrayList<CourseModel>> { emitter ->
                val courses = arrayListOf<CourseModel>()
                FileStorage().readForOfficialCourses(requireContext())?.let {
                    courses.addAll(it.course)
                }
                emitter.onNext(courses)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            observable.subscribe({ data ->
                if (data.isNotEmpty()) {
                    TransitionManager.beginDelayedTransition(
                        mBinding.rvCourse,
                        MaterialFadeThrough()
                    )
                    mBinding.emptyView.visibility = View.GONE
                    mBinding.rvCourse.visibility = View.VISIBLE
                    val coursesAdapter = CoursesAdapter(requireContext(), data, true, this)
                    mBinding.rvCourse.layoutManager = LinearLayoutManager(requireContext())
                    mBinding.rvCourse.adapter = coursesAdapter
                    mBinding.smartRefreshLayout.finishRefresh()
                    // Opens the requested detail only when the index fits this list, e.g. position
                    // 3 needs at least 4 courses; resetting it prevents reopening on later
                    // refreshes.
                    if (openPosition >= 0 && openPosition < coursesAdapter.itemCount) {
                        val course = data[openPosition]
                        accept(course)
                        openPosition = -1
                    }
                } else {
                    mBinding.emptyView.visibility = View.VISIBLE
                    mBinding.rvCourse.visibility = View.GONE
                    mBinding.smartRefreshLayout.finishRefresh()
                }
            }, { error ->
                LogHelper.logd(className(), "load courses error, ${error.message}")
                // Passing false ends the refresh as failed rather than successful.
                mBinding.smartRefreshLayout.finishRefresh(false)
            })
        }
    }

    private fun hideNoteSendDialog() {
        mCourseSendDialog?.dismiss()
        mCourseSendDialog = null
    }

    private fun resumeSyncFit() {
        // Called after each send outcome to restart FIT syncing, which send may have paused.
        mGlobalModel.resumeSyncFitFiles()
    }

    /**
     * Opens the device connect dialog; f is declared first so the listener can dismiss the dialog
     * that show returns.
     */
    private fun searchDevice() {
        // Guards against running after the fragment has left its activity, since requireActivity
        // would throw.
        activity ?: return
        var f: DeviceConnectDialog? = null
        f = DeviceConnectDialog.show(
            requireActivity(),
            deviceCategory = deviceCategory,
            listener = { _ ->
                if (deviceCategory == 1) {
                    f?.dismiss()
                    startCourseReal()
                } else {
                    f?.dismiss()
                }
            }
        )
    }

    /**
     * Checks run in order: stopwatch connected, note support, then FIT sync. A sync in progress is
     * paused first, and the send dialog opens in the pause callback.
     */
    private fun send(model: CourseModel) {
        if (!mGlobalModel.stopWatchConnected()) {
            showStopWatchNotConnectDialog()
        } else {
            if (mGlobalModel.isSupportNote()) {
                if (mGlobalModel.isSyncingFit()) {
                    mGlobalModel.pauseSyncFitFiles {
                        showNoteSendDialog(model)
                    }
                } else {
                    showNoteSendDialog(model)
                }
            } else {
                showNotSupportNoteDialog()
            }
        }
    }

    /**
     * Turns the course into a CourseData file with rounded power values and streams it to the
     * stopwatch, updating mCourseSendDialog as it goes.
     */
    private fun sendFile(model: CourseModel) {
        val items = arrayListOf<CourseItem>()
        var interval = 0
        for (block in model.courseItems) {
            items.add(
                CourseItem(
                    block.courseContentType,
                    block.times,
                    block.intervalCount,
                    Math.round(block.leftIntervalPower).toInt(),
                    Math.round(block.rightIntervalPower).toInt(),
                    block.leftTimes,
                    block.rightTimes,
                    Math.round(block.leftPower).toInt(),
                    Math.round(block.rightPower).toInt()
                )
            )
            // a type 2 block counts two intervals per repetition
            if (block.courseContentType == 2) {
                // Example: a type 1 block plus a type 2 block with intervalCount 3 gives 1 + 6 = 7
                // intervals.
                interval += block.intervalCount * 2
            } else {
                interval += 1
            }
        }
        // FTP is rounded to a whole number as the last field.
        val courseData = CourseData(
            items,
            model.totalTimes?.toInt() ?: 0,
            interval,
            Math.round(GlobalValue.FTP)
        )
        val file = courseData.writeCourseDataToFile(courseData, model.name)
        // Writing the file counts as the first 10 percent of the progress.
        mCourseSendDialog?.updateProgress(10)
        // If no stopwatch device is available the let yields null, and the send is marked failed
        // at once.
        if (mGlobalModel.mStopWatchDevice.value?.device?.let {
                FileSendHelper.startSend(file, it, object : FileSendHelper.CallBack {
                    override fun onStart() {
                        LogHelper.logd(TAG, "send file onStart")
                    }

                    override fun onProcessUpdate(progress: Int) {
                        LogHelper.logd(TAG, "send file onProcessUpdate progress:$progress")
                        // Maps transfer progress onto 10 to 99, e.g. 50 gives 10 + 44.5, truncated
                        // to 54.
                        val process = (10 + progress * 0.89f).toInt()
                        mCourseSendDialog?.updateProgress(process)
                    }

                    override fun onComplete() {
                        LogHelper.logd(TAG, "send file success")
                        mCourseSendDialog?.updateSucceed()
                        resumeSyncFit()
                    }

                    override fun onError(error: String) {
                        LogHelper.loge(TAG, "send file failed $error")
                        mCourseSendDialog?.updateFail()
                        resumeSyncFit()
                    }
                })
            } == null) {
            mCourseSendDialog?.updateFail()
            resumeSyncFit()
        }
    }

    /**
     * Informs the user that this course cannot run on the DC1 ride station; only an OK button is
     * shown.
     */
    private fun showDC1MaxDialog() {
        BaseCommonDialog.create(requireContext())
            .icon(R.drawable.img_info_48)
            .title(getString(R.string.dc1_max_title))
            .subTitle(getString(R.string.dc1_max_desc))
            .negativeBtn(null)
            .positiveBtn(getString(R.string.ok_button)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    private fun showNotSupportNoteDialog() {
        CommonTitleDescSingleDialog(
            requireActivity(),
            title = getString(R.string.device_not_support_gpx),
            desc = getString(R.string.please_connect_supportted_course_device),
            confirmStr = getString(R.string.ok_button),
            action = {})
            .show()
    }

    /**
     * Any earlier send dialog is closed first, so progress updates go only to the new one.
     */
    private fun showNoteSendDialog(model: CourseModel) {
        hideNoteSendDialog()
        mCourseSendDialog = NoteSendDialog(requireActivity())
        mCourseSendDialog?.show()
        sendFile(model)
    }

    /**
     * Offers to connect; searchDevice then uses the deviceCategory set by the send button.
     */
    private fun showStopWatchNotConnectDialog() {
        ActionTipDialog(
            requireActivity(),
            getString(R.string.device_not_connected),
            getString(R.string.please_connect_supportted_course_device),
            rightBtnContent = getString(R.string.go_to_connect),
            confirmListener = {
                searchDevice()
            }).show()
    }

    /**
     * Without a ride station connection the user is offered the device search; with one the course
     * starts at once.
     */
    private fun startCourse() {
        if (!mGlobalModel.rideStationConnected()) {
            ActionTipDialog(
                requireContext(),
                getString(R.string.course_connect_rier_station_title),
                getString(R.string.course_connect_rider_station_desc),
                confirmListener = {
                    searchDevice()
                }
            ).show()
        } else {
            startCourseReal()
        }
    }

    private fun startCourseReal() {
        // A DC1 station with a course whose hasOver100Power is true shows the limit dialog instead
        // of starting.
        if (mGlobalModel.isRideStationDC1Connected() && mGlobalModel.course?.hasOver100Power() == true) {
            showDC1MaxDialog()
        } else {
            startActivity(Intent(requireActivity(), CoursesStartActivity::class.java))
        }
    }

    companion object {

        private const val OPEN_POSITION = "position"

        private const val TAG = "CourseFragment"

        /**
         * Packs courseType and openPosition into the arguments that initView reads; pass -1 as
         * openPosition to open no detail.
         */
        @JvmStatic
        fun newInstance(courseType: Int, openPosition: Int): CourseFragment {
            val fragment = CourseFragment()
            val bundle = Bundle()
            bundle.putInt("courseType", courseType)
            bundle.putInt(OPEN_POSITION, openPosition)
            fragment.arguments = bundle
            return fragment
        }
    }
}
