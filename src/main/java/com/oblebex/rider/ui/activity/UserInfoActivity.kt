/*
 * Shows the signed-in user's profile (name, sex, avatar, height, weight, birthday, FTP, maximum
 * heart rate) and lets each field be edited in place. initView builds the two sex tabs and a click
 * handler for every row, then calls initData last, which observes userModel.userInfo and redraws
 * all fields on each emission. Edits go through the shared UserViewModel in three ways:
 * callback-style updates with a LoadingDialog, the suspend wrapper updateUserInfo, and a
 * copy-returning update for FTP and heart rate. Several handlers change the UserInfo held by
 * userInfo directly and restore it on failure.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.data.model.getFormatHeightWithUnit
import com.oblebex.rider.data.model.getFormatWeightWithUnit
import com.oblebex.rider.data.model.today
import com.oblebex.rider.data.model.getUnitSystem
import com.oblebex.rider.databinding.ActivityUserInfoBinding
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.ext.convertedHeight
import com.oblebex.rider.ext.convertedWeight
import com.oblebex.rider.ext.pickFtp
import com.oblebex.rider.ext.pickHeight
import com.oblebex.rider.ext.pickMhr
import com.oblebex.rider.ext.pickWeight
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.setOnSingleClickListener
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.ui.device.setting.DatePickSettingDialog
import com.oblebex.rider.ui.dialog.InputParam
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.PicturePickDialog
import com.oblebex.rider.ui.dialog.setting.PickerValueSettingDialog
import com.oblebex.rider.ui.dialog.setting.RulerSettingDialog
import com.oblebex.rider.utils.ToastUtil
import com.google.android.material.tabs.TabLayout
import com.alderia.andbase.post
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UserInfoActivity : BaseBindingActivity<ActivityUserInfoBinding>() {

    private val CROP_PICTURE_REQUEST = 222

    /**
     * The !! makes the first access throw if the lookup returns null. The first access happens in
     * initData or in a click handler.
     */
    val userModel by lazy {
        obtainApplicationScopeViewModel(
            UserViewModel::class.java
        )!!
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // The observer is bound to this activity's lifecycle. Each emission rewrites every field,
        // so the refresh helpers must set both the value view and its notice view.
        userModel.userInfo.observe(this@UserInfoActivity) {
            mBinding.tvName.text = it.nickName
            refreshHeight(it)
            refreshWeight(it)
            // A null or empty birthday leaves the previous text in place. The birthday row later
            // parses this text back into a date.
            it.birthday?.takeIf { it.isNotEmpty() }?.let {
                mBinding.tvBirthday.text = it
            }
            refreshFtp(it)
            refreshMhr(it)
            Glide.with(this).load(it.avatar)
                .placeholder(it.defaultAvatarRes)
                .error(it.defaultAvatarRes)
                .into(mBinding.imgAvatar)
            // A sex of "0" selects tab 0 (male); any other value, including null, selects tab 1.
            // selectTab fires the tab listener, which applies the bold and colour styling.
            mBinding.tabLayout.selectTab(
                mBinding.tabLayout.getTabAt(
                    if (it.sex != "0") 1 else 0
                )
            )
        }
        // Seeds the LiveData with the cached value so the screen fills before getUserInfo answers.
        // postValue delivers it on the main thread later, not at once.
        GlobalValue.userInfo?.let { userModel.userInfo.postValue(it) }
        userModel.getUserInfo(this@UserInfoActivity)
    }

    /**
     * Exactly one of tvFtp and ftpNotice is visible. toInt drops the fraction, so 250.7 shows as
     * "250W".
     */
    fun refreshFtp(userInfo: UserInfo) {
        mBinding.tvFtp.visible(userInfo.settingFtp != null)
        mBinding.ftpNotice.visible(userInfo.settingFtp == null)
        mBinding.tvFtp.text = userInfo.settingFtp?.let {
            "${it.toInt()}W"
        }
    }

    /**
     * convertedHeight is nullable (the height row checks it), so this call relies on
     * getFormatHeightWithUnit accepting null. Unlike the other rows, no notice view is toggled.
     */
    fun refreshHeight(userInfo: UserInfo) {
        mBinding.tvHeight.text = userInfo.convertedHeight.getFormatHeightWithUnit()
    }

    /**
     * Same pattern as refreshFtp: a value of 182.9 shows as "182bpm", and null shows mhrNotice
     * instead.
     */
    fun refreshMhr(userInfo: UserInfo) {
        mBinding.tvMyHeartRate.visible(userInfo.settingMhr != null)
        mBinding.mhrNotice.visible(userInfo.settingMhr == null)
        mBinding.tvMyHeartRate.text = userInfo.settingMhr?.let {
            "${it.toInt()}bpm"
        }
    }

    /**
     * The stored weight is wrapped in a WeightValue and converted to the unit system from
     * GlobalValue before formatting. It is hidden behind weightNotice when null.
     */
    fun refreshWeight(userInfo: UserInfo) {
        mBinding.tvWeight.visible(userInfo.settingWeight != null)
        mBinding.weightNotice.visible(userInfo.settingWeight == null)
        mBinding.tvWeight.text = userInfo.settingWeight?.let {
            WeightValue(it.toFloat()).transform(GlobalValue.getUnitSystem())
                .getFormatWeightWithUnit()
        }
    }

    /**
     * runCatching turns an error reported by the view model into a failed Result instead of a
     * thrown exception. It also catches cancellation. The callers shown here ignore the returned
     * Result.
     */
    private suspend fun updateUserInfo(block: (UserInfo) -> Unit): Result<Unit> = runCatching {
        updateUserInfoInternal(block)
    }

    // Suspends until the view model reports success or failure of the update.
    private suspend fun updateUserInfoInternal(block: (UserInfo) -> Unit) =
        suspendCancellableCoroutine<Unit> { continuation ->
            userModel.updateUserInfo(this, {
                // A continuation may be resumed only once, so the view model must call exactly one
                // of these two callbacks, exactly once.
                continuation.resume(Unit)
            }, {
                // The reported error becomes the exception that runCatching in updateUserInfo
                // captures.
                continuation.resumeWithException(it)
            }, block)
        }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View, bundle: Bundle?) {
        val tab1 = TextView(this).apply {
            textSize = 16f
            text = getString(R.string.user_info_male)
            // TabLayout selects the first tab added without calling listeners added later. Male
            // therefore starts in the darker selected colour and female in the faded unselected
            // colour set by onTabUnselected.
            setTextColor(Color.parseColor("#cc1d2529"))
        }
        val maleTab = mBinding.tabLayout.newTab().apply {
            setCustomView(tab1)
        }
        val tab2 = TextView(this).apply {
            textSize = 16f
            text = getString(R.string.user_info_female)
            setTextColor(Color.parseColor("#4d1d2529"))
        }
        val femaleTab = mBinding.tabLayout.newTab().apply {
            setCustomView(tab2)
        }
        mBinding.tabLayout.addTab(maleTab)
        mBinding.tabLayout.addTab(femaleTab)
        mBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val selectedTextView = tab.customView as TextView
                selectedTextView.getPaint().setFakeBoldText(true);
                selectedTextView.setTextColor(Color.parseColor("#1d2529"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tV = tab.customView as TextView
                tV.getPaint().setFakeBoldText(false);
                tV.setTextColor(Color.parseColor("#4d1d2529"))
            }

            // Reselecting reapplies the selected style. A null tab is ignored.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabSelected(tab ?: return)
            }
        })
        // Clicking the tab that is already selected does nothing. Otherwise the sex is changed on
        // the current UserInfo object before the request, and the previous value is kept for
        // rollback.
        maleTab.view.setOnClickListener(debounce(500) {
            if (mBinding.tabLayout.selectedTabPosition == 0) {
                return@debounce
            }
            userModel.userInfo.value?.let { user ->
                val oldSex = user.sex
                user.sex = "0"
                val dialog = LoadingDialog.show(this)
                userModel.updateUserInfo(this, {
                    // The 800 ms delay keeps the loading dialog visible briefly, even when the
                    // request returns at once.
                    mBinding.root.postDelayed({ dialog.dismiss() }, 800)
                }, {
                    user.sex = oldSex
                    // On failure the old sex is restored and the opposite tab is reselected, so
                    // the tabs match the stored value again.
                    femaleTab.select()
                    mBinding.root.postDelayed({ dialog.dismiss() }, 800)
                })
            }
        })
        // Mirror of the male handler, with "1" as the new value and a fallback to maleTab on
        // failure.
        femaleTab.view.setOnClickListener(debounce(500) {
            if (mBinding.tabLayout.selectedTabPosition == 1) {
                return@debounce
            }
            userModel.userInfo.value?.let { user ->
                val oldSex = user.sex
                user.sex = "1"
                val dialog = LoadingDialog.show(this)
                userModel.updateUserInfo(this, {
                    mBinding.root.postDelayed({ dialog.dismiss() }, 800)
                }, {
                    user.sex = oldSex
                    maleTab.select()
                    mBinding.root.postDelayed({ dialog.dismiss() }, 800)
                })
            }
        })
        mBinding.toolbar.setOnBackIconClickListener {
            finish()
        }
        // inputDialog is lateinit because the listener closure refers to it before show returns.
        // The listener only runs after the dialog is shown. confirmDismiss = false keeps the input
        // open, so only a successful update closes it and a failure leaves it open for another
        // try.
        mBinding.llName.setOnSingleClickListener(onClick = debounce(500) {
            lateinit var inputDialog: InputSingleValueDialog
            val nameTitle = getString(R.string.user_info_nick_name)
            inputDialog = InputSingleValueDialog.show(
                this@UserInfoActivity,
                nameTitle,
                InputParam(
                    mBinding.tvName.text.toString(),
                    "",
                    "",
                    0.0,
                    0.0,
                    false,
                    getString(R.string.common_input_2_20)
                ),
                false,
                minLength = 2,
                confirmDismiss = false,
                listener = { name ->
                    userModel.userInfo.value?.let { origin ->
                        val dialog = LoadingDialog.show(this)
                        userModel.updateUserInfo(
                            this@UserInfoActivity,
                            {
                                inputDialog.dismiss()
                                // Sets the new name on the current object before handing it to
                                // post, alongside the block at the end of the call.
                                post(origin.apply {
                                    this.nickName = name
                                })
                                mBinding.root.postDelayed({ dialog.dismiss() }, 800)
                            }, {
                                mBinding.root.postDelayed({ dialog.dismiss() }, 800)
                            }
                        ) {
                            // Applies the name to the UserInfo that the view model passes to the
                            // update.
                            it.nickName = name
                        }
                    }
                }
            )

        })
        mBinding.llAvatar.setOnClickListener(debounce(200) {
            // The picked bitmap is shown right away, before the upload finishes. The update only
            // runs if user info is loaded.
            PicturePickDialog.show(this@UserInfoActivity, resultListener = { bitMap ->
                mBinding.imgAvatar.setImageBitmap(bitMap)
                userModel.userInfo.value?.let { info ->
                    val dialog = LoadingDialog.show(this@UserInfoActivity, false, null)
                    userModel.updateAvatar(
                        this@UserInfoActivity,
                        bitMap,
                        {
                            // The value passed on success becomes the avatar and is handed to
                            // post.
                            info.avatar = it
                            post(info)
                            dialog.dismiss()
                        },
                        {
                            dialog.dismiss()
                            // The value passed on failure is shown as a short toast.
                            ToastUtil.showShort(it)
                        }
                    )
                }
            })
        })
        // The picker opens only when user info exists and its converted height is non-null. It
        // starts from that value in its current unit. updateUserInfo is a suspend function, so the
        // confirm callback runs as a suspend lambda, using the lifecycleScope passed in.
        mBinding.llHeight.setOnClickListener(debounce(200) {
            userModel.userInfo.value?.let { userInfo ->
                userInfo.convertedHeight?.let { heightValue ->
                    PickerValueSettingDialog.pickHeight(
                        this@UserInfoActivity,
                        lifecycleScope,
                        heightValue.value,
                        heightValue.unit
                    ) { height ->
                        updateUserInfo { info ->
                            info.apply {
                                // The picked value is already in centimetres.
                                this.height = height
                            }
                        }
                    }
                }
            }
        })
        // Same flow as height, but the picked value is assigned to weight.
        mBinding.llWeight.setOnClickListener(debounce(200) {
            userModel.userInfo.value?.let { userInfo ->
                userInfo.convertedWeight?.let { weight ->
                    PickerValueSettingDialog.pickWeight(
                        this@UserInfoActivity,
                        lifecycleScope,
                        weight.value,
                        weight.unit
                    ) { newWeight ->
                        updateUserInfo { info ->
                            info.weight = newWeight
                        }
                    }
                }
            }
        })
        // The shown birthday text is split on "-". Exactly three parts are read as year, month and
        // day; any other count starts the picker at today. A non-numeric part makes toInt throw.
        // The result is saved as year-month-day, with month and day padded to two digits, so month
        // 3 becomes "03".
        mBinding.llBirthday.setOnClickListener(debounce(200) {
            val parts = mBinding.tvBirthday.text.toString().split("-")
            DatePickSettingDialog(
                this@UserInfoActivity,
                lifecycleScope,
                getString(R.string.user_info_birth),
                if (parts.size == 3) {
                    YearMonthDay(
                        parts[0].toInt(),
                        parts[1].toInt(),
                        parts[2].toInt()
                    )
                } else {
                    YearMonthDay.today()
                }
            ) { date ->
                updateUserInfo { info ->
                    info.birthday = "%d-%02d-%02d".format(date.year, date.month, date.day)
                }
            }.show()
        })
        // userInfo.value.let (not ?.let) means the ruler still opens when no user is loaded,
        // starting from a null value.
        mBinding.llFtp.setOnClickListener(debounce(200) {
            userModel.userInfo.value.let {
                RulerSettingDialog.pickFtp(
                    this,
                    lifecycleScope,
                    it?.settingFtp
                ) {
                    // This updateUserInfo overload takes a transform returning a new copy with ftp
                    // set and isFtp true, and its result's settingFtp is written straight to
                    // tvFtp. Only the text changes here; notice visibility is handled by
                    // refreshFtp.
                    userModel.updateUserInfo { u -> u.copy(ftp = it, isFtp = true) }.settingFtp.let {
                        it?.let {
                            mBinding.tvFtp.text = "${it.toInt()}W"
                        }
                    }
                }
            }
        })
        // Same pattern as FTP, setting mhr and isMhr and writing the result's settingMhr as bpm.
        mBinding.llMaxHeartRate.setOnClickListener(debounce(200) {
            userModel.userInfo.value.let {
                RulerSettingDialog.pickMhr(
                    this,
                    lifecycleScope,
                    it?.settingMhr,
                    onConfirm = {
                        userModel.updateUserInfo { u -> u.copy(mhr = it, isMhr = true) }.settingMhr.let {
                            it?.let {
                                mBinding.tvMyHeartRate.text = "${it.toInt()}bpm"
                            }
                        }
                    }
                )
            }
        })
        // initData runs after the tab listener is registered, so the observer's first selectTab
        // already gets the bold and colour styling.
        initData()
    }
}
