/*
 * Shows the rider's profile screen: name, height, weight, FTP, maximum heart rate, age and avatar,
 * plus a metric/imperial tab pair and rows that open other screens. A forever-registered observer
 * on the application-scoped UserViewModel's userInfo fills the views and keeps
 * GlobalValue.unitType and the stored unit preference in step with each received UserInfo.
 * onResume requests the user info again, and UserInfo events are posted into the same LiveData.
 * The two tabs send a unit change to the server at once, restoring the previous global and user
 * values on failure. onDestroyView unregisters the event and removes the observer.
 */
package com.oblebex.rider.ui.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.data.model.getFormatHeightWithUnit
import com.oblebex.rider.data.model.getFormatWeightWithUnit
import com.oblebex.rider.data.model.getUnitSystem
import com.oblebex.rider.databinding.FragmentMyProfileBinding
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.entity.event.UpdateUnitEvent
import com.oblebex.rider.ext.convertedHeight
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.setThrottleClickListener
import com.oblebex.rider.lib_sdk_base.R.color
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.ui.activity.AboutAppActivity
import com.oblebex.rider.ui.activity.CourseActivity
import com.oblebex.rider.ui.activity.FeedbackActivity
import com.oblebex.rider.ui.activity.PrivacyPolicyActivity
import com.oblebex.rider.ui.activity.ThirdAppActivity
import com.oblebex.rider.ui.activity.UserInfoActivity
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.UserInfoHelper
import com.google.android.material.tabs.TabLayout
import com.alderia.andbase.onEvent
import com.alderia.andbase.post
import com.alderia.andbase.unregister
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.util.Calendar

class MyProfileFragment : BaseBindingFragment<FragmentMyProfileBinding>() {

    /**
     * Application-scoped, so the same userInfo LiveData is shared beyond this fragment; the !!
     * throws if the lookup returns null.
     */
    private val userModel: UserViewModel by lazy { obtainApplicationScopeViewModel(UserViewModel::class.java)!! }

    /**
     * Kept in a field because observeForever is not tied to a lifecycle, so onDestroyView must
     * remove exactly this instance.
     */
    private var userInfoObserver: Observer<UserInfo>? = null

    /**
     * 检查用户设置信息
     */
    private fun checkUserInfoData(value: UserInfo) {
        // Skipped while the fragment has no activity.
        activity?.let { UserInfoHelper.checkNeedImprove(it, value) }
    }

