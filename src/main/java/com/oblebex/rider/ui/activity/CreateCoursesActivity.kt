/*
 * Runs the screen for building a new training course or editing an existing one, where a course is
 * an ordered list of segments shown as a strip above an editor for the selected segment. All state
 * sits in `model`, `currentIdx` (the selected segment) and `currentType` (0 shows power as percent
 * of FTP, 1 as watts). `initView` must set `model` before `initEvent` wires the handlers. Each
 * handler edits the selected segment, re-sums `model.totalTimes` where it changes durations or the
 * segment list, and calls `updateSelectedInfo`, which recomputes slices and power bounds, redraws
 * the views and posts `updatePowerInfo` to place the power labels. Leaving goes through
 * `showExitDialog`, whose confirm path validates the name and runs `saveCourse`.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityCreateCoursesBinding
import com.oblebex.rider.entity.CourseContent
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.PowerInterval
import com.oblebex.rider.entity.event.SaveCourseEvent
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.calculateIF
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.calculateNP
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.calculateTSS
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.getPowerInterval
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.getPowerIntervalColor
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.getPowerRange
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.getPowerSlice
import com.oblebex.rider.repo.local.FileStorage
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.CourseTimeListFragment
import com.oblebex.rider.ui.dialog.FTPGradeSelectDialog
import com.oblebex.rider.ui.dialog.InputDoubleValueDialog
import com.oblebex.rider.ui.dialog.InputParam
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.TimePickFragment
import com.oblebex.rider.ui.fragment.CreateCourseGuideFragment
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.CourseContentEditView
import com.oblebex.rider.widget.EmojiFilter
import com.google.android.material.tabs.TabLayout
import com.alderia.andbase.post
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale
import java.util.Optional
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Holds the course being edited plus selection and display-unit state; every handler indexes
 * `model.courseItems` with `currentIdx`, so the list must never be empty and the index must stay
 * within it.
 */
class CreateCoursesActivity : BaseBindingActivity<ActivityCreateCoursesBinding>() {

    /**
     * Application-scoped model whose `course` is taken as the course to edit when a timestamp
     * extra is passed; the `!!` throws if the lookup returns null.
     */
    private val mGlobalModel: GlobalViewModel by lazy {
        obtainApplicationScopeViewModel(
            GlobalViewModel::class.java
        )!!
    }

