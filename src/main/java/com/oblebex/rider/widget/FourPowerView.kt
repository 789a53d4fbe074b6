/*
 * Shows up to four interval/power pairs, either as a fixed four-slot ConstraintLayout or as one
 * list row through ItemBinder. setData hides the whole view for an empty list. Otherwise it fills
 * slot N from index N-1, hiding the groups of slots 2 to 4 that have no entry. Each power is shown
 * as "<power>W", and its colour comes from a CourseCalculateTool interval's getTextColor.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblebex.rider.base.list.BindingHolder
import com.oblebex.rider.databinding.ItemFourPowerViewBinding
import com.oblebex.rider.databinding.ViewFourPowerBinding
import com.oblebex.rider.entity.FourPowerInfo
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.repo.local.CourseCalculateTool.Companion.getTextColor
import com.oblebex.rider.utils.ScreenUtil
import com.drakeet.multitype.ItemViewBinder

class FourPowerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Inflating with this as the parent puts the layout's views directly into this
     * ConstraintLayout.
     */
    private val binding = ViewFourPowerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // 8dp of top and right padding, with clipping turned off, gives children room to draw into
        // or past that padding.
        val padding = ScreenUtil.dp2px(context, 8f)
        setPadding(0, padding, padding, 0)
        clipChildren = false
        clipToPadding = false
    }

    fun setData(powers: List<FourPowerInfo>) {
        // An empty list hides the whole view, and the slot views keep whatever they showed before.
        if (powers.isEmpty()) {
            this.visibleGone()
            return
        }
        this.visible()

        // A non-empty list always has index 0, so the first slot is always filled; it has no group
        // to toggle.
        val info1 = powers.getOrNull(0)
        info1?.let {fourPowerInfo ->
            binding.tvInter1.text = fourPowerInfo.inter
            binding.tvPower1.text = "${fourPowerInfo.power}W"
            binding.tvPower1.setTextColor(
                CourseCalculateTool.getFtpPowerInterval(fourPowerInfo.power.toDouble()).getTextColor())
            binding.ivNew1.visibility = if (fourPowerInfo.isNew) View.VISIBLE else View.GONE

        }

        // Slots 2 to 4 show or hide their group by whether that index exists; e.g. a list of two
        // shows slots 1 and 2 and hides group3 and group4. Entries after index 3 are ignored.
        if (powers.getOrNull(1)==null) {
            binding.group2.visibleGone()
        } else {
            val info2 = powers[1]
            binding.group2.visible()
            binding.tvInter2.text =info2.inter
            binding.tvPower2.text = "${ info2.power}W"
            binding.tvPower2.setTextColor(
                CourseCalculateTool.getFtpPowerInterval(info2.power.toDouble()).getTextColor())
            binding.ivNew2.visibility =if (info2.isNew) View.VISIBLE else View.GONE
        }

        if (powers.getOrNull(2)==null) {
            binding.group3.visibleGone()
        } else {
            val info3 = powers[2]
            binding.group3.visible()
            binding.tvInter3.text =info3.inter
            binding.tvPower3.text = "${ info3.power}W"
            binding.tvPower3.setTextColor(
                CourseCalculateTool.getFtpPowerInterval(info3.power.toDouble()).getTextColor())
            binding.ivNew3.visibility =if (info3.isNew) View.VISIBLE else View.GONE
        }

        if (powers.getOrNull(3)==null) {
            binding.group4.visibleGone()
        } else {
            val info4 = powers[3]
            binding.group4.visible()
            binding.tvInter4.text =info4.inter
            binding.tvPower4.text = "${ info4.power}W"
            binding.tvPower4.setTextColor(
                CourseCalculateTool.getFtpPowerInterval(info4.power.toDouble()).getTextColor())
            binding.ivNew4.visibility =if (info4.isNew) View.VISIBLE else View.GONE
        }
    }


    /**
     * A MultiType binder that shows one FourPowerInfo per list row with interval and power text
     * only; it does not touch any new-marker view.
     */
    class ItemBinder : ItemViewBinder<FourPowerInfo, BindingHolder<ItemFourPowerViewBinding>>() {

        override fun onBindViewHolder(
            holder: BindingHolder<ItemFourPowerViewBinding>,
            item: FourPowerInfo
        ) {
            holder.binding.run {
                tvInter.text = item.inter
                tvPower.text = "${item.power}W"
                // Here the colour comes from getPowerInterval, while setData uses
                // getFtpPowerInterval for the same power.
                tvPower.setTextColor( CourseCalculateTool.getPowerInterval(item.power.toDouble()).getTextColor())
            }

        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): BindingHolder<ItemFourPowerViewBinding> {
            // attachToParent is false because the RecyclerView adds the row view itself.
            return BindingHolder( ItemFourPowerViewBinding.inflate(inflater, parent,false))
        }
    }

}
