/*
 * Shows the watch's courses as one tab per CourseType, each tab a DeviceCoursesFragment, all
 * sharing one DeviceCoursesViewModel. Once an idle, supported device is obtained, the activity
 * registers for the watch's notifications on the first run, then loads the course data and ends
 * the loading and refresh indicators whatever the outcome. On destroy, notifications are
 * unregistered for the device last obtained.
 */
package com.oblebex.rider.ui.device.course

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.ListFragment
import com.oblebex.rider.ui.device.base.PagerActivity
import com.oblebex.rider.utils.ToastUtil
import kotlinx.coroutines.launch

/**
 * Courses stored on the watch, one tab per CourseType. Opened from DeviceDetailFragment.
 */
class DeviceCoursesActivity : PagerActivity<CourseType>() {

    private lateinit var viewModel: DeviceCoursesViewModel
    /**
     * Null until the first device is obtained; once it is set, notifications have been registered.
     */
    private var device: BleDevice? = null

    /**
     * The fragment reads its CourseType back from this serializable argument.
     */
    override fun createFragment(item: CourseType): ListFragment {
        return DeviceCoursesFragment().apply {
            arguments = Bundle().apply { putSerializable(DeviceCoursesFragment.KEY_COURSE_TYPE, item) }
        }
    }

    override fun getTabText(item: CourseType): String = when (item) {
        CourseType.CUSTOM -> getString(R.string.course_type_free)
        CourseType.RECOMMEND -> getString(R.string.recommend)
        // The FTP tab uses a fixed label rather than a string resource.
        CourseType.FTP_TEST -> "FTP"
    }

    override fun initViewModel() {
        super.initViewModel()
        // Same store and factory as DeviceCoursesFragment, so both hold one instance.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(DeviceCoursesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.toolbar.setTitle(getString(R.string.menu_train_course))
        // One page per CourseType, in declaration order.
        val adapter = PagerAdapter(this, CourseType.entries.map { it to 0 })
        pagerAdapter = adapter
        mBinding.viewPager.adapter = adapter
        mBinding.tabLayout.bindViewPager(mBinding.viewPager, adapter)
    }

    override fun initData() {
        requireIdleDevice.invoke(globalViewModel, object : RequireIdleDeviceForDevicesCourseCallback(this) {
            override fun onRequired(device: BleDevice) {
                // Delete waits for the watch's answer on the notify channel, so it is registered
                // before the first read.
                if (this@DeviceCoursesActivity.device == null) viewModel.registerNotify(device)
                // Setting the field here makes any later run of onRequired skip registration.
                this@DeviceCoursesActivity.device = device
                lifecycleScope.launch {
                    viewModel.initData(device).onFailure {
                        ToastUtil.showShortFail(getString(R.string.fetch_device_file_failed))
                    }
                    // Runs after initData returns, whether it succeeded or failed, so the spinner
                    // and pull-to-refresh stop either way.
                    hideCyclingLoadingDialog()
                    mBinding.smartRefreshLayout.finishRefresh()
                }
            }

            override fun onDeviceNotSupportConfirm() {
                // Confirming the unsupported-device dialog leaves the screen.
                finish()
            }
        })
    }

    override fun onDestroy() {
        // Only the device kept from onRequired is unregistered, and only if one was kept.
        device?.let { viewModel.unregisterNotify(it) }
        super.onDestroy()
    }
}
