/*
 * Shows a bottom-anchored dialog for the device that is currently connected in one category, and
 * lets the user disconnect it. The companion show removes any fragment under the
 * DeviceConnectDialog tag, then adds this dialog under that same tag. The fragment lifecycle
 * drives the rest: onCreate sets the style, onCreateView inflates the binding, and onStart sizes
 * the window. onViewCreated then calls initView, which reshapes the search layout into a connected
 * state, lists the current device from GlobalViewModel and wires the close and disconnect buttons.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.util.Consumer
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.adapter.DeviceItemViewBinder
import com.oblebex.rider.databinding.DialogDeviceBindBinding
import com.oblebex.rider.entity.Device
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.R as AppR
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.utils.ScreenUtil
import com.drakeet.multitype.MultiTypeAdapter
import kotlin.math.roundToInt

/**
 * deviceCategory picks the GlobalViewModel device this dialog shows and acts on: 2 means
 * mHeartRateDevice and 1 means mRideStationDevice.
 */
class DeviceDisconnectDialog(
    private var context: Context,
    private val deviceCategory: Int,
    private var listener: Consumer<Device>,
) :
    DialogFragment() {

    private lateinit var mBinding: DialogDeviceBindBinding
    /**
     * The view model is resolved on first use, which happens in initView; the !! throws if the
     * lookup returns null.
     */
    private val mGlobalViewModel by lazy {
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

    companion object {
        fun show(
            activity: FragmentActivity,
            deviceCategory: Int,
            consumer: Consumer<String>? = null,
            listener: Consumer<Device>
        ): DeviceDisconnectDialog {
            // Both this dialog and the connect dialog use the DeviceConnectDialog.className() tag,
            // so showing this one removes an open connect dialog under that tag first.
            activity.supportFragmentManager.findFragmentByTag(DeviceConnectDialog.className())
                ?.also {
                    activity.supportFragmentManager.beginTransaction().apply {
                        remove(it)
                        commit()
                    }
                }
            return DeviceDisconnectDialog(activity, deviceCategory, listener).also { fragment ->
                fragment.show(
                    activity.supportFragmentManager,
                    DeviceConnectDialog.className()
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the dialog is not cancelable, back presses and outside touches do not close it;
        // only imgClose or btnBottom dismiss it.
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen)
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window animation is set while the view is being created, before the dialog is shown.
        dialog?.window?.setWindowAnimations(android.R.style.Animation_InputMethod)
        mBinding = DialogDeviceBindBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // These attributes override the setLayout size just above. Width becomes the full screen
        // width and height becomes 70% of screen height, rounded; for example, a 2000 px screen
        // gives 1400. The window sits at the bottom with a 0.6 dim behind it.
        dialog?.window?.attributes?.let { area ->
            area.dimAmount = 0.6f
            area.gravity = Gravity.BOTTOM
            area.width = ScreenUtil.getScreenWidth(requireContext())
            area.height = (ScreenUtil.getScreenHeight(requireContext()) * 0.7).roundToInt()
            dialog?.window?.attributes = area
        }
    }

    private fun initViewModel() {

    }

    fun initView() {
        // The device-type picker is hidden and the search container is reused to show the
        // connected state.
        mBinding.clDeviceType.visibleGone()
        mBinding.clSearch.visible()
        // Re-anchor status, name and device image for the connected layout
        ConstraintSet().also { set ->
            set.clone(mBinding.clSearch)
            // The constraints stack the views: llStatus sits at the bottom of imgDeviceBg and
            // tvName sits above llStatus. imgDevice, freed from its top, bottom and start links,
            // aligns its bottom with imgBgStatus.
            set.clear(mBinding.llStatus.id, ConstraintSet.TOP)
            set.clear(mBinding.llStatus.id, ConstraintSet.END)
            set.connect(
                mBinding.llStatus.id,
                ConstraintSet.BOTTOM,
                mBinding.imgDeviceBg.id,
                ConstraintSet.BOTTOM
            )
            set.clear(mBinding.tvName.id, ConstraintSet.TOP)
            set.clear(mBinding.tvName.id, ConstraintSet.END)
            set.connect(
                mBinding.tvName.id,
                ConstraintSet.BOTTOM,
                mBinding.llStatus.id,
                ConstraintSet.TOP
            )
            set.clear(mBinding.imgDevice.id, ConstraintSet.TOP)
            set.clear(mBinding.imgDevice.id, ConstraintSet.BOTTOM)
            set.clear(mBinding.imgDevice.id, ConstraintSet.START)
            set.connect(
                mBinding.imgDevice.id,
                ConstraintSet.BOTTOM,
                mBinding.imgBgStatus.id,
                ConstraintSet.BOTTOM
            )
            // All clears and connects only take effect when applyTo runs on the cloned layout.
            set.applyTo(mBinding.clSearch)
        }
        mBinding.imgClose.setOnClickListener(debounce(500, action = {
            dismiss()
        }))
        // Only categories 1 and 2 trigger a disconnect. If the current device value is null, or
        // the category is anything else, the dialog just dismisses.
        mBinding.btnBottom.setOnClickListener(debounce(500, action = {
            if (deviceCategory == 2) {
                mGlobalViewModel.mHeartRateDevice.value?.let { device ->
                    mGlobalViewModel.disconnectDevice(device)
                }
            } else if (deviceCategory == 1) {
                mGlobalViewModel.mRideStationDevice.value?.let { device ->
                    mGlobalViewModel.disconnectDevice(device)
                }
            }
            dismiss()
        }))
        // The list holds zero or one device, and it is empty when the current value is null. The
        // else branch covers every category except 2, not only 1.
        val items: MutableList<Device> = mutableListOf()
        if (deviceCategory == 2) {
            mGlobalViewModel.mHeartRateDevice.value?.let {
                items.add(it)
            }
        } else {
            mGlobalViewModel.mRideStationDevice.value?.let {
                items.add(it)
            }
        }
        // MultiTypeAdapter renders each Device through DeviceItemViewBinder.
        val deviceAdapter = MultiTypeAdapter().also {
            it.register(Device::class.java, DeviceItemViewBinder())
            it.items = items
        }
        mBinding.rvDevices.adapter = deviceAdapter
        val manager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        mBinding.rvDevices.layoutManager = manager
        // The image and name are set only for categories 1 and 2; any other value keeps whatever
        // the layout defines.
        if (deviceCategory == 2) {
            mBinding.imgDevice.setImageResource(R.drawable.thumbnail_heat_rate_no_padding)
            mBinding.imgShadow.setImageResource(R.drawable.thumbnail_heart_rate_shadow)
            mBinding.tvName.text = getString(AppR.string.common_ble_heart_rate_belt)
        } else if (deviceCategory == 1) {
            mBinding.imgDevice.setImageResource(R.drawable.thumbnail_t3_no_padding)
            mBinding.imgShadow.setImageResource(R.drawable.thumbnail_t3_shadow)
            mBinding.tvName.text = getString(AppR.string.common_ble_ride_station)
        }

        mBinding.imgDeviceBg.setImageResource(R.drawable.bg_connect_success)
        // The search and loading indicators are hidden, and the loading view's animation is
        // cleared before it is hidden.
        mBinding.imgSearchAnimation.visibleGone()
        mBinding.imgLoading.setAnimation(null)
        mBinding.imgLoading.visibleGone()
        // Reassigning the modified params makes the view apply the new margins. The dp values are
        // converted to pixels with ScreenUtil.dp2px.
        mBinding.tvName.layoutParams =
            (mBinding.tvName.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = ScreenUtil.dp2px(requireContext(), 28f)
            }
        mBinding.llStatus.layoutParams =
            (mBinding.llStatus.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = ScreenUtil.dp2px(requireContext(), 28f)
            }
        mBinding.imgDevice.layoutParams = (mBinding.imgDevice.layoutParams as
                ConstraintLayout.LayoutParams).also {
            it.marginEnd = ScreenUtil.dp2px(requireContext(), 45f)
        }
        // The bottom button is restyled as a disconnect action with its own text, text color and
        // stroke background.
        mBinding.tvStatus.text = getString(AppR.string.common_ble_connected)
        mBinding.btnBottom.visible()
        mBinding.btnBottom.text = getString(AppR.string.device_disconnect)
        mBinding.btnBottom.setTextColor(Color.parseColor("#232730"))
        mBinding.btnBottom.setBackgroundResource(AppR.drawable.bg_stroke_button_232730)
    }

    /**
     * Setup runs here because mBinding is only initialized in onCreateView, which comes first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

}
