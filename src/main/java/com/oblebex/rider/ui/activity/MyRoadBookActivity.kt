/*
 * Shows the user's road books in two tabs, all and collected. The user switches tabs by swiping
 * the ViewPager2 or through a RadioGroup that stays in step with it. The caller's longitude and
 * latitude travel as intent extras into both RoadBookListFragment instances.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityMyRoadBookBinding
import com.oblebex.rider.entity.RoadBookType
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.ui.fragment.RoadBookListFragment

class MyRoadBookActivity : BaseBindingActivity<ActivityMyRoadBookBinding>() {

    companion object {

        private const val TAG = "MyRoadBookActivity"

        /**
         * Stores the extras under the keys "longitude" and "latitude", which initData reads back.
         */
        fun startActivity(
            activity: FragmentActivity,
            longitude: Double,
            latitude: Double
        ) {
            val intent = Intent(activity, MyRoadBookActivity::class.java)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            activity.startActivity(intent)
        }
    }

    private var mUserLongitude = 0.0
    private var mUserLatitude = 0.0

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initEvent()
        initData()
    }


    private fun initEvent() {
        mBinding.imgBack.setOnClickListener(debounce(500L) {
            finish()
        })
    }

    private fun initData() {
        // A missing extra yields 0.0.
        mUserLongitude = intent.getDoubleExtra("longitude", 0.0)
        mUserLatitude = intent.getDoubleExtra("latitude", 0.0)

        mBinding.viewPager.adapter = MyRoadBookViewPagerAdapter(this, mUserLongitude, mUserLatitude)
        // A swipe checks the matching radio button. RadioGroup.check on a button that is already
        // checked fires no change, so this callback and the listener below do not bounce back and
        // forth.
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> mBinding.radioGroup.check(R.id.radioButton1)
                    1 -> mBinding.radioGroup.check(R.id.radioButton2)
                }
            }
        })

        // Checking a button moves the pager: radioButton1 goes to page 0 (all) and radioButton2 to
        // page 1 (collected).
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButton1 -> mBinding.viewPager.setCurrentItem(0)
                R.id.radioButton2 -> mBinding.viewPager.setCurrentItem(1)
            }
        }
    }


    /**
     * Builds both fragments once, at construction, so each page keeps the coordinates passed in.
     * Index order must match the radio mapping above.
     */
    inner class MyRoadBookViewPagerAdapter(
        activity: FragmentActivity,
        longitude: Double,
        latitude: Double
    ) :
        FragmentStateAdapter(activity) {

        private val fragments: List<RoadBookListFragment> =
            listOf(
                RoadBookListFragment.newInstance(
                    RoadBookType.ROADBOOK_MY_ALL,
                    longitude,
                    latitude
                ),
                RoadBookListFragment.newInstance(
                    RoadBookType.ROADBOOK_MY_COLLECT,
                    longitude,
                    latitude
                )
            )

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
}
