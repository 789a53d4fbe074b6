/*
 * A full-width dialog for saving a route: it shows a map image loaded from filePath, the total
 * distance and climb, and the list of waypoint locations. Once the list's entry animation ends,
 * the list shrinks to the first location, a middle count and the last location, and a name field
 * fades in. Pressing the confirm button starts a spinner and passes the name to
 * nameCheckClickListener. The caller must then call checkNameSucceed or checkNameFailed, which
 * stop the spinner. On success, the Complete button sends the name to the update listener when
 * noteId is positive and to the new listener otherwise.
 */
package com.oblebex.rider.ui.dialog

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.oblebex.rider.R
import com.oblebex.rider.adapter.RoadBookSaveViewBinder
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.databinding.DialogRoadbookSaveBinding
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.UnitConvertUtil
import com.oblebex.rider.widget.EmojiFilter
import com.oblebex.rider.widget.anim.RecyclerViewAnimator
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.function.Consumer
import kotlin.math.min
import kotlin.math.roundToInt

class RoadBookSaveDialog(
    private val context: Context,
    val filePath: String,
    private val totalDistance: Double,
    private val totalClimb: Int,
    private val data: List<WayPointInfo>,
    private var noteName: String,
    private val noteId: Long,
    private val newClickListener: Consumer<String>,
    private val updateClickListener: Consumer<String>,
    private val nameCheckClickListener: Consumer<String>,
    private val isRoadBook: Boolean
) : BaseDialog<DialogRoadbookSaveBinding>(
    context,
    widthPixels = (ScreenUtil.getScreenWidth(context) * 1f).roundToInt()
) {

    companion object {
        private const val TAG = "RoadBookSaveDialog"
    }

    /**
     * Holds the running spinner so that starting a new one or stopping can cancel it first, which
     * keeps only one rotation running on the button.
     */
    private var mAnimator: ObjectAnimator? = null
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * The same list instance is passed to the view binder and used as the adapter's items. Later
     * changes are made in place and then announced with notifyDataSetChanged.
     */
    private val mDataList = mutableListOf<String>()

    private fun checkInput() {
        // Names shorter than two characters disable the button and dim it to 0.4 alpha. For
        // example, "A" is rejected and "AB" is accepted.
        val isValid = mBinding.etName.text.toString().length >= 2
        mBinding.ivButton.isEnabled = isValid
        mBinding.ivButton.alpha = if (isValid) 1f else 0.4f
    }

    private fun checkInputNameValidate() {
        // The spinner repeats forever, so the listener's owner has to answer with checkNameSucceed
        // or checkNameFailed to end it.
        startAnimation()
        nameCheckClickListener.accept(mBinding.etName.text.toString())
    }

    private fun checkNameValidated() {
        LogHelper.logd(RoadBookSaveDialog.TAG, "animation end")
        hideKeyBoard()
        mBinding.inputGroup.visibility = View.GONE
        mBinding.tvName.text = mBinding.etName.text.toString()
        // User info is stored as JSON under USER_INFO. When the stored string is empty, the
        // nickname and avatar are left unchanged.
        val infoString = SharedPrefUtils.getSharedData(ContextProvider.applicationContext, Constant.USER_INFO, "") as String
        if (infoString.isNotEmpty()) {
            val userInfo = Gson().fromJson(infoString, UserInfo::class.java)
            mBinding.tvNickName.text = userInfo.nickName
            Glide.with(ContextProvider.applicationContext)
                .load(userInfo.avatar)
                .placeholder(userInfo.defaultAvatarRes)
                .error(userInfo.defaultAvatarRes)
                .into(mBinding.ivAvatar)
        }
        // The timestamp uses the device locale and local time and leaves out the year.
        mBinding.tvDate.text = SimpleDateFormat("MM/dd HH:mm:ss", Locale.getDefault()).format(Date())
        mBinding.userInfoGroup.visibility = View.VISIBLE
        mBinding.tvComplete.visibility = View.VISIBLE
        // "Save as new" is only offered when an existing note is being edited
        mBinding.tvNew.visibility = if (noteId > 0) View.VISIBLE else View.GONE
    }

    private fun hideKeyBoard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.etName.windowToken, 0)
    }

    private fun initAdapter() {
        // The binder is registered before items are assigned so that each String item has a binder
        // to render it.
        mAdapter.register(String::class.java, RoadBookSaveViewBinder(mDataList))
        mDataList.clear()
        data.forEach {
            mDataList.add(it.location)
        }
        mAdapter.items = mDataList
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Memory and disk caching are both skipped, so every load decodes the file again rather
        // than reusing an image cached for the same path.
        Glide.with(context)
            .load(File(filePath))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(mBinding.ivMap)
        mBinding.tvTotalDistance.text = UnitConvertUtil.getDistanceValueFloat(totalDistance.toFloat())
        mBinding.tvTotalDistanceTitle.text = ResUtil.getString(R.string.record_analysis_total_distance) + "(" +
                UnitConvertUtil.getDistanceUnit() + ")"
        mBinding.tvTotalClimb.text = UnitConvertUtil.getAltitudeUnitValue(totalClimb.toFloat()).toString()
        mBinding.tvTotalClimbTitle.text = ResUtil.getString(R.string.total_climb) + "(" +
                UnitConvertUtil.getAltitudeUnit() + ")"
    }

    private fun initEvent() {
        mBinding.ivClose.setOnClickListener(debounce(500) {
            dismiss()
        })

        // The longer 1500 ms debounce limits repeated name checks while one is already spinning.
        mBinding.ivButton.setOnClickListener(debounce(1500) {
            checkInputNameValidate()
        })

        mBinding.tvComplete.setOnClickListener(debounce(500) {
            // A positive noteId marks an existing note, so Complete updates it. Zero or a negative
            // value creates a new one.
            if (noteId > 0) {
                updateClickListener.accept(mBinding.etName.text.toString())
            } else {
                newClickListener.accept(mBinding.etName.text.toString())
            }
        })

        // This button is shown only when noteId is positive, so it saves an edited note as a
        // separate new one.
        mBinding.tvNew.setOnClickListener(debounce(500){
            newClickListener.accept(mBinding.etName.text.toString())
        })

        mBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The button state is checked again after every edit, including the setText in
            // showEditText.
            override fun afterTextChanged(s: Editable?) {
                checkInput()
            }

        })
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mBinding.recyclerView.context, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = mAdapter
        // The work is deferred with post so that the animator starts after the adapter and layout
        // manager have been attached.
        mBinding.recyclerView.post {
            RecyclerViewAnimator(mBinding.recyclerView, mAdapter).apply {
                // After the animation, the list is rebuilt as a summary. Five waypoints A to E
                // become A, a count string for 3, and E. Two waypoints give only the first and
                // last locations, and with a single waypoint its location appears twice.
                onAnimationComplete = {
                    LogHelper.logd(RoadBookSaveDialog.TAG, "animation complete")
                    mDataList.clear()
                    mDataList.add(data.first().location)
                    if (data.size > 2) {
                        mDataList.add(ResUtil.getString(R.string.waypoint_numbers, data.size - 2))
                    }
                    mDataList.add(data.last().location)
                    mAdapter.notifyDataSetChanged()
                    showEditText()
                }
                startAnimation()
            }
        }
    }


    private fun showEditText() {
        mBinding.ivBottomBg.visibility = View.VISIBLE
        mBinding.inputGroup.visibility = View.VISIBLE

        // The default name joins the first and last locations with a hyphen, for example "A-E".
        if (noteName.isNullOrEmpty()) {
            noteName = data.first().location + "-" + data.last().location
        }

        mBinding.etName.setHint(if (isRoadBook) R.string.roadbook_name_hint else R.string.stage_name_hint)
        mBinding.tvNew.setText(if (isRoadBook) R.string.save_as_new_note else R.string.save_as_new_stage)
        mBinding.etName.apply {
            setText(noteName)
            // The selection starts at 0 and covers at most 50 characters, so typing replaces the
            // preselected default name.
            setSelection(0, min(noteName.length, 50))
            filters = arrayOf(
                EmojiFilter()
            )

            mBinding.ivButton.setImageResource(R.drawable.save_confirm)
            checkInput()
            // The field starts fully transparent and fades in over 500 ms. Focus and the soft
            // keyboard are requested only once the fade has finished.
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(500)
                .withEndAction {
                    requestFocus()
                    showKeyBoard()
                }
        }
    }

    private fun showKeyBoard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.etName, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun startAnimation() {
        mBinding.ivButton.setImageResource(R.drawable.loading_get_location)
        mAnimator?.cancel()
        // The button turns from 0 to 360 degrees once every 1000 ms and repeats until the animator
        // is cancelled.
        mAnimator = ObjectAnimator.ofFloat(mBinding.ivButton, "rotation", 0f, 360f)
            .apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                start()
            }

    }


    private fun stopAnimation() {
        mBinding.ivButton.setImageResource(R.drawable.save_confirm)
        mAnimator?.cancel()
        // Rotation is reset to 0 after the cancel, so the confirm icon is not left at whatever
        // angle the spinner stopped on.
        mBinding.ivButton.rotation = 0f
        mAnimator = null
    }

    /**
     * When focusInput is true, the whole name is selected, and focus and the keyboard follow 100
     * ms later so the user can retype at once.
     */
    fun checkNameFailed(focusInput: Boolean) {
        stopAnimation()
        if(focusInput) {
            mBinding.etName.apply {
                setSelection(0, mBinding.etName.text.length)
                postDelayed({
                    requestFocus()
                    showKeyBoard()
                }, 100)
            }
        }
    }

    /**
     * Stops the spinner and switches the dialog from the name input to the summary showing
     * nickname, date and the save buttons.
     */
    fun checkNameSucceed() {
        stopAnimation()
        checkNameValidated()
    }
    override fun initView() {
        // The adapter is set up before the RecyclerView takes it, and the click and text listeners
        // are attached before the data fields are filled.
        initAdapter()
        initRecyclerView()
        initEvent()
        initData()
    }
}
