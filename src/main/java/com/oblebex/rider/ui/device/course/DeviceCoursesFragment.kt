/*
 * Lists the courses stored on a connected device for one CourseType, and lets the user preview
 * them or, for custom courses, delete them. onViewCreated gets both view models, reads courseType
 * from the arguments, registers the row binder and then collects the shared dataFlow, filtered to
 * that type. Preview and delete both go through requireIdleDevice. It runs a suspend action once
 * RequireIdleDeviceUseCase hands over a device, and the parent activity's loading dialog is shown
 * around each Result-returning view model call. courseType must be assigned before
 * registerItemBinding or the filter reads it.
 */
package com.oblebex.rider.ui.device.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.ListFragment
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.base.list.SpaceItemDecoration
import com.oblebex.rider.databinding.ItemDeviceCourseBinding
import com.oblebex.rider.databinding.ItemDeviceCourseEditableBinding
import com.oblebex.rider.extensions.getDp
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.setThrottleClickListener
import com.oblebex.rider.extensions.submitList
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.CourseTimeListFragment
import com.oblebex.rider.usecase.RequireIdleDeviceUseCase
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class DeviceCoursesFragment : ListFragment() {

    /**
     * The instance is scoped to the host activity through requireActivity, so every fragment in
     * that activity that requests it shares one instance and one dataFlow.
     */
    private lateinit var viewModel: DeviceCoursesViewModel
    private lateinit var globalViewModel: GlobalViewModel

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var courseType: CourseType

    /**
     * Null when the host is not a DeviceCoursesActivity, in which case the loading-dialog calls
     * are skipped.
     */
    private fun getParentActivity() = activity as? DeviceCoursesActivity

    private fun refreshList(list: List<DeviceCoursesViewModel.DeviceCourseModel>) {
        // An empty list only shows the empty view; the adapter is not given the list in that case.
        if (list.isEmpty()) {
            showEmptyView()
        } else {
            adapter.submitList(list)
        }
    }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(SpaceItemDecoration(8.getDp()))
        ((recyclerView.layoutParams as? ViewGroup.MarginLayoutParams) ?: ViewGroup.MarginLayoutParams(-1, -1)).apply {
            setMargins(16.getDp(), 12.getDp(), 16.getDp(), 0)
        }.also { recyclerView.layoutParams = it }
    }

    private fun registerItemBinding() {
        // Only CUSTOM rows use the editable layout, which has a delete button; every other type
        // gets the read-only layout. Tapping the action icon previews the course in both layouts.
        when (courseType) {
            CourseType.CUSTOM -> {
                adapter.register(ItemBindingBinder({ layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean ->
                    inflateBinding(layoutInflater, ItemDeviceCourseEditableBinding::class.java, viewGroup, b)
                },
                    { binding: ItemDeviceCourseEditableBinding, item: DeviceCoursesViewModel.DeviceCourseModel ->
                        with(binding) {
                            with(this.itemContainer) {
                                tvTitle.text = item.name
                                tvTime.text = DateUtil.formatSecToHHMMSS(item.time.toLong())
                                ivAction.setThrottleClickListener {
                                    onItemClicked(item)
                                }
                            }
                            // Deletion needs confirmation: only the positive button calls
                            // deleteCourse, and cancel does nothing.
                            deleteBtn.setThrottleClickListener {
                                BaseCommonDialog
                                    .create(requireContext())
                                    .title(getString(R.string.delete_device_course_confirm))
                                    .negativeBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)
                                    .positiveBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm) { _, _ ->
                                        deleteCourse(item)
                                    }.show()
                            }
                        }
                    }, null)
                )
            }

            else -> {
                adapter.register(ItemBindingBinder({ layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean ->
                    inflateBinding(layoutInflater, ItemDeviceCourseBinding::class.java, viewGroup, b)
                },
                    { binding: ItemDeviceCourseBinding, item: DeviceCoursesViewModel.DeviceCourseModel ->
                        with(binding) {
                            tvTitle.text = item.name
                            tvTime.text = DateUtil.formatSecToHHMMSS(item.time.toLong())
                            ivAction.setThrottleClickListener {
                                onItemClicked(item)
                            }
                        }
                    }, null)
                )
            }
        }
    }

    /**
     * If the host is not an RxAppCompatActivity, a failure toast is shown and the action never
     * runs.
     */
    private fun requireIdleDevice(action: suspend (BleDevice) -> Unit) {
        val activity = activity as? RxAppCompatActivity
            ?: return ToastUtil.showShortFail(getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown))
        RequireIdleDeviceUseCase().invoke(globalViewModel, object : RequireIdleDeviceForDevicesCourseCallback(activity) {
            override fun onRequired(device: BleDevice) {
                // onRequired is not suspend, so the action is launched in the view lifecycle
                // scope. It is cancelled if the view is destroyed before it finishes.
                viewLifecycleOwner.lifecycleScope.launch {
                    action.invoke(device)
                }
            }
        })
    }

    internal fun onItemClicked(item: DeviceCoursesViewModel.DeviceCourseModel) {
        requireIdleDevice { device ->
            getParentActivity()?.showLoadingDialog()
            // The Result is handled in both branches. The loading dialog is hidden afterwards
            // whether the read succeeded or failed.
            viewModel.readCourseDetail(device, item)
                .onSuccess {
                    // The preview uses GlobalValue.FTP, with tabs hidden and sorting disabled.
                    CourseTimeListFragment(requireContext(), it, GlobalValue.FTP)
                        .courseName(item.name).tabVisible(false).sortable(false).show()
                }.onFailure {
                    ToastUtil.showShortFail(getString(R.string.preview_device_course_failed))
                }
            getParentActivity()?.hideLoadingDialog()
        }
    }

    internal fun deleteCourse(item: DeviceCoursesViewModel.DeviceCourseModel) {
        requireIdleDevice { device ->
            getParentActivity()?.showLoadingDialog()
            // Only a toast reports the outcome; this method does not touch the list itself.
            viewModel.deleteCourse(device, item)
                .onSuccess {
                    ToastUtil.showShortSucceed(getString(R.string.common_delete_succeed))
                }.onFailure {
                    ToastUtil.showShortFail(getString(R.string.common_delete_fail))
                }
            getParentActivity()?.hideLoadingDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalViewModel = obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(DeviceCoursesViewModel::class.java)
        // Throws IllegalArgumentException with this message if the argument is missing or is not a
        // CourseType.
        courseType = requireNotNull(arguments?.getSerializable(KEY_COURSE_TYPE) as? CourseType) {
            "init failed:courseType not find"
        }

        registerItemBinding()

        viewModel.dataFlow
            .mapNotNull { sourceList ->
                sourceList?.filter {
                    it.type == courseType
                }
            }
            .distinctUntilChanged()
            .collectOnLifecycle {
                refreshList(it)
            }
    }

    companion object {
        /**
         * Callers must put a Serializable CourseType under this key in the fragment arguments.
         */
        const val KEY_COURSE_TYPE = "key_course_type"

        private const val TAG = "DeviceCoursesFragment"
    }
}
