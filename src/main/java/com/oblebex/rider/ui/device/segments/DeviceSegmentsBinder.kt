/*
 * Binds device route-segment rows for a MultiType list. A full bind fills in the title with an
 * update badge, the distance, the climb, the state icon and the upload progress. It also wires the
 * debounced row, sync and delete clicks to actionBlock. getChangePayload turns a progress-only
 * change into an Int payload. The payload overload of onBindViewHolder then redraws only the
 * progress view and falls back to a full bind for anything else.
 */
package com.oblebex.rider.ui.device.segments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.oblebex.rider.base.list.BindingHolder
import com.oblebex.rider.databinding.ItemDeviceRouteSegmentBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.Icon
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.widget.UploadView
import com.drakeet.multitype.ItemViewBinder

import java.util.Locale

/**
 * actionBlock receives which control was tapped, as an ActionType, together with the item bound at
 * that moment.
 */
class DeviceSegmentsBinder(
    private val actionBlock: (ActionType, DeviceSegmentItem) -> Unit
) : ItemViewBinder<DeviceSegmentItem, BindingHolder<ItemDeviceRouteSegmentBinding>>() {

    companion object {
        private const val TAG = "DeviceSegmentsBinder"
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingHolder<ItemDeviceRouteSegmentBinding> {
        val binding = ItemDeviceRouteSegmentBinding.inflate(inflater, parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingHolder<ItemDeviceRouteSegmentBinding>,
        item: DeviceSegmentItem
    ) {
        val binding = holder.binding
        binding.tvTitle.text = item.name
        // Adds an end-side badge only when remoteState is not Synced, and clears it otherwise, so
        // a recycled row never keeps a stale badge.
        binding.tvTitle.setUpdateView(item)
        binding.tvDistance.applyText(item.distance)
        binding.tvClimb.applyText(item.climb)

        val stateIcon = item.stateIcon
        // Both views get the same icon and each shows itself only for its own Icon subtype, so at
        // most one of them is visible; a null or other icon hides both.
        binding.ivAction.setIcon(stateIcon)
        binding.lottieAction.setIcon(stateIcon)

        // A null progress hides the upload view entirely.
        binding.lottieProgress.update(item.progress)

        // Clicks are debounced by 500 ms
        val rootClick = debounce<View?>(500L) { view ->
            checkNotNull(view)
            actionBlock.invoke(ActionType.Root, item)
        }
        binding.root.setOnClickListener { rootClick(it) }
        val syncClick = debounce<View?>(500L) { view ->
            checkNotNull(view)
            actionBlock.invoke(ActionType.Sync, item)
        }
        binding.ivAction.setOnClickListener { syncClick(it) }

        val deleteClick = debounce<View?>(500L) { view ->
            checkNotNull(view)
            actionBlock.invoke(ActionType.Delete, item)
        }
        binding.deleteBtn.setOnClickListener { deleteClick(it) }
    }

    // Returns the new progress as a partial-update payload while both items are progressing
    fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        val old = oldItem as? DeviceSegmentItem ?: return null
        val new = newItem as? DeviceSegmentItem ?: return null

        val oldState = old.syncState
        if (oldState !is SyncState.Progressing) {
            return null
        }

        val newState = new.syncState
        if (oldState.javaClass != newState.javaClass) {
            return null
        }

        // Always true after the class check, but it lets the compiler smart-cast newState so that
        // progress can be read.
        if (newState !is SyncState.Progressing) {
            return null
        }

        return newState.progress
    }

    override fun onBindViewHolder(
        holder: BindingHolder<ItemDeviceRouteSegmentBinding>,
        item: DeviceSegmentItem,
        payloads: List<Any>
    ) {
        // Only the first payload is looked at. An Int updates the progress alone, because update
        // returns non-null Unit and skips the run block. An empty list, or a first payload that is
        // not an Int, yields null and triggers the full bind.
        payloads.firstOrNull()?.let {
            (it as? Int)?.let { progress ->
                LogHelper.logd(TAG, "onBindViewHolder with payloads; progress:$progress")
                holder.binding.lottieProgress.update(progress)
            }
        } ?: run {
            onBindViewHolder(holder, item)
        }
    }

    private fun UploadView.update(integer: Int?) {
        if (integer == null) {
            visibleGone()
            return
        }
        visible()
        setProgress(integer)
    }

    @SuppressLint("SetTextI18n")
    private fun TextView.applyText(text: String) {
        // An empty string hides the view instead of showing a blank label.
        if (text.isEmpty()) {
            visibleGone()
        } else {
            visible()
            this.text = "$text"
        }
    }

    private fun TextView.setUpdateView(item: DeviceSegmentItem) {
        val info = if (item.remoteState != RemoteState.Synced) {
            // The badge drawable depends on the default locale: the cn image for a Chinese
            // language, the en image for everything else.
            val locale = Locale.getDefault()
            val isCN = locale.isChinese
            val resId = if (isCN) {
                R.drawable.ic_route_has_update_cn
            } else {
                R.drawable.ic_route_has_update_en
            }
            val info = ContextCompat.getDrawable(context, resId)
            info?.apply {
                setBounds(
                    0,
                    0,
                    ScreenUtil.dp2px(context, if (isCN) 36f else 45f),
                    ScreenUtil.dp2px(context, 18f)
                )
            }
        } else {
            null
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, info, null)
    }

    /**
     * Compares only the language code, so any Chinese region or script variant counts as Chinese.
     */
    private val Locale.isChinese get() = language == Locale.CHINESE.language

    private fun ImageView.setIcon(icon: Icon?) {
        if (icon !is Icon.DrawableIcon) {
            visibleGone()
            return
        }
        visible()
        setImageResource(icon.iconRes)
    }

    private fun LottieAnimationView.setIcon(icon: Icon?) {
        if (icon !is Icon.LottieIcon) {
            // The animation is cancelled before hiding so that a row switched away from a Lottie
            // icon stops playing.
            cancelAnimation()
            visibleGone()
            return
        }
        rotation = icon.rotation
        setAnimation(icon.fileName)
        playAnimation()
        visible()
    }

    /**
     * Root comes from a tap on the whole row, Sync from ivAction and Delete from deleteBtn.
     */
    interface ActionType {
        data object Root : ActionType
        data object Sync : ActionType
        data object Delete : ActionType
    }

}