    override fun initData() {
        // Runs for each UserInfo set or posted on userModel.userInfo, including values posted from
        // the UserInfo event in initView.
        userInfoObserver = Observer {
            // UpdateUnitEvent is posted only when the unit actually changed, e.g. unitType 0
            // followed by a UserInfo with isMetric 1.
            val oldUnit = GlobalValue.unitType
            GlobalValue.unitType = it.isMetric
            if (it.isMetric != oldUnit) {
                post(UpdateUnitEvent())
            }
            // The unit is stored on every update, changed or not.
            SharedPrefUtils.putSharedData(
                requireContext(),
                Constant.UNIT_TYPE,
                GlobalValue.unitType
            )
            mBinding.tvName.text = it.nickName
            mBinding.tvHeight.text = it.convertedHeight.getFormatHeightWithUnit()
            // Uses the unit system read from GlobalValue, which was updated from this same
            // UserInfo a few lines above.
            mBinding.tvWeight.text = WeightValue(it.settingWeight).transform(GlobalValue.getUnitSystem()).getFormatWeightWithUnit()
            // Null FTP or maximum heart rate is shown as "--".
            mBinding.tvMyFtp.text = if (it.settingFtp != null) it.settingFtp.toString() else "--"
            mBinding.tvMyHeartRate.text = if (it.settingMhr != null) it.settingMhr.toString() else "--"

            if (it.birthday.isNullOrEmpty()) {
                mBinding.tvAge.text = "--"
            } else {
                val now = Calendar.getInstance()
                val year = now.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, so 1 is added to compare with the 1-based month in
                // the birthday string.
                val month = now.get(Calendar.MONTH) + 1
                // The birthday is split as year-month-day; any other number of parts shows "--",
                // and a non-numeric part makes toInt throw.
                val birthdayList = it.birthday!!.split("-")
                if (birthdayList.size != 3) {
                    mBinding.tvAge.text = "--"
                } else {
                    val age: Int
                    // The month is compared, then the day within the birth month. With the current
                    // month 5 and a birth month of 7, the age is the year difference minus 1. Within
                    // the birth month, the full year difference counts from the birth day on.
                    if (month < birthdayList[1].toInt() ||
                        (month == birthdayList[1].toInt() && now.get(Calendar.DAY_OF_MONTH) < birthdayList[2].toInt())) {
                        // Born 1990-05-20 and today is May 10, 2024: the day is not reached yet,
                        // so the age is 2024 - 1990 - 1 = 33; from May 20 it becomes 34.
                        age = year - birthdayList[0].toInt() - 1
                    } else {
                        age = year - birthdayList[0].toInt()
                    }
                    mBinding.tvAge.text = getString(R.string.my_profile_unit_age, age)
                }
            }

            // The default avatar resource is shown while loading and if the load fails.
            Glide.with(this).load(it.avatar).placeholder(it.defaultAvatarRes).error(it.defaultAvatarRes).into(mBinding.imgAvatar)

            // isMetric 0 selects tab 0 (metric), and any other value selects tab 1 (imperial); the
            // tab listener then updates the text colors.
            mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(if (it.isMetric != 0) 1 else 0))

            checkUserInfoData(it)
        }
        // Registered with observeForever, so it keeps receiving values while the view is gone
        // until onDestroyView removes it.
        userModel.userInfo.observeForever(userInfoObserver!!)
    }

    override fun initEvent() {
        // Each row uses a 200 ms debounce.
        mBinding.personInfo.setOnClickListener(debounce(200L) {
            // The current user info is placed in GlobalValue before UserInfoActivity starts.
            GlobalValue.userInfo = userModel.userInfo.value
            startActivity(
                Intent(
                    requireActivity(),
                    UserInfoActivity::class.java
                )
            )
        })
        mBinding.rlCourse.setOnClickListener(debounce(200L) {
            CourseActivity.startActivity(requireActivity(), 1)
        })
        mBinding.rlStrava.setOnClickListener(debounce(200L) {
            startActivity(Intent(requireActivity(), ThirdAppActivity::class.java))
        })
        mBinding.rlPrivacyPolicy.setOnClickListener(debounce(200L) {
            startActivity(
                Intent(
                    requireActivity(),
                    PrivacyPolicyActivity::class.java
                )
            )
        })
        mBinding.rlFeedback.setOnClickListener(debounce(200L) {
            EventReportHelper.onEvent("我的_体验反馈")
            startActivity(
                Intent(
                    requireActivity(),
                    FeedbackActivity::class.java
                )
            )
        })
        mBinding.rlApp.setOnClickListener(debounce(200L) {
            startActivity(
                Intent(
                    requireActivity(),
                    AboutAppActivity::class.java
                )
            )
        })
        // The unit row only swallows clicks; switching is done through the tabs
        mBinding.rlUnit.setThrottleClickListener {
        }
    }

    /**
     * Builds two custom TextView tabs; tab position 0 is metric and 1 is imperial, matching the
     * unitType values 0 and 1 used below.
     */
    override fun initView(rootView: View) {
        val tabMetric = TextView(requireContext())
        tabMetric.textSize = 14F
        tabMetric.text = getString(R.string.metric)
        tabMetric.gravity = Gravity.CENTER
        // Metric starts with the selected color and imperial with the unselected one.
        tabMetric.setTextColor(ResUtil.getColor(color.text_h1))
        val tabAt0 = mBinding.tabLayout.newTab()
        tabAt0.customView = tabMetric

        val tabImperial = TextView(requireContext())
        tabImperial.textSize = 14F
        tabImperial.text = getString(R.string.imperial)
        tabImperial.gravity = Gravity.CENTER
        tabImperial.setTextColor(ResUtil.getColor(color.text_h3))
        val tabAt1 = mBinding.tabLayout.newTab()
        tabAt1.customView = tabImperial

        mBinding.tabLayout.addTab(tabAt0)
        mBinding.tabLayout.addTab(tabAt1)
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Both custom views are TextViews set above, so the cast holds for these two tabs.
                val view = tab?.customView as TextView
                view.setTextColor(ResUtil.getColor(color.text_h1))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView as TextView
                view.setTextColor(ResUtil.getColor(color.text_h3))
            }
        })

        tabAt0.view.setOnClickListener(debounce(200L) {
            // Tapping the tab that is already selected sends nothing.
            if (mBinding.tabLayout.selectedTabPosition == 0) return@debounce
            EventReportHelper.onEvent("我的_公制单位_计数")
            // The global unit and the isMetric field of the current UserInfo are changed before
            // the server replies. A failure restores both and closes the dialog.
            val oldUnit = GlobalValue.unitType
            // The global unit is set before the server answers.
            GlobalValue.unitType = 0

            // With no current user info, only the global unit is changed and no request is sent.
            userModel.userInfo.value?.let { user ->
                val oldMetric = user.isMetric
                user.isMetric = 0
                // The dialog stays open until one of the two callbacks closes it.
                val loadingDialog = LoadingDialog.show(requireContext())
                userModel.updateUserInfo(
                    requireActivity() as RxAppCompatActivity,
                    Consumer {
                        // On success, listeners are notified, the metric unit (0) is stored, and
                        // the dialog closes 800 ms later.
                        post(UpdateUnitEvent())
                        SharedPrefUtils.putSharedData(
                            requireContext(),
                            Constant.UNIT_TYPE,
                            0
                        )

                        mBinding.root.postDelayed(
                            {
                                loadingDialog.dismiss()
                            }, 800L
                        )

                    },
                    Consumer {
                        // On failure, the old values are restored and the tab matching oldUnit is
                        // selected again, e.g. oldUnit 1 selects the imperial tab.
                        GlobalValue.unitType = oldUnit
                        user.isMetric = oldMetric
                        mBinding.tabLayout.getTabAt(oldUnit)?.select()
                        mBinding.root.postDelayed(
                            {
                                loadingDialog.dismiss()
                            }, 800L
                        )
                    }
                )
            }
        })
        // Same flow as the metric tab, with the unit value 1.
        tabAt1.view.setOnClickListener(debounce(200L) {
            if (mBinding.tabLayout.selectedTabPosition == 1) return@debounce
            EventReportHelper.onEvent("我的_英制单位_计数")
            val oldUnit = GlobalValue.unitType
            // Set before the server answers; restored in the failure callback.
            GlobalValue.unitType = 1

            userModel.userInfo.value?.let { user ->
                val oldMetric = user.isMetric
                // The failure callback puts oldMetric back on this same object.
                user.isMetric = 1
                val loadingDialog = LoadingDialog.show(requireContext())
                userModel.updateUserInfo(
                    requireActivity() as RxAppCompatActivity,
                    Consumer {
                        // On success, listeners are notified, the imperial unit (1) is stored, and
                        // the dialog closes 800 ms later.
                        post(UpdateUnitEvent())
                        SharedPrefUtils.putSharedData(
                            requireContext(),
                            Constant.UNIT_TYPE,
                            1
                        )

                        mBinding.root.postDelayed(
                            {
                                loadingDialog.dismiss()
                            }, 800L
                        )
                    },
                    Consumer {
                        // The tab at position oldUnit is selected again.
                        GlobalValue.unitType = oldUnit
                        user.isMetric = oldMetric
                        mBinding.tabLayout.getTabAt(oldUnit)?.select()
                        mBinding.root.postDelayed(
                            {
                                loadingDialog.dismiss()
                            }, 800L
                        )
                    }
                )
            }
        })

        // UserInfo events are passed into the shared LiveData through postValue, so the observer
        // receives them on the main thread.
        onEvent<UserInfo>(UserInfo::class) {
            userModel.userInfo.postValue(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests the user info again on every resume.
        userModel.getUserInfo(requireActivity() as RxAppCompatActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the onEvent registration in initView.
        unregister(UserInfo::class)
        if (userInfoObserver != null) {
            // Required because of the observeForever registration in initData.
            userModel.userInfo.removeObserver(userInfoObserver!!)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyProfileFragment {
            return MyProfileFragment()
        }
    }


}
