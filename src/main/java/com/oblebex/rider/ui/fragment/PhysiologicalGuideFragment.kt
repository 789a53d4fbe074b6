/*
 * Runs a three-page guide in a ViewPager that collects gender, FTP and maximum heart rate, then
 * saves them to the user profile. Each page's action button calls nextStep with its page index and
 * the chosen value. nextStep stores the value in the shared Config and moves the pager forward;
 * after the heart-rate page it starts applyConfig. The toolbar back icon and the system back
 * button both go through preStep. The adapter binds the FTP and heart-rate pages from the same
 * Config. The activity finishes whether the save succeeds or fails.
 */
package com.oblebex.rider.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.viewLifecycleScope
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.lib_sdk_base.databinding.FragmentPhysiologicalGuideBinding
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.widget.RulerView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import kotlinx.coroutines.launch

class PhysiologicalGuideFragment :
    BaseBindingFragment<FragmentPhysiologicalGuideBinding>() {

    companion object {
        private const val TAG = "PhysiologicalGuideFragment"
        /**
         * These values are both the pager positions and the adapter view types, so they must stay
         * 0, 1 and 2 in page order.
         */
        const val GUIDE_INDEX_GENDER = 0
        const val GUIDE_INDEX_FTP = 1
        const val GUIDE_INDEX_HEART_RATE = 2
    }

    /**
     * Holds the user's choices across pages until the final save. Its defaults are used for any
     * step whose callback data has an unexpected type.
     */
    private val config = Config()

    private val userViewModel by lazy {
        // The !! makes first access throw if no view model is returned.
        obtainApplicationScopeViewModel(UserViewModel::class.java)!!
    }

    private fun applyConfig() {
        viewLifecycleScope.launch {
            // runCatching turns any exception thrown by the update into the failure branch, so the
            // coroutine does not crash.
            runCatching {
                userViewModel.updateUserInfo {
                    // The guide flag is stored together with the chosen values in a single update.
                    it.copy(ftp = config.power, sex = config.sex, mhr = config.bpm, isGuidance = true)
                }
            }.onSuccess {
                applySuccess()
            }.onFailure { applyFailed(it.message) }
        }
    }

    private fun applyFailed(s: String?) {
        LogHelper.logd(TAG, "applyConfig failed：$config $s ")
        activity?.finish()
    }

    private fun applySuccess() {
        LogHelper.logd(TAG, "applyConfig success：$config")
        // Reloads the user info after a successful save and before the activity closes.
        initData()
        activity?.finish()
    }

    private fun nextStep(index: Int, data: Any?) {
        LogHelper.logd(TAG, "nextStep $index $data")
        when (index) {
            GUIDE_INDEX_GENDER -> {
                // A non-Boolean payload keeps the previous value. For example, null leaves isMale
                // as true.
                config.isMale = data as? Boolean ?: config.isMale
                mBinding.viewPager.currentItem = GUIDE_INDEX_FTP
            }
            GUIDE_INDEX_FTP -> {
                // A non-Int payload keeps the previous value. For example, a String leaves power
                // at 150.
                config.power = data as? Int ?: config.power
                mBinding.viewPager.currentItem = GUIDE_INDEX_HEART_RATE
            }
            else -> {
                config.bpm = data as? Int ?: config.bpm
                applyConfig()
            }
        }
    }

    private fun preStep() {
        when (mBinding.viewPager.currentItem) {
            GUIDE_INDEX_GENDER -> {
                // Backing out of the first page leaves the guide without saving anything.
                activity?.finish()
            }
            GUIDE_INDEX_FTP -> {
                mBinding.viewPager.currentItem = GUIDE_INDEX_GENDER
            }
            else -> {
                mBinding.viewPager.currentItem = GUIDE_INDEX_FTP
            }
        }
    }

    override fun initData() {
        (activity as? RxAppCompatActivity)?.let {
            userViewModel.getUserInfo(it)
        }
    }

    override fun initEvent() {
        mBinding.toolbar.setOnBackIconClickListener { preStep() }
    }


    override fun initView(rootView: View) {
        mBinding.viewPager.adapter = GuideAdapter(::nextStep)
        // Passing this fragment as the lifecycle owner ties the callback to the fragment. System
        // back then follows the same page-by-page path as the toolbar icon.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    preStep()
                }
            })
    }

    data class Config(
        var isMale: Boolean = true,
        var power: Int = 150,
        var bpm: Int = 180,
    ) {
        /**
         * A male choice maps to "0" and a female choice to "1", which is the string stored as sex.
         */
        val sex: String get() = if (isMale) "0" else "1"
    }

    /**
     * Shared view lookups for the ruler-based pages; their layouts must contain these three ids.
     */
    open class BaseHolder(root: View) : RecyclerView.ViewHolder(root) {
        val rulerView: RulerView = itemView.findViewById(R.id.ruler_view)
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val actionBtn: View = itemView.findViewById(R.id.action_btn)
    }

    class GenderHolder(root: View, next: (Int, Any) -> Unit) : RecyclerView.ViewHolder(root) {

        private val actionBtn: View = itemView.findViewById(R.id.action_btn)
        private val ivBoy: View = itemView.findViewById(R.id.iv_boy)
        private val tvBoy: View = itemView.findViewById(R.id.tv_boy)
        private val ivGirl: View = itemView.findViewById(R.id.iv_girl)
        private val tvGirl: View = itemView.findViewById(R.id.tv_girl)

        private fun onGenderClick(isMale: Boolean) {
            ivBoy.isSelected = isMale
            ivGirl.isSelected = !isMale
            actionBtn.alpha = 1f
            actionBtn.isEnabled = true
        }

        init {
            // The button starts dimmed and disabled, so the page cannot move on until a gender is
            // picked.
            actionBtn.alpha = 0.4f
            actionBtn.isEnabled = false
            ivBoy.setOnClickListener(debounce(500L) { onGenderClick(true) })
            tvBoy.setOnClickListener(debounce(500L) { onGenderClick(true) })
            ivGirl.setOnClickListener(debounce(500L) { onGenderClick(false) })
            tvGirl.setOnClickListener(debounce(500L) { onGenderClick(false) })
            actionBtn.setOnClickListener(
                debounce(500L) { next.invoke(GUIDE_INDEX_GENDER, ivBoy.isSelected) }
            )
        }
    }

    class FtpHolder(root: View, next: (Int, Any) -> Unit) : BaseHolder(root) {

        init {
            // The ruler is limited to UserInfo.ftpRange, converted to Int.
            rulerView.minValue = UserInfo.ftpRange.first.toInt()
            rulerView.maxValue = UserInfo.ftpRange.second.toInt()
            rulerView.onScaleChanged = {
                tvValue.text = it.toString()
            }
            actionBtn.setOnClickListener(
                debounce(500L) {
                    next.invoke(
                        GUIDE_INDEX_FTP,
                        tvValue.text.toString().toInt()
                    )
                }
            )
        }

        fun bind(ftp: Int) {
            rulerView.currentValue = ftp
        }
    }

    class BpmHolder(root: View, next: (Int, Any) -> Unit) : BaseHolder(root) {

        init {
            // The ruler is limited to UserInfo.mhrRange, converted to Int.
            rulerView.minValue = UserInfo.mhrRange.first.toInt()
            rulerView.maxValue = UserInfo.mhrRange.second.toInt()
            rulerView.onScaleChanged = {
                tvValue.text = it.toString()
            }
            actionBtn.setOnClickListener(
                debounce(500L) {
                    next.invoke(
                        GUIDE_INDEX_HEART_RATE,
                        tvValue.text.toString().toInt()
                    )
                }
            )
        }


        fun bind(mhr: Int) {
            rulerView.currentValue = mhr
        }
    }

    /**
     * An inner class, so onBindViewHolder can read the fragment's config.
     */
    inner class GuideAdapter(private val next: (Int, Any) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            // The view type equals the position, so each page gets its own holder type.
            return position
        }

        override fun getItemCount(): Int {
            // The count is fixed at three to match the three GUIDE_INDEX values.
            return 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                GUIDE_INDEX_GENDER -> GenderHolder(
                    inflater.inflate(
                        R.layout.layout_physiological_guide_gender, parent, false
                    ), next
                )
                GUIDE_INDEX_FTP -> FtpHolder(
                    inflater.inflate(R.layout.layout_physiological_guide_ftp, parent, false), next
                )
                else -> BpmHolder(
                    inflater.inflate(
                        R.layout.layout_physiological_guide_bpm, parent, false
                    ), next
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // GenderHolder needs no binding because its selection lives only in its views.
            when (holder) {
                is FtpHolder -> holder.bind(config.power)
                is BpmHolder -> holder.bind(config.bpm)
            }
        }

    }
}