    /**
     * Activity-scoped model that performs the save or update in `saveCourse`; `NewInstanceFactory`
     * builds it through its no-argument constructor.
     */
    private val mUserDataViewModel: UserDataViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            UserDataViewModel::class.java
        )
    }

    /**
     * Activity-scoped model used only to fetch the user whose id keys the one-time guide flag.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            UserViewModel::class.java
        )
    }

    /**
     * Set exactly once in `initView`, either from the global course or by `initDefaultModel`;
     * touching it earlier throws.
     */
    private lateinit var model: CourseModel

    /**
     * Copied from `GlobalValue.FTP` when the activity is built and used for every percent/watt
     * conversion: watts = percent × ftp / 100, so with ftp 200 a 75% segment shows as 150W.
     */
    private var ftp = GlobalValue.FTP
    private var lastProgress = 0
    /**
     * Position of the selected segment; the arrows, the strip tap, copy, insert and remove keep it
     * within 0..size-1.
     */
    private var currentIdx = 0
    /**
     * 0 shows and edits power as percent of FTP, 1 as watts; index 0 and 1 match the FTP and Watt
     * tabs.
     */
    private var currentType = 0

    /**
     * True only when `model` came from the global course, which makes `saveCourse` update instead
     * of inserting a new course.
     */
    private var isEditCourse = false

    /**
     * A timestamp of -1 means a new course; any other value means edit the global course, falling
     * back to a default course when none is held.
     */
    public override fun initView(rootView: View, bundle: Bundle?) {
        val timeStamp = intent.getLongExtra("courseTimeStamp", -1);
        if (timeStamp == -1L) {
            initDefaultModel()
        } else {
            Optional.ofNullable(mGlobalModel.course).ifPresent {
                model = it
                isEditCourse = true
            }

            // Covers a timestamp being passed while the global course is null, so `model` is
            // always set before the views read it.
            if (!this::model.isInitialized) {
                initDefaultModel()
            }
        }

        mBinding.edtName.setText(model.name)
        // Appends the emoji filter to the filters already on the field instead of replacing them,
        // so any existing filters keep working.
        mBinding.edtName.filters = mBinding.edtName.filters.toMutableList().apply { add(EmojiFilter()) }.toTypedArray()

        // `setCompoundDrawables` uses the drawable's bounds, so they are set to 8×10 dp first; the
        // same drawable instance serves both power labels.
        var drawable = ContextCompat.getDrawable(this, R.drawable.icon_edit)!!
        drawable.setBounds(
            0, 0, ScreenUtil.dp2px(this, 8f),
            ScreenUtil.dp2px(this, 10f)
        )
        mBinding.tvLeftPower.setCompoundDrawables(null, null, drawable, null)
        mBinding.tvRightPower.setCompoundDrawables(null, null, drawable, null)
        mBinding.tvCdc.isClickable = false

        // Tabs get custom text views; tab 0 (FTP) and tab 1 (Watt) map directly to `currentType` 0
        // and 1.
        var typeFtp = TextView(this)
        typeFtp.textSize = 11f
        typeFtp.setPadding(7, 2, 7, 2)
        typeFtp.setTextColor(ResUtil.getColor(R.color.color_1D2529))
        typeFtp.text = "FTP"
        var ftpTab: TabLayout.Tab = mBinding.tabLayout.newTab()
        ftpTab.customView = typeFtp

        var typeWatt = TextView(this)
        typeWatt.textSize = 11f
        typeWatt.setTextColor(ResUtil.getColor(R.color.color_1D2529))
        typeWatt.text = "Watt"
        var wattTab: TabLayout.Tab = mBinding.tabLayout.newTab()
        wattTab.customView = typeWatt

        mBinding.tabLayout.addTab(ftpTab)
        mBinding.tabLayout.addTab(wattTab)

        // Tapping the tab that is already selected does nothing; otherwise the unit switches and
        // every label is redrawn in the new unit.
        val onTabFtpClick = debounce<View>(500) {
            if (mBinding.tabLayout.selectedTabPosition == 0) {
                return@debounce
            }
            currentType = 0

            updateSelectedInfo()
        }
        ftpTab.view.setOnClickListener { v -> onTabFtpClick(v) }

        val onTabWattClick = debounce<View>(500) {
            if (mBinding.tabLayout.selectedTabPosition == 1) {
                return@debounce
            }
            currentType = 1

            updateSelectedInfo()
        }
        wattTab.view.setOnClickListener { v -> onTabWattClick(v) }

        initEvent()
        // Shows the creation guide once per user: the flag key includes the user id, so another
        // account on the same device sees it again, and any failure fetching the user only logs
        // and skips the guide.
        lifecycleScope.launch {
            try {
                val user = userViewModel.getUserInfoSuspend(this@CreateCoursesActivity)
                val prefKey = "key_shown_create_course_guide_prefix#${user.userId}"
                val hasShown = SharedPrefUtils.getSharedData(this@CreateCoursesActivity, prefKey, false) as Boolean
                LogHelper.logd(TAG, "${user.nickName} $prefKey - hasShown $hasShown")
                if (!hasShown) {
                    // Posted on the edit view, which also serves as the guide's anchor, so it runs
                    // on a later pass of the UI queue rather than during setup.
                    mBinding.contentEditView.post {
                        val dialog = CreateCourseGuideFragment()
                        dialog.show(this@CreateCoursesActivity.supportFragmentManager, mBinding.contentEditView)
                        // The flag is written as soon as the guide is shown, so dismissing it
                        // early still counts as seen.
                        SharedPrefUtils.putSharedData(this@CreateCoursesActivity, prefKey, true)
                    }
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "fetchUserInfo failed ${e.message}")
            }
        }
    }

    /**
     * Back never finishes directly; it asks whether to save first, the same as the back icon and
     * the complete button.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Wires every control; each handler changes `model` and then calls `updateSelectedInfo` so the
     * strip, the editor and the labels match the data.
     */
    private fun initEvent() {
        mBinding.imgBack.setOnClickListener { showExitDialog() }

        // A tap on the strip selects the segment equal to the tapped one; the loop does not stop
        // early, so with several equal items the last one wins, and with none `currentIdx` stays
        // as it was.
        mBinding.courseContentDisplay.setListener { courseContent ->
            model.courseItems.forEachIndexed { index, content ->
                if (content == courseContent) {
                    currentIdx = index
                }
            }
            updateSelectedInfo()
        }

        // Starts from the last item flagged `selected` (0 when none is), steps one left and stops
        // at 0, then flags only that item, so exactly one is selected; from 2 it goes to 1 and
        // from 0 it stays at 0.
        mBinding.imgArrowLeft.setOnClickListener {
            currentIdx = 0
            model.courseItems.forEachIndexed { index, content ->
                if (content.selected) {
                    currentIdx = index
                }
            }
            currentIdx = max(0, currentIdx - 1)

            model.courseItems.forEachIndexed { index, content ->
                content.selected = index == currentIdx
            }

            updateSelectedInfo()
        }

        // Mirror of the left arrow that stops at the last index: with 3 items and index 2 selected
        // it stays at 2.
        mBinding.imgArrowRight.setOnClickListener {
            currentIdx = 0
            model.courseItems.forEachIndexed { index, content ->
                if (content.selected) {
                    currentIdx = index
                }
            }
            currentIdx += 1
            currentIdx = min(currentIdx, model.courseItems.size - 1)

            model.courseItems.forEachIndexed { index, content ->
                content.selected = index == currentIdx
            }

            updateSelectedInfo()
        }

        // An interval segment holds 3 to 7 repeats; at 7 the tap is ignored.
        val addSliceClick = debounce<View>(200) {
            if (model.courseItems[currentIdx].intervalCount == 7) {
                return@debounce
            }

            var course = model.courseItems[currentIdx]
            course.intervalCount += 1
            //刚好删除按键是disabled，现在要设成可用
            mBinding.imgDeleteSlice.isClickable = true
            mBinding.imgDeleteSlice.setImageResource(R.drawable.icon_delete)
            // An interval's duration is one on/off pair times the repeat count: 60 s on, 120 s off
            // and 4 repeats give 720 s.
            course.times = (course.leftTimes + course.rightTimes) * course.intervalCount
            // The course total is rebuilt from scratch by summing all segments rather than
            // adjusted by the change, and every editing path repeats this.
            model.totalTimes = 0
            model.courseItems.forEach { content ->
                model.totalTimes = model.totalTimes!! + content.times
            }

            updateSelectedInfo()

            // Reaching the upper limit of 7 disables the add button and shows its disabled icon.
            if (model.courseItems[currentIdx].intervalCount == 7) {
                mBinding.imgAddSlice.isClickable = false
                mBinding.imgAddSlice.setImageResource(R.drawable.icon_add_disabled)
                return@debounce
            }
        }

        mBinding.imgAddSlice.setOnClickListener { v -> addSliceClick(v) }

        // Lower limit of 3 repeats; the tap is ignored there, and reaching 3 disables the delete
        // button.
        val deleteSliceClick = debounce<View>(200) {
            if (model.courseItems[currentIdx].intervalCount == 3) {
                return@debounce
            }

            var course = model.courseItems[currentIdx]
            course.intervalCount -= 1

            //刚好加号按键是disabled，现在要设成可用
            mBinding.imgAddSlice.isClickable = true
            mBinding.imgAddSlice.setImageResource(R.drawable.icon_add)
            course.times = (course.leftTimes + course.rightTimes) * course.intervalCount
            model.totalTimes = 0
            model.courseItems.forEach { content ->
                model.totalTimes = model.totalTimes!! + content.times
            }

            updateSelectedInfo()

            //如果等于3，就disable，不能点击
            if (model.courseItems[currentIdx].intervalCount == 3) {
                mBinding.imgDeleteSlice.isClickable = false
                mBinding.imgDeleteSlice.setImageResource(R.drawable.icon_delete_disabled)
                return@debounce
            }
        }

        mBinding.imgDeleteSlice.setOnClickListener { v -> deleteSliceClick(v) }

        // The course is capped at 70 segments; a copy beyond that is ignored.
        val copyCourseClick = debounce<View>(200) {
            if (model.courseItems.size == 70) {
                return@debounce
            }

            var currentContent = model.courseItems[currentIdx]
            currentContent.selected = false
            var newContent = currentContent.copySelf()
            newContent.selected = true
            // The pre-increment moves the selection onto the new slot before inserting, so the
            // copy lands directly after its source and becomes the selected segment.
            model.courseItems.add(++currentIdx, newContent)
            // Slices are recomputed before the total and the redraw because the segment list has
            // changed.
            getPowerSlice(model)
            model.totalTimes = 0
            model.courseItems.forEach { content ->
                model.totalTimes = model.totalTimes!! + content.times
            }

            updateSelectedInfo()

            // With at least two segments now present, removal is allowed again.
            mBinding.imgRemoveCourse.isClickable = true
            mBinding.imgRemoveCourse.setImageResource(R.drawable.icon_remove)
        }

        mBinding.imgCopyCourse.setOnClickListener { v -> copyCourseClick(v) }

        // At least one segment is always kept, since the rest of the screen indexes the list
        // unconditionally.
        val removeCourseClick = debounce<View>(200) {
            if (model.courseItems.size <= 1) {
                return@debounce
            }
            //如果删除的是最后一个，删除之后，currentIdx就从前往后递减，同时选中下个选中的课程是最后一个
            if (currentIdx == model.courseItems.size - 1) {
                model.courseItems.removeAt(model.courseItems.lastIndex)
                model.courseItems.last().selected = true
                currentIdx = model.courseItems.size - 1
            } else {
                //删除某个中间的课程之后，currentIdx保持不变，currentIdx+1选中，去掉currentIdx
                model.courseItems[currentIdx + 1].selected = true
                model.courseItems.removeAt(currentIdx)
            }

            model.totalTimes = 0
            //循环遍历取总时常

            model.courseItems.forEach { content ->
                model.totalTimes = model.totalTimes!! + content.times
            }

            updateSelectedInfo()
            // With a single segment left, removal is disabled until a segment is added.
            if (model.courseItems.size == 1) {
                mBinding.imgRemoveCourse.isClickable = false
                mBinding.imgRemoveCourse.setImageResource(R.drawable.icon_remove_disabled)
            }

            // Removal brings the count below 70, so the insert and copy buttons are enabled again
            // even if reaching the cap had disabled them.
            enableInsertButton()
        }

        mBinding.imgRemoveCourse.setOnClickListener { v -> removeCourseClick(v) }

        // The zone picker opens at the button's window position, and the chosen zone supplies the
        // new segment's default power; the button layout changes only if the insert succeeds.
        val normalCourseClick = debounce<View>(200) {
            val position = IntArray(2)
            mBinding.imgNormalCourse.getLocationInWindow(position)
            var dialog =
                FTPGradeSelectDialog(this, position[0].toFloat(), position[1].toFloat()) { intervalType ->
                    if (insertCourseContent(1, intervalType)) {
                        setActionButtonVisibility(1)
                    }
                }
            dialog.show()
        }

        mBinding.imgNormalCourse.setOnClickListener { v -> normalCourseClick(v) }

        // An interval segment starts from Z1's default power, and a custom segment from a fixed
        // 75%.
        val intervalCourseClick = debounce<View>(200) {
            if (insertCourseContent(2, PowerInterval.Z1)) {
                setActionButtonVisibility(2)
            }
        }
        mBinding.imgIntervalCourse.setOnClickListener { view -> intervalCourseClick(view) }

        val customCourseClick = debounce<View>(200) {
            if (insertCourseContent(3, PowerInterval.Z3, 75.0)) {
                setActionButtonVisibility(3)
            }
        }
        mBinding.imgCustomCourse.setOnClickListener { v -> customCourseClick(v) }

        val summaryClick = debounce<View>(200) {
            var dialog = CourseTimeListFragment(this@CreateCoursesActivity, model, ftp)
            dialog.setOnDismissListener { updateSelectedInfo() }
            dialog.show()
        }
        mBinding.tvSummary.setOnClickListener { view ->
            summaryClick(view)
        }

        val completeClick = debounce<View>(1000) {
            showExitDialog()
        }
        mBinding.tvComplete.setOnClickListener { v -> completeClick(v) }

        // Edits the selected segment's left-end power and cadence. In percent mode the allowed
        // range is 50–400; in watt mode it is the same range converted with ftp, so ftp 200 gives
        // 100–400W.
        val leftPowerClick = debounce<View>(200) {
            var tempPower: Double
            var minPower: Double
            var maxPower: Double
            var rangeUnit: String

            if (currentType == 0) {
                tempPower =
                    if (model.courseItems[currentIdx].courseContentType == 1) model.courseItems[currentIdx].leftPower else model.courseItems[currentIdx].leftIntervalPower
                minPower = 50.0
                maxPower = 400.0
                rangeUnit = "%"
            } else {
                minPower = 50.0 * ftp / 100.0
                maxPower = 400.0 * ftp / 100.0

                tempPower =
                    if (model.courseItems[currentIdx].courseContentType == 1) model.courseItems[currentIdx].leftPower else model.courseItems[currentIdx].leftIntervalPower

                rangeUnit = "W"
            }

            // For an interval, marks the left phase as the one being edited and redraws the
            // editor, so the highlight and later cadence and time edits apply to that side.
            if (model.courseItems[currentIdx].courseContentType == 2) {
                model.courseItems[currentIdx].selectRightInterval = false
                mBinding.contentEditView.postInvalidate()
            }
            InputDoubleValueDialog.show(
                this,
                ResUtil.getString(R.string.group_param),
                InputParam(
                    "${minPower.toInt()}-${maxPower.toInt()}",
                    ResUtil.getString(R.string.power),
                    rangeUnit,
                    minPower,
                    maxPower,
                    false,
                    getString(R.string.common_range, minPower.toInt(), maxPower.toInt(), rangeUnit)
                ),
                InputParam(
                    "20-200",
                    ResUtil.getString(R.string.cdc_param),
                    "rpm",
                    20.0,
                    200.0,
                    true,
                    getString(R.string.create_course_cdc_range)
                ),
                false
            ) { value, cadence ->
                if (model.courseItems[currentIdx].courseContentType == 2) {
                    // Watts entered are stored back as percent: 150W with ftp 200 becomes 75.0,
                    // because the model always keeps percent.
                    model.courseItems[currentIdx].leftIntervalPower =
                        if (currentType == 0) value else value * 100 / ftp
                } else {
                    model.courseItems[currentIdx].leftPower =
                        if (currentType == 0) value else value * 100 / ftp
                    // Above 125%, a steady segment's right end is forced to match its left, so
                    // such segments stay flat.
                    if (model.courseItems[currentIdx].leftPower > 125.0) {
                        model.courseItems[currentIdx].rightPower =
                            model.courseItems[currentIdx].leftPower
                    }
                }

                // A cadence of 0 or less leaves the stored cadence unchanged; interval segments
                // keep separate left and right cadences.
                if (cadence > 0) {
                    if (model.courseItems[currentIdx].courseContentType == 2) {
                        model.courseItems[currentIdx].targetLeftCadence = cadence.toInt()
                    } else {
                        model.courseItems[currentIdx].targetCadence = cadence.toInt()
                    }
                }
                updateSelectedInfo()
            }
        }

        mBinding.tvLeftPower.setOnClickListener { view -> leftPowerClick(view) }

        // Mirror of the left-power edit for the right end: it flags the right phase of an
        // interval, and a value above 125% copies right power to left.
        val rightPowerClick = debounce<View>(200) {
            var tempPower: String
            var minPower: Double
            var maxPower: Double
            var cdc: String
            var rangeUnit: String

            if (currentType == 0) {
                var rightPower =
                    (if (model.courseItems[currentIdx].courseContentType == 1) model.courseItems[currentIdx].rightPower else model.courseItems[currentIdx].rightIntervalPower)

                tempPower = rightPower.toString()
                minPower = 50.0
                maxPower = 400.0
                rangeUnit = "%"
            } else {
                minPower = 50.0 * ftp / 100.0
                maxPower = 400.0 * ftp / 100.0

                var rightPower =
                    (if (model.courseItems[currentIdx].courseContentType == 1) model.courseItems[currentIdx].rightPower else model.courseItems[currentIdx].rightIntervalPower) * ftp / 100.0

                tempPower = rightPower.toString()
                rangeUnit = "W"
            }

            cdc =
                if (model.courseItems[currentIdx].targetCadence == 0) "" else model.courseItems[currentIdx].targetCadence.toString()

            if (model.courseItems[currentIdx].courseContentType == 2) {
                model.courseItems[currentIdx].selectRightInterval = true
                mBinding.contentEditView.postInvalidate()
            }
            InputDoubleValueDialog.show(
                this,
                ResUtil.getString(R.string.group_param),
                InputParam(
                    "${minPower.toInt()}-${maxPower.toInt()}",
                    ResUtil.getString(R.string.power),
                    rangeUnit,
                    minPower,
                    maxPower,
                    false,
                    getString(R.string.common_range, minPower.toInt(), maxPower.toInt(), rangeUnit)
                ),
                InputParam(
                    "20-200",
                    ResUtil.getString(R.string.cdc_param),
                    "rpm",
                    20.0,
                    200.0,
                    true,
                    getString(R.string.create_course_cdc_range)
                ),
                false
            ) { value, cadence ->
                if (model.courseItems[currentIdx].courseContentType == 2) {
                    model.courseItems[currentIdx].rightIntervalPower =
                        if (currentType == 0) value else value * 100 / ftp
                } else {
                    model.courseItems[currentIdx].rightPower =
                        if (currentType == 0) value else value * 100 / ftp
                    if (model.courseItems[currentIdx].rightPower > 125.0) {
                        model.courseItems[currentIdx].leftPower =
                            model.courseItems[currentIdx].rightPower
                    }
                }

                if (cadence > 0) {
                    if (model.courseItems[currentIdx].courseContentType == 2) {
                        model.courseItems[currentIdx].targetRightCadence = cadence.toInt()
                    } else {
                        model.courseItems[currentIdx].targetCadence = cadence.toInt()
                    }
                }
                updateSelectedInfo()
            }

        }

        mBinding.tvRightPower.setOnClickListener { view -> rightPowerClick(view) }

        // Sets both ends of the segment to one value, giving a flat block, plus an optional
        // cadence.
        val centerPowerClick = debounce<View>(200) {
            val courseItem = model.courseItems[currentIdx]
            // a uniform segment has no editable center power
            if (courseItem.courseContentType == 1 && courseItem.courseModel == 5) {
                return@debounce
            }

            val tempPower: String
            val minPower: Double
            val maxPower: Double
            val rangeUnit: String

            // The limits match the left and right editors; in watt mode the current value is
            // converted with ftp and rounded to whole watts.
            if (currentType == 0) {
                tempPower = model.courseItems[currentIdx].uniformPower.toString()
                minPower = 50.0
                maxPower = 400.0
                rangeUnit = "%"
            } else {
                minPower = 50.0 * ftp / 100.0
                maxPower = 400.0 * ftp / 100.0
                tempPower =
                    (model.courseItems[currentIdx].uniformPower * ftp / 100.0).roundToInt()
                        .toString()
                rangeUnit = "W"
            }

            val cdc: String = if (model.courseItems[currentIdx].targetCadence == 0) {
                ""
            } else {
                model.courseItems[currentIdx].targetCadence.toString()
            }

            InputDoubleValueDialog.show(
                this,
                ResUtil.getString(R.string.group_param),
                InputParam(
                    "${minPower.toInt()}-${maxPower.toInt()}",
                    ResUtil.getString(R.string.power),
                    rangeUnit,
                    minPower,
                    maxPower,
                    false,
                    getString(R.string.common_range, minPower.toInt(), maxPower.toInt(), rangeUnit)
                ),
                InputParam(
                    "20-200",
                    ResUtil.getString(R.string.cdc_param),
                    "rpm",
                    20.0,
                    200.0,
                    true,
                    getString(R.string.create_course_cdc_range)
                ),
                false
            ) { value, cadence ->
                model.courseItems[currentIdx].leftPower =
                    if (currentType == 0) value else value * 100 / ftp
                model.courseItems[currentIdx].rightPower =
                    if (currentType == 0) value else value * 100 / ftp

                if (cadence > 0) {
                    model.courseItems[currentIdx].targetCadence = cadence.toInt()
                }
                updateSelectedInfo()
            }
        }

        mBinding.tvCenterPower.setOnClickListener { view -> centerPowerClick(view) }

        // Cadence is limited to 20–200 rpm; on an interval it goes to whichever phase
        // `selectRightInterval` marks. The returned value is converted to a double and truncated
        // to an int.
        mBinding.tvCdc.setOnClickListener {
            InputSingleValueDialog.show(
                this,
                ResUtil.getString(R.string.cdc_param),
                InputParam(
                    getString(R.string.create_courses_cdc_tip),
                    "",
                    "rpm",
                    20.0,
                    200.0,
                    false,
                    getString(R.string.create_course_cdc_range)
                ),
                false
            ) { value ->
                if (model.courseItems[currentIdx].courseContentType == 2) {
                    if (model.courseItems[currentIdx].selectRightInterval) {
                        model.courseItems[currentIdx].targetRightCadence = value.toDouble().toInt()
                    } else {
                        model.courseItems[currentIdx].targetLeftCadence = value.toDouble().toInt()
                    }
                } else {
                    model.courseItems[currentIdx].targetCadence = value.toDouble().toInt()
                }
                // Only the cadence label is refreshed here; the rest of the screen is left as it
                // was.
                mBinding.tvCdc.text = value.toDouble().toInt().toString()
            }
        }

        mBinding.tvMinute.setOnClickListener { showTimePickDialog() }

        // Dragging a handle, a double tap or an interval change inside the editor changes the
        // segment directly, so each just triggers a full refresh.
        mBinding.contentEditView.setListener(object : CourseContentEditView.CourseEditListener {
            override fun onDrag(content: CourseContent, x: Double, y: Double, w: Double, h: Double) {
                updateSelectedInfo()
            }

            override fun onDoubleClick() {
                updateSelectedInfo()
            }

            override fun onIntervalCourseChange() {
                updateSelectedInfo()
            }
        })

        // Past 30 minutes the over-time indicator appears. Only changes flagged as coming from the
        // user are written to the segment, so progress values set by `updateTime` and
        // `updateSelectedInfo` do not, when flagged false, loop back into `updateTime`.
        mBinding.seekBarMinute.setProgressListener { _, progress, isFromUser ->
            if (progress > 30) {
                mBinding.overTimeIndicator.visible()
            } else {
                mBinding.overTimeIndicator.visibleGone()
            }
            if (isFromUser) {
                updateTime(0, progress, mBinding.seekBarSecond.progress.toInt())
            }

        }

        // The seconds bar is combined with the minutes bar's current value; hours are passed as 0,
        // and `updateTime` turns minutes into seconds with no 59-minute limit.
        mBinding.seekBarSecond.setProgressListener { _, progress, isFromUser ->
            if (isFromUser) {
                updateTime(0, mBinding.seekBarMinute.progress.toInt(), progress)
            }
        }

        // Done only clears focus; returning false leaves the event unconsumed, so the editor's
        // default handling still runs.
        mBinding.edtName.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBinding.edtName.clearFocus()
            }
            false
        }

        mBinding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Warns when the text length equals 20; it does not block input itself.
                if (s.toString().length == 20) {
                    val hint = getString(R.string.create_courses_intput_max_20)
                    ToastUtil.showShort(hint)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.edtName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Posted so the select-all happens after the focus change has been handled, not
                // during it.
                mBinding.edtName.post {
                    mBinding.edtName.selectAll()
                }
            }
        }
        // Builds the first full view after layout by simulating a left-arrow tap: it selects the
        // item before whichever one is already flagged, or the first item when none or the first
        // is flagged.
        mBinding.contentEditView.post {
            mBinding.imgArrowLeft.performClick()
        }
    }

    /**
     * Cancel leaves without saving. Confirm saves only when the name has at least 2 characters;
     * otherwise it shows a hint, focuses the name field and toggles the soft keyboard.
     */
    private fun showExitDialog() {
        val dialog = ActionTipDialog(
            this, getString(R.string.create_courses_exit_title), null,
            cancelListener = Consumer { this.finish() },
            confirmListener = Consumer {
                EventReportHelper.onEvent("\u5ba4\u5185\u9a91\u884c_\u521b\u5efa\u8bfe\u7a0b_\u4fdd\u5b58")
                val name = mBinding.edtName.text.toString()
                if (TextUtils.isEmpty(name) || name.length < 2) {
                    val hint = getString(R.string.common_input_2_20)
                    ToastUtil.showShort(hint)
                    mBinding.edtName.requestFocus()
                    ((getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager?)?.toggleSoftInput(
                        0, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } else {
                    saveCourse()
                }
            }
        )
        dialog.show()
    }

    /**
     * Opens the picker on the stored duration split into parts: 3725 s becomes 1 h, 2 min, 5 s.
     * For an interval it uses the duration of the phase being edited.
     */
    private fun showTimePickDialog() {
        val courseItem = model.courseItems[currentIdx]
        val initHour =
            if (courseItem.courseContentType == 2) (if (courseItem.selectRightInterval) courseItem.rightTimes else courseItem.leftTimes) / 3600 else courseItem.times / 3600
        val initMinute =
            if (courseItem.courseContentType == 2) (if (courseItem.selectRightInterval) courseItem.rightTimes else courseItem.leftTimes) % 3600 / 60 else courseItem.times % 3600 / 60
        val initSecond =
            if (courseItem.courseContentType == 2) (if (courseItem.selectRightInterval) courseItem.rightTimes else courseItem.leftTimes) % 60 else courseItem.times % 60

        val timePickDialog =
            TimePickFragment(this, initHour, initMinute, initSecond, object : TimePickFragment.Callback {
                override fun onTimeSelect(hour: Int, minute: Int, second: Int) {
                    updateTime(hour, minute, second)
                }
            })
        timePickDialog.show()
    }

    /**
     * Writes a picked duration to the selected segment, or to the edited phase of an interval, and
     * syncs the time labels and seek bars.
     */
    private fun updateTime(hour: Int, minute: Int, second: Int) {
        val courseItem = model.courseItems[currentIdx]
        // a segment may not last zero seconds
        val sec = if (hour == 0 && minute == 0 && second == 0) 1 else second
        // Hours fold into the minutes shown and into the minute bar: 1 h 5 min displays as
        // "65min".
        mBinding.tvMinute.text = "${minute + hour * 60}min"
        mBinding.tvSecond.text = "${sec}s"
        mBinding.seekBarMinute.progress = (minute + hour * 60).toFloat()
        mBinding.seekBarSecond.progress = sec.toFloat()

        val time = sec + minute * 60 + hour * 3600
        if (courseItem.courseContentType == 2) {
            if (courseItem.selectRightInterval) {
                courseItem.rightTimes = time
            } else {
                courseItem.leftTimes = time
            }
            // Changing one phase of an interval rescales the whole block: 30 s on, 90 s off and 4
            // repeats give 480 s.
            courseItem.times = (courseItem.leftTimes + courseItem.rightTimes) * courseItem.intervalCount
        } else {
            courseItem.times = time
        }

        model.totalTimes = 0
        model.courseItems.forEach { content ->
            model.totalTimes = model.totalTimes!! + content.times
        }

        updateSelectedInfo()
    }

    /**
     * Inserts a new segment of the given type right after the selection and selects it, returning
     * false without changes when the course already holds 70. A positive `power` sets both ends;
     * otherwise the zone's default value is used.
     */
    private fun insertCourseContent(courseType: Int, intervalType: PowerInterval, power: Double = 0.0): Boolean {
        if (model.courseItems.size == 70) {
            disableInsertButton()
            return false
        }

        // The old selection is cleared first so that only the new segment ends up flagged.
        model.courseItems[currentIdx].selected = false
        val content = CourseContent(
            300,
            if (power > 0.0) power else intervalType.defaultVal,
            if (power > 0.0) power else intervalType.defaultVal
        )
        // Only interval segments compute their duration from on/off phases times repeats; the
        // others keep the duration given to the constructor.
        if (courseType == 2) {
            content.times = (content.leftTimes + content.rightTimes) * content.intervalCount
        }
        content.courseContentType = courseType
        content.selected = true
        currentIdx += 1
        model.courseItems.add(currentIdx, content)
        getPowerSlice(model)
        model.totalTimes = 0
        model.courseItems.forEach { item ->
            model.totalTimes = model.totalTimes!! + item.times
        }

        updateSelectedInfo()

        // Any successful insert leaves at least two segments, so removal is enabled.
        mBinding.imgRemoveCourse.isClickable = true
        mBinding.imgRemoveCourse.setImageResource(R.drawable.icon_remove)
        return true
    }

    /**
     * Type 1 shows the FTP bar and hides the repeat buttons, type 2 shows the repeat buttons with
     * their enabled state taken from the 3..7 limits, and type 3 hides all three. Any other type
     * leaves the views as they are.
     */
    private fun setActionButtonVisibility(courseType: Int) {
        when (courseType) {
            1 -> {
                mBinding.imgAddSlice.visibleGone()
                mBinding.imgDeleteSlice.visibleGone()
                mBinding.seekbarFtp.visible()
            }
            2 -> {
                mBinding.imgAddSlice.visible()
                mBinding.imgDeleteSlice.visible()
                mBinding.seekbarFtp.visibleGone()
                val course = model.courseItems[currentIdx]
                mBinding.imgAddSlice.setImageResource(
                    if (course.intervalCount == 7) {
                        R.drawable.icon_add_disabled
                    } else R.drawable.icon_add
                )
                mBinding.imgAddSlice.isClickable = !(course.intervalCount == 7)

                mBinding.imgDeleteSlice.setImageResource(
                    if (course.intervalCount == 3) {
                        R.drawable.icon_delete_disabled
                    } else R.drawable.icon_delete
                )
                mBinding.imgDeleteSlice.isClickable = !(course.intervalCount == 3)
            }
            3 -> {
                mBinding.imgAddSlice.visibleGone()
                mBinding.imgDeleteSlice.visibleGone()
                mBinding.seekbarFtp.visibleGone()
            }
        }
    }

    /**
     * Places the 100%-FTP line inside the strip: top margin = height × (1 − 100 / max), where max
     * is at least 125. A 400 px strip gives 80 px at max 125 and 200 px at max 200; a null max
     * counts as 125.
     */
    private fun setFTPPosition() {
        var maxValue = model.maxPower
        maxValue = maxValue?.takeIf { it > 125.0 } ?: 125.0
        val lp = mBinding.ftpLine.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = (mBinding.courseContentDisplay.height * (1 - (100.0 / maxValue))).toInt()
        mBinding.ftpLine.layoutParams = lp
    }

    /**
     * The three insert buttons and copy are always enabled and disabled together, because they are
     * the actions that add a segment.
     */
    private fun enableInsertButton() {
        mBinding.imgNormalCourse.isClickable = true
        mBinding.imgNormalCourse.setImageResource(R.drawable.icon_normal_course)

        mBinding.imgIntervalCourse.isClickable = true
        mBinding.imgIntervalCourse.setImageResource(R.drawable.icon_interval_couse)

        mBinding.imgCustomCourse.isClickable = true
        mBinding.imgCustomCourse.setImageResource(R.drawable.icon_free_course)

        mBinding.imgCopyCourse.isClickable = true
        mBinding.imgCopyCourse.setImageResource(R.drawable.icon_copy)
    }

    private fun disableInsertButton() {
        mBinding.imgNormalCourse.isClickable = false
        mBinding.imgNormalCourse.setImageResource(R.drawable.icon_normal_course_disabled)

        mBinding.imgIntervalCourse.isClickable = false
        mBinding.imgIntervalCourse.setImageResource(R.drawable.icon_interval_course_disabled)

        mBinding.imgCustomCourse.isClickable = false
        mBinding.imgCustomCourse.setImageResource(R.drawable.icon_free_course_disabled)

        mBinding.imgCopyCourse.isClickable = false
        mBinding.imgCopyCourse.setImageResource(R.drawable.icon_copy_disabled)
    }

    /**
     * Finalizes and persists the course. `getPowerRange` runs first, but min and max power are
     * then set again from the segments' ends, and NP, IF and TSS are computed against the current
     * ftp.
     */
    private fun saveCourse() {
        val loading = LoadingDialog.show(this, false)
        model.timestamp = System.currentTimeMillis()
        model.name = mBinding.edtName.text.toString()
        getPowerRange(model)
        // `minOf` and `maxOf` throw on an empty list; the remove handler never drops below one
        // segment.
        model.minPower = model.courseItems.minOf { it.leftPower }.coerceAtMost(model.courseItems.minOf { it.rightPower })
        model.maxPower = model.courseItems.maxOf { it.leftPower }.coerceAtLeast(model.courseItems.maxOf { it.rightPower })

        model.trainingNP = calculateNP(model, ftp.toDouble())
        model.trainingIF = calculateIF(model, ftp.toDouble())
        model.trainingTss = calculateTSS(model, ftp.toDouble())

        if (isEditCourse) {
            // On success it tells listeners through `SaveCourseEvent` and closes the screen; on
            // failure it only hides the loading dialog and shows a toast, so the user can retry.
            mUserDataViewModel.updateCourse(null, model, {
                ToastUtil.showShortSucceed(getString(R.string.common_save_succeed))
                post(SaveCourseEvent())
                finish()
                loading.dismiss()
            }) {
                loading.dismiss()
                ToastUtil.showShortFail(getString(R.string.common_save_fail))
            }
        } else {
            mUserDataViewModel.saveCourse(null, model, {
                // The next new course takes the number after this one.
                FileStorage().writerForNumber(this, model.courseNumber.toInt())
                ToastUtil.showShortSucceed(getString(R.string.common_save_succeed))
                post(SaveCourseEvent())
                finish()
                loading.dismiss()
            }) {
                loading.dismiss()
                ToastUtil.showShortFail(getString(R.string.common_save_fail))
            }
        }
    }

    /**
     * Fills in and positions the power labels over the editor's handles. It is called through
     * `post` so the editor's handle coordinates match the newly set segment.
     */
    private fun updatePowerInfo() {
        val courseItem = model.courseItems[currentIdx]
        when (courseItem.courseContentType) {
            1 -> {
                // A steady segment with `courseModel` 0 is treated as 5, which shows left, right
                // and center labels. Other values show only an editable center label holding the
                // left power.
                if (courseItem.courseModel == 0) {
                    courseItem.courseModel = 5
                }
                if (courseItem.courseModel == 5) {
                    mBinding.tvLeftPower.visible()
                    mBinding.tvRightPower.visible()
                    mBinding.tvCenterPower.visible()

                    mBinding.tvCenterPower.setCompoundDrawables(null, null, null, null)
                    mBinding.tvLeftPower.text = if (currentType == 0) {
                        "${courseItem.leftPower.roundToInt()}%"
                    } else {
                        "${(courseItem.leftPower * ftp / 100.0).roundToInt()}W"
                    }

                    mBinding.tvRightPower.text = if (currentType == 0) {
                        "${courseItem.rightPower.roundToInt()}%"
                    } else {
                        "${(courseItem.rightPower * ftp / 100.0).roundToInt()}W"
                    }

                    // The center value is the integer mean of the rounded ends: 60% and 81% show
                    // as 70%. In watts with ftp 250 those become 150W and 203W, which shows 176W.
                    mBinding.tvCenterPower.text = if (currentType == 0) {
                        "${(courseItem.leftPower.roundToInt() + courseItem.rightPower.roundToInt()) / 2}%"
                    } else {
                        "${((courseItem.leftPower * ftp / 100.0).roundToInt() + (courseItem.rightPower * ftp / 100.0).roundToInt()) / 2}W"
                    }

                    mBinding.seekbarFtp.setFtp(currentType == 0)
                    mBinding.contentEditView.post {
                        mBinding.tvLeftPower.translationX =
                            mBinding.contentEditView.leftX - mBinding.tvLeftPower.width / 2

                        // Each label sits one handle radius plus its own height above its handle
                        // and is clamped at 0 so it never moves above the top of the view.
                        mBinding.tvLeftPower.translationY = (mBinding.contentEditView.leftY -
                                mBinding.contentEditView.outerRadius - mBinding.tvLeftPower.height - 0f)
                            .coerceAtLeast(0f)

                        mBinding.tvRightPower.translationX =
                            mBinding.contentEditView.rightX - mBinding.tvRightPower.width / 2

                        mBinding.tvRightPower.translationY = (mBinding.contentEditView.rightY -
                                mBinding.contentEditView.outerRadius - mBinding.tvLeftPower.height - 0f)
                            .coerceAtLeast(0f)

                        mBinding.tvCenterPower.translationX =
                            mBinding.contentEditView.width / 2f - mBinding.tvCenterPower.width / 2

                        mBinding.tvCenterPower.translationY = (((mBinding.contentEditView.leftY +
                                mBinding.contentEditView.rightY) / 2f) -
                                mBinding.contentEditView.outerRadius -
                                mBinding.tvLeftPower.height - 0f)
                            .coerceAtLeast(0f)
                    }
                } else {
                    mBinding.tvLeftPower.visibleGone()
                    mBinding.tvRightPower.visibleGone()
                    mBinding.tvCenterPower.visible()
                    var drawable = ContextCompat.getDrawable(this, R.drawable.icon_edit)!!
                    drawable.setBounds(
                        0, 0, ScreenUtil.dp2px(this, 8f),
                        ScreenUtil.dp2px(this, 10f)
                    )
                    mBinding.tvCenterPower.setCompoundDrawables(null, null, drawable, null)
                    mBinding.tvCenterPower.text = if (currentType == 0) {
                        "${courseItem.leftPower.roundToInt()}%"
                    } else {
                        "${(courseItem.leftPower * ftp / 100.0).roundToInt()}W"
                    }
                    mBinding.contentEditView.post {
                        mBinding.tvCenterPower.translationX =
                            (mBinding.contentEditView.width / 2f - mBinding.tvLeftPower.width / 2)

                        mBinding.tvCenterPower.translationY = (mBinding.contentEditView.leftY -
                                mBinding.contentEditView.outerRadius - mBinding.tvLeftPower.height - 0)
                            .coerceAtLeast(0f)
                    }
                }

            }
            // Interval segments show only left and right labels, each 10 px above the matching
            // handle.
            2 -> {
                mBinding.tvLeftPower.visible()
                mBinding.tvRightPower.visible()
                mBinding.tvCenterPower.visibleGone()
                mBinding.tvLeftPower.text =
                    if (currentType == 0) "${courseItem.leftIntervalPower.roundToInt()}%"
                    else "${(courseItem.leftIntervalPower * ftp / 100.0).roundToInt()}W"
                mBinding.tvRightPower.text =
                    if (currentType == 0) "${courseItem.rightIntervalPower.roundToInt()}%"
                    else "${(courseItem.rightIntervalPower * ftp / 100.0).roundToInt()}W"
                mBinding.contentEditView.post {
                    mBinding.tvLeftPower.translationX =
                        (mBinding.contentEditView.leftX - mBinding.tvLeftPower.width / 2)

                    mBinding.tvLeftPower.translationY =
                        (mBinding.contentEditView.leftY - mBinding.tvLeftPower.height - 10f).coerceAtLeast(0f)

                    mBinding.tvRightPower.translationX =
                        (mBinding.contentEditView.rightX - mBinding.tvLeftPower.width / 2)

                    mBinding.tvRightPower.translationY =
                        (mBinding.contentEditView.rightY - mBinding.tvLeftPower.height - 10f).coerceAtLeast(0f)
                }

            }
            else -> {
                // Any other segment type, such as free type 3, shows no power labels.
                mBinding.tvLeftPower.visibleGone()
                mBinding.tvRightPower.visibleGone()
                mBinding.tvCenterPower.visibleGone()
            }
        }
    }

    /**
     * Builds a new course with the next number from local storage, an id made of "WO", the
     * four-digit year, zero-padded month (Calendar months start at 0, hence +1) and day, then the
     * current epoch milliseconds, plus three default segments.
     */
    private fun initDefaultModel() {
        val calendar = Calendar.getInstance()
        val num = FileStorage().readForNumber(this)

        // `Locale.US` keeps the padded digits ASCII whatever the device locale is.
        val planId =
            "WO" + calendar.get(Calendar.YEAR) + String.format(
                Locale.US,
                "%02d",
                calendar.get(Calendar.MONTH) + 1
            ) + String.format(
                Locale.US,
                "%02d",
                calendar.get(Calendar.DAY_OF_MONTH)
            ) + System.currentTimeMillis()


        model = CourseModel(planId, num.toLong(), ArrayList())

        model.officialCourse = false

        val defaultContents = model.courseItems.apply {
            add(CourseContent(300, 60.0, 60.0))
            add(CourseContent(300, 70.0, 70.0))
            add(CourseContent(300, 80.0, 80.0))
        }

        var totalTimes = 0
        defaultContents.forEach {
            totalTimes += it.times
        }
        model.totalTimes = totalTimes

        // Fixed starting bounds; `updateSelectedInfo` replaces them with the real minimum and
        // maximum on its first run.
        model.minPower = 45.0
        model.maxPower = 125.0

        getPowerSlice(model)
    }


    /**
     * Central refresh after any change: it recomputes slices, syncs the selected segment's fields,
     * fills its labels, time and cadence controls, recomputes course min and max power, updates
     * the strip, editor and FTP line, then posts label placement.
     */
    @SuppressLint("SetTextI18n")
    fun updateSelectedInfo() {
        getPowerSlice(model)
        val courseItem = model.courseItems[currentIdx]
        // `lastLeftPower` and `lastRightPower` are filled from the current ends only while
        // `lastLeftPower` is still 0.0, so later edits do not overwrite them.
        if (courseItem.lastLeftPower == 0.0) {
            courseItem.lastLeftPower = courseItem.leftPower
            courseItem.lastRightPower = courseItem.rightPower
        }

        when (courseItem.courseContentType) {
            2 -> {
                // An interval's phase powers are copied into its left/right power so that the
                // min/max computation and the strip treat it like any other segment.
                courseItem.leftPower = courseItem.leftIntervalPower
                courseItem.rightPower = courseItem.rightIntervalPower
                mBinding.tvPowerRange.text = getString(R.string.create_courses_interval)
                mBinding.tvIntervalCount.visible()
                mBinding.tvIntervalCountLabel.visible()
                mBinding.imgBracketLeft.visible()
                mBinding.imgBracketRight.visible()
                mBinding.llCenterBottom.visible()
                mBinding.tvIntervalCount.text = courseItem.intervalCount.toString()

                mBinding.tvFtpContent.text =
                    formatFTPWithType(courseItem.leftIntervalPower)

                mBinding.tvFtpContent.setTextColor(
                    ResUtil.getColor(
                        getPowerIntervalColor(
                            getPowerInterval(
                                courseItem.leftIntervalPower
                            )
                        )
                    )
                )

                mBinding.tvFtpContent.textSize = 12f
                mBinding.tvTimeContent.text = formatSec(courseItem.leftTimes.toLong())
                mBinding.tvTimeContent.setTextColor(
                    ResUtil.getColor(
                        getPowerIntervalColor(
                            getPowerInterval(
                                courseItem.leftIntervalPower
                            )
                        )
                    )
                )
                mBinding.tvTimeContent.textSize = 12f

                mBinding.tvFtpContentTwo.text =
                    formatFTPWithType(courseItem.rightIntervalPower)
                mBinding.tvFtpContentTwo.setTextColor(
                    ResUtil.getColor(
                        getPowerIntervalColor(
                            getPowerInterval(
                                courseItem.rightIntervalPower
                            )
                        )
                    )
                )
                mBinding.tvFtpContentTwo.textSize = 12f

                mBinding.tvTimeContentTwo.text = formatSec(courseItem.rightTimes.toLong())

                mBinding.tvTimeContentTwo.setTextColor(
                    ResUtil.getColor(
                        getPowerIntervalColor(
                            getPowerInterval(
                                courseItem.rightIntervalPower
                            )
                        )
                    )
                )
                mBinding.tvTimeContentTwo.textSize = 12f

                // The cadence chip, seek bars and time labels follow the phase being edited, and
                // the chip is tinted with that phase's zone color.
                if (courseItem.selectRightInterval) {
                    mBinding.tvCdc.setBackgroundColorNormal(
                        ResUtil.getColor(
                            getPowerIntervalColor(
                                getPowerInterval(
                                    courseItem.rightIntervalPower
                                )
                            )
                        )
                    )
                    mBinding.tvCdc.text =
                        if (courseItem.targetRightCadence == 0) "" else courseItem.targetRightCadence.toString()
                    mBinding.seekBarMinute.progress = (courseItem.rightTimes / 60).toFloat()
                    mBinding.seekBarSecond.progress = (courseItem.rightTimes % 60).toFloat()
                    mBinding.tvMinute.text = "${courseItem.rightTimes / 60}min"
                    mBinding.tvSecond.text = "${courseItem.rightTimes % 60}s"
                } else {
                    mBinding.tvCdc.setBackgroundColorNormal(
                        ResUtil.getColor(
                            getPowerIntervalColor(
                                getPowerInterval(
                                    courseItem.leftIntervalPower
                                )
                            )
                        )
                    )
                    mBinding.tvCdc.text =
                        if (courseItem.targetLeftCadence == 0) "" else courseItem.targetLeftCadence.toString()

                    mBinding.seekBarMinute.progress = (courseItem.leftTimes / 60).toFloat()
                    mBinding.seekBarSecond.progress = (courseItem.leftTimes % 60).toFloat()
                    mBinding.tvMinute.text = "${courseItem.leftTimes / 60}min"
                    mBinding.tvSecond.text = "${courseItem.leftTimes % 60}s"
                }

            }
            1, 3 -> {
                mBinding.tvPowerRange.text = getString(R.string.create_courses_power_range)
                mBinding.tvIntervalCount.visibleGone()
                mBinding.tvIntervalCountLabel.visibleGone()
                mBinding.imgBracketLeft.visibleGone()
                mBinding.imgBracketRight.visibleGone()
                mBinding.llCenterBottom.visibleGone()

                // This local `ftp` is the formatted power text and hides the field of the same
                // name inside this block; `formatFTPWithType` still reads the field. Equal ends
                // show one value, for example "75%", and unequal ends a range such as "60%-80%".
                val ftp = if (courseItem.leftPower == courseItem.rightPower) formatFTPWithType(
                    courseItem.leftPower
                ) else formatFTPWithType(courseItem.leftPower) + "-" + formatFTPWithType(
                    courseItem.rightPower
                )
                mBinding.tvFtpContent.text = if (courseItem.courseContentType == 3) {
                    getString(R.string.course_type_free)
                } else ftp
                mBinding.tvFtpContent.setTextColor(
                    ResUtil.getColor(R.color.color_CC1D2529)
                )
                mBinding.tvFtpContent.textSize = 14f
                mBinding.tvTimeContent.text = formatSec(courseItem.times.toLong())
                mBinding.tvTimeContent.setTextColor(
                    ResUtil.getColor(R.color.color_CC1D2529)
                )
                mBinding.tvTimeContent.textSize = 14f

                mBinding.tvCdc.text =
                    if (courseItem.targetCadence == 0) "" else courseItem.targetCadence.toString()

                mBinding.tvCdc.setBackgroundColorNormal(
                    ResUtil.getColor(R.color.color_EDEEEE)
                )

                mBinding.seekBarMinute.progress = (courseItem.times / 60).toFloat()
                mBinding.seekBarSecond.progress = (courseItem.times % 60).toFloat()
                mBinding.tvMinute.text = "${courseItem.times / 60}min"
                mBinding.tvSecond.text = "${courseItem.times % 60}s"

            }
        }

        // The course minimum is the lowest value among all left and right ends, and the maximum is
        // the highest.
        model.minPower = model.courseItems.minOf { it.leftPower }.coerceAtMost(model.courseItems.minOf { it.rightPower })
        model.maxPower = model.courseItems.maxOf { it.leftPower }.coerceAtLeast(model.courseItems.maxOf { it.rightPower })

        // The counter is 1-based: index 2 of 5 segments shows "3/5".
        mBinding.tvSummary.text = "${currentIdx + 1}/${model.courseItems.size}"

        mBinding.courseContentDisplay.courseModel = model

        mBinding.contentEditView.setCourseContent(model.courseItems[currentIdx])

        setFTPPosition()

        // Free segments override the range title set above with the free-course label.
        if (courseItem.courseContentType == 3) {
            mBinding.tvPowerRange.text = getString(R.string.course_type_free)
        }

        // Label placement is deferred to a later pass of the UI queue, after `setCourseContent`
        // has given the editor the new segment.
        mBinding.contentEditView.post {
            updatePowerInfo()
        }
        setActionButtonVisibility(model.courseItems[currentIdx].courseContentType)
    }

    /**
     * `ftp` here is a percent value and `this.ftp` is the rider's FTP: 75.0 shows as "75%", or as
     * "150W" when FTP is 200.
     */
    private fun formatFTPWithType(ftp: Double): String {
        return if (currentType == 0) {
            "${ftp.roundToInt()}%"
        } else {
            "${(ftp * this.ftp / 100).roundToInt()}W"
        }
    }

    /**
     * Durations under a minute show only seconds, and whole minutes drop the seconds part: 45 →
     * "45s", 120 → "2min", 125 → "2min5s".
     */
    private fun formatSec(sec: Long): String {
        return if (sec < 60) {
            "${sec}s"
        } else {
            val m = sec / 60
            val s = sec % 60
            if (s == 0L) {
                "${m}min"
            } else {
                "${m}min${s}s"
            }
        }
    }

    companion object {
        /**
         * Log tag used by the guide lookup in `initView`.
         */
        private const val TAG = "CreateCourseActivity"
    }
}
