/*
 * Binds a list of FITRecord entries into rows of one rounded card, each showing a formatted name,
 * a size and a status icon or upload animation chosen from the record's SyncState. Rows bound
 * while SYNCING register their holder in syncingBindingMap by position. updateProgress can then
 * push new progress straight into that visible view instead of rebinding the row. Callers replace
 * the whole list through updateDataList and call clearSyncBinding when a position stops syncing,
 * because binding never removes entries. Clicks report the record and position captured at bind
 * time.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemFitRecordBinding
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.utils.LogHelper

class FitRecordAdapter(
    private val context: Context,
    var dataList: ArrayList<FITRecord>,
    private val onClick: (FITRecord, Int) -> Unit
) : RecyclerView.Adapter<FitRecordAdapter.ViewHolder>() {
    /**
     * Maps adapter position to the holder last bound while its record was SYNCING; a later SYNCING
     * bind at the same position overwrites the entry, and only clearSyncBinding removes one.
     */
    private val syncingBindingMap = HashMap<Int, ViewHolder>()

    inner class ViewHolder(val binding: ItemFitRecordBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFitRecordBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val record = dataList[position]
        // The background depends on the row's place so the rows form one card: a lone row is
        // rounded all round, the first only on top, the last only at the bottom, and middle rows
        // are square; the divider is hidden under the lone and last rows.
        if (dataList.size == 1) {
            binding.root.setBackgroundResource(R.drawable.bg_radius_12_white)
            binding.divider.visibleGone()
        } else if (position == 0) {
            binding.root.setBackgroundResource(com.oblebex.rider.lib_sdk_base.R.drawable.bg_white_top_r_12)
            binding.divider.visible()
        } else if (position == dataList.size - 1) {
            binding.root.setBackgroundResource(R.drawable.bg_white_bottom_r_12)
            binding.divider.visibleGone()
        } else {
            binding.root.background = ColorDrawable(Color.parseColor("#FFFFFF"))
            binding.divider.visible()
        }

        // 18-character names carry a timestamp: yyyyMMddHHmmss...
        binding.tvFitRecord.text = if (record.name.length == 18) {
            "${record.name.substring(0, 4)}/${record.name.substring(4, 6)}/${record.name.substring(6, 8)}   ${
                record.name.substring(8, 10)
            }:${record.name.substring(10, 12)}:${record.name.substring(12, 14)}"
        } else {
            // Names of any other length are shown unchanged; in the 18-character branch the last
            // four characters are dropped, so abcdefghijklmnopqr shows as abcd/ef/gh   ij:kl:mn.
            record.name
        }
        // At 1048576 bytes or more the text comes from fileLength in megabytes with two decimals
        // in the default locale, so 1572864 gives 1.50M; smaller files show the separate size
        // field with a kb suffix.
        binding.tvFitRecordSize.text = if (record.fileLength >= 1024 * 1024) {
            "${String.format("%.2f", record.fileLength / (1024 * 1024f))}M"
        } else {
            "${record.size}kb"
        }
        LogHelper.logd(className(), "onBindViewHolder fit record, name = ${record.name}, state = ${record.state}")
        // Each branch sets every status view explicitly because holders are recycled and may still
        // show the state of the row they last displayed.
        when (record.state) {
            SyncState.SYNCED -> {
                binding.uploadingView.visibleGone()
                binding.animationView.cancelAnimation()
                binding.animationView.visibleGone()
                binding.imgPendingUpload.visibleGone()
                binding.imgDeleted.visibleGone()
                binding.tvFitRecordSize.visibleGone()
                binding.imgSuccess.visible()
            }

            SyncState.NOT_SYNCED, SyncState.PENDING_SYNC -> {
                binding.imgSuccess.visibleGone()
                binding.uploadingView.visibleGone()
                binding.animationView.cancelAnimation()
                binding.animationView.visibleGone()
                binding.imgDeleted.visibleGone()
                binding.imgPendingUpload.visible()
                binding.imgPendingUpload.setImageResource(R.drawable.icon_pending_upload)
                binding.tvFitRecordSize.visible()
            }

            SyncState.MANUAL_PENDING_SYNC -> {
                binding.imgSuccess.visibleGone()
                binding.uploadingView.visibleGone()
                binding.animationView.cancelAnimation()
                binding.animationView.visibleGone()
                binding.imgDeleted.visibleGone()
                binding.imgPendingUpload.visible()
                binding.imgPendingUpload.setImageResource(R.drawable.icon_fit_pending_sync_manual)
                binding.tvFitRecordSize.visible()
            }

            SyncState.SYNCING -> {
                // Registers this holder for updateProgress under the bind-time position, which
                // updateProgress later checks against adapterPosition.
                syncingBindingMap[position] = holder
                binding.imgSuccess.visibleGone()
                binding.imgPendingUpload.visibleGone()
                binding.imgDeleted.visibleGone()
                binding.uploadingView.apply { setProgress(record.uploadProgress) }.visible()
                binding.animationView.visible()
                binding.animationView.playAnimation()
                binding.tvFitRecordSize.visible()
            }

            SyncState.SYNC_FAIL -> {
                binding.imgSuccess.visibleGone()
                binding.uploadingView.visibleGone()
                binding.animationView.clearAnimation()
                binding.animationView.visibleGone()
                binding.imgDeleted.visibleGone()
                binding.imgPendingUpload.visible()
                binding.imgPendingUpload.setImageResource(R.drawable.icon_fit_sync_fail)
                binding.tvFitRecordSize.visible()
            }

            SyncState.DELETED -> {
                binding.imgSuccess.inVisible()
                binding.uploadingView.visibleGone()
                binding.animationView.cancelAnimation()
                binding.animationView.visibleGone()
                binding.imgPendingUpload.visibleGone()
                binding.tvFitRecordSize.visibleGone()
                binding.imgDeleted.visible()
            }

            else -> {
                binding.imgSuccess.visibleGone()
                binding.uploadingView.visibleGone()
                binding.animationView.cancelAnimation()
                binding.animationView.visibleGone()
                binding.imgDeleted.visibleGone()
                binding.imgPendingUpload.visibleGone()
                binding.tvFitRecordSize.visibleGone()
            }
        }
        // The lambda captures record and position from this bind, so a row that moves without
        // being rebound still reports its old position.
        val clickAction = debounce<View>(500L) {
            onClick.invoke(record, position)
        }
        binding.root.setOnClickListener { clickAction(it) }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Call once a position leaves SYNCING so updateProgress stops reaching its holder; removing an
     * index with no entry does nothing.
     */
    fun clearSyncBinding(index: Int) {
        LogHelper.logd(className(), "clearSyncBinding, index = $index")
        syncingBindingMap.remove(index)
    }

    /**
     * The list reference is replaced, not copied, and every row is rebound; syncingBindingMap
     * keeps its entries across the swap.
     */
    fun updateDataList(fitRecords: ArrayList<FITRecord>) {
        dataList = fitRecords
        notifyDataSetChanged()
    }

    /**
     * With no registered holder still showing this row, the row is rebound and shows record.uploadProgress rather than
     * the progress argument. Otherwise only the progress view changes, which leaves the animation
     * running.
     */
    fun updateProgress(progress: Int, currentWritePosition: Int) {
        // A missing entry yields null, which never equals an Int, so the row is rebound; a holder
        // whose adapterPosition differs has been recycled or moved and must not receive this row's
        // progress.
        if (syncingBindingMap[currentWritePosition]?.adapterPosition != currentWritePosition) {
            notifyItemChanged(currentWritePosition)
        } else {
            val holder = syncingBindingMap[currentWritePosition]
            holder?.let {
                // The record is read only for the log line.
                val record = dataList[currentWritePosition]
                LogHelper.logd(
                    className(), "UI progress, name = ${record.name}, progress = $progress, state = ${record.state}"
                )
                holder.binding.uploadingView.setProgress(progress)
            }
        }
    }
}
