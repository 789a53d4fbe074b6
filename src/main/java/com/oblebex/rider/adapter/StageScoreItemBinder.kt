/*
 * Binds each ScoreData row of a score list and wires its two click callbacks. It picks a
 * background with rounded corners from the row's position among the data rows. It fills in the
 * time, speed and date, one optional extra metric and the PR icon. A trailing CountFooter is left
 * out of the row count, so the last real score still gets bottom corners. A root click first tells
 * the enclosing StageScoreListFragment adapter, when the adapter is of that type, and then calls
 * onClick.
 */
package com.oblebex.rider.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemStageScoreItemBinding
import com.oblebex.rider.entity.CountFooter
import com.oblebex.rider.entity.ScoreData
import com.oblebex.rider.ui.activity.StageScoreListFragment
import com.drakeet.multitype.ItemViewBinder
import java.util.Locale
import kotlin.math.roundToInt

// onClick: item root clicked; on2DetailIconClick: detail icon clicked
class StageScoreItemBinder(
    private val onClick: (adapterPosition: Int, ScoreData) -> Unit,
    private val on2DetailIconClick: (adapterPosition: Int, ScoreData) -> Unit
) : ItemViewBinder<ScoreData, StageScoreItemHolder>() {

    override fun onBindViewHolder(holder: StageScoreItemHolder, item: ScoreData) {
        // The position is read once at bind time, and both click lambdas capture that value.
        val adapterPosition = holder.adapterPosition
        val binding = holder.binding
        // adapterItems is the adapter's whole list. For [score, score, score, CountFooter] this
        // gives 3, so the row at index 2 takes the bottom-radius background.
        val dataCount =
            if (adapterItems.lastOrNull() is CountFooter) adapterItems.size - 1 else adapterItems.size

        // The single-row case is checked first. A lone row is both index 0 and the last row, and
        // it must get corners on all sides rather than only the top.
        val bgResId = when {
            dataCount == 1 -> R.drawable.selector_stage_score_item_radius_10
            adapterPosition == 0 -> R.drawable.selector_stage_score_item_top_radius_10
            adapterPosition == (dataCount - 1) -> R.drawable.selector_stage_score_item_bottom_radius_10
            else -> R.drawable.selector_stage_score_item
        }
        binding.root.setBackgroundResource(bgResId)

        binding.tvTime.text = item.formatTime
        binding.tvSpeed.text = item.formatSpeed

        // The divider and the extra text are shown or hidden together, so a row with no metric has
        // no stray divider.
        val formatExtra = getFormatExtra(item)
        if (formatExtra != null) {
            binding.extraDivider.visibility = View.VISIBLE
            binding.tvExtra.visibility = View.VISIBLE
            binding.tvExtra.text = formatExtra
        } else {
            binding.extraDivider.visibility = View.GONE
            binding.tvExtra.visibility = View.GONE
        }

        binding.ivRp.setVisibility(if (item.isPr) View.VISIBLE else View.GONE)
        binding.tvDate.text = item.formatDateMD

        // Listeners are set again on every bind because holders are recycled and would otherwise
        // keep an earlier item.
        binding.root.setOnClickListener {
            (adapter as? StageScoreListFragment.StageScoreItemAdapter)?.onScoreItemClick(holder)
            onClick.invoke(adapterPosition, item)
        }
        binding.iv2Detail.setOnClickListener {
            on2DetailIconClick.invoke(adapterPosition, item)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): StageScoreItemHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return StageScoreItemHolder(
            ItemStageScoreItemBinding.inflate(inflater, parent, false)
        )
    }


    // First available of [power, hr, cadence]
    private fun getFormatExtra(score: ScoreData): String? {
        return when {
            // Power wins over heart rate, and heart rate wins over cadence. A power of 212.6
            // becomes "213w" even when heart rate is also set.
            score.power != null -> String.format(Locale.US, "%dw", score.power!!.roundToInt())
            score.heartRate != null -> String.format(Locale.US, "%dbpm", score.heartRate!!.roundToInt())
            score.cadence != null -> String.format(Locale.US, "%drpm", score.cadence!!.roundToInt())
            else -> null
        }
    }
}
