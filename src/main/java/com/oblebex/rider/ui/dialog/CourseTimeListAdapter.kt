/*
 * Renders each course segment as one list row showing its duration, its target and two colour
 * strips, with the target shown either as a percentage of FTP or as watts depending on
 * currentType. onBindViewHolder branches on courseContentType. Type 2 shows separate top and
 * bottom values and colours. Type 3 shows a fixed free-ride label in the Z1 colours. Any other
 * type shows one value coloured by the lower of its two powers. The hosting dialog changes
 * currentType and ftp and then rebinds, and it reorders dataList in place when rows are dragged.
 */
package com.oblebex.rider.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemCourseTimeListBinding
import com.oblebex.rider.entity.CourseContent
import com.oblebex.rider.entity.PowerInterval
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.utils.DateUtil

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Reads dataList by reference, so swaps made by the host dialog on this list are what the rows
 * show after notifyItemMoved.
 */
class CourseTimeListAdapter(
    private val context: Context,
    val dataList: ArrayList<CourseContent>,
    var ftp: Float,
    var sortable: Boolean
) :
    RecyclerView.Adapter<CourseTimeListAdapter.ViewHolder>() {

    /**
     * Selects how power is rendered on the next bind; the dialog sets it and then calls
     * notifyDataSetChanged, because changing it alone redraws nothing.
     */
    var currentType = 0 // 0 代表是 ftp，1代表是功率

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        // The drag handle icon is shown only when the list was created as sortable.
        holder.binding.imgMenu.visibility = if (sortable) View.VISIBLE else View.GONE
        holder.binding.tvTime.text = DateUtil.formatSecToMMSS(data.times.toLong())
        // Rows are recycled and the type 3 branch hides the unit, so it is made visible again on
        // every bind before the branch decides.
        holder.binding.tvUnit.visible()
        if (currentType == 0) {
            // A flat segment shows one percentage; a ramp shows both ends, e.g. leftPower 55.4 and
            // rightPower 75.6 give "55%-76%".
            holder.binding.tvValue.text =
                if (data.leftPower == data.rightPower) "${data.leftPower.roundToInt()}%" else "${
                    data.leftPower.roundToInt()
                }%-${data.rightPower.roundToInt()}%"
            holder.binding.tvUnit.text = "FTP"
        } else {
            // Watts are computed from the rounded percentage as a Float, e.g. 55.4% at ftp 200
            // gives 55 * 200 / 100 = 110.0, shown as "110.0".
            holder.binding.tvValue.text =
                "${if (data.leftPower == data.rightPower) "${(data.leftPower.roundToInt() * ftp / 100f)}" else "${
                    data.leftPower.roundToInt() * ftp / 100f
                }-${data.rightPower.roundToInt() * ftp / 100f}"}"
            holder.binding.tvUnit.text = "W"
        }


        // Type 2 carries two interval powers, so the top and bottom halves each get their own text
        // and colour instead of the single value.
        if (data.courseContentType == 2) {
            if (currentType == 0) {
                holder.binding.tvValueTop.text = "${data.leftIntervalPower.roundToInt()}%"
                holder.binding.tvValueBottom.text = "${data.rightIntervalPower.roundToInt()}%"
            } else {
                holder.binding.tvValueTop.text = "${data.leftIntervalPower.roundToInt() * ftp / 100f}"
                holder.binding.tvValueBottom.text = "${data.rightIntervalPower.roundToInt() * ftp / 100f}"
            }
            holder.binding.tvValueTop.visible()
            holder.binding.tvValueBottom.visible()
            holder.binding.tvValue.visibleGone()
            val interColorTop =
                CourseCalculateTool.getPowerInterval(data.leftIntervalPower)
            val interColorBottom =
                CourseCalculateTool.getPowerInterval(data.rightIntervalPower)
            // setAlphaComponent replaces the colour's alpha with 33 on the 0–255 scale, so the
            // background strip is a faint tint of the interval colour.
            holder.binding.tvBgColorTop.setBackgroundColorNormal(
                ColorUtils.setAlphaComponent(
                    ResUtil.getColor(CourseCalculateTool.getPowerIntervalColorTransparent(interColorTop)),
                    33
                )
            )
            holder.binding.tvBgColorBottom.setBackgroundColorNormal(
                ColorUtils.setAlphaComponent(
                    ResUtil.getColor(CourseCalculateTool.getPowerIntervalColorTransparent(interColorBottom)),
                    33
                )
            )
            // The narrow strips use the full-strength interval colour, while the backgrounds above
            // use the translucent one.
            val mainColorTop = ResUtil.getColor(CourseCalculateTool.getPowerIntervalColor(interColorTop))
            holder.binding.tvColorTop.setBackgroundColorNormal(mainColorTop)

            val mainColorBottom =
                ResUtil.getColor(CourseCalculateTool.getPowerIntervalColor(interColorBottom))
            holder.binding.tvColorBottom.setBackgroundColorNormal(mainColorBottom)
        } else if (data.courseContentType == 3) {
            // A free segment has no power target, so the text is a string resource and the unit,
            // top value and bottom value are all hidden.
            holder.binding.tvValue.text = context.getString(R.string.course_type_free)
            holder.binding.tvUnit.visibleGone()
            holder.binding.tvValueTop.visibleGone()
            holder.binding.tvValueBottom.visibleGone()
            holder.binding.tvValue.visible()
            // Free segments are always coloured as Z1, whatever their power fields hold.
            val interColor = PowerInterval.Z1
            val color =
                ResUtil.getColor(CourseCalculateTool.getPowerIntervalColorTransparent(interColor))
            holder.binding.tvBgColorTop.setBackgroundColorNormal(ColorUtils.setAlphaComponent(color, 33))
            holder.binding.tvBgColorBottom.setBackgroundColorNormal(ColorUtils.setAlphaComponent(color, 33))
            val mainColor = ResUtil.getColor(CourseCalculateTool.getPowerIntervalColor(interColor))
            holder.binding.tvColorTop.setBackgroundColorNormal(mainColor)
            holder.binding.tvColorBottom.setBackgroundColorNormal(mainColor)
        } else {
            if (currentType == 0) {
                holder.binding.tvValue.text =
                    if (data.leftPower == data.rightPower) "${data.leftPower.roundToInt()}%" else "${
                        data.leftPower.roundToInt()
                    }%-${data.rightPower.roundToInt()}%"
            } else {
                holder.binding.tvValue.text =
                    "${if (data.leftPower == data.rightPower) "${(data.leftPower.roundToInt() * ftp / 100f)}" else "${
                        data.leftPower.roundToInt() * ftp / 100f
                    }-${data.rightPower.roundToInt() * ftp / 100f}"}"
            }
            // Single-value rows hide the split top and bottom texts that a recycled type 2 row may
            // have left visible.
            holder.binding.tvValueTop.visibleGone()
            holder.binding.tvValueBottom.visibleGone()
            holder.binding.tvValue.visible()
            // A ramp is coloured by its lower end, e.g. 60% to 90% takes the interval of 60, and
            // both halves share that colour.
            val interColor =
                CourseCalculateTool.getPowerInterval(min(data.leftPower, data.rightPower))
            val color =
                ResUtil.getColor(CourseCalculateTool.getPowerIntervalColorTransparent(interColor))
            holder.binding.tvBgColorTop.setBackgroundColorNormal(ColorUtils.setAlphaComponent(color, 33))
            holder.binding.tvBgColorBottom.setBackgroundColorNormal(ColorUtils.setAlphaComponent(color, 33))
            val mainColor = ResUtil.getColor(CourseCalculateTool.getPowerIntervalColor(interColor))
            holder.binding.tvColorTop.setBackgroundColorNormal(mainColor)
            holder.binding.tvColorBottom.setBackgroundColorNormal(mainColor)
        }
    }

    private fun getPowerInterColorTransparent() {
    }

    private fun getPowerIntervalColor() {
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so layout params resolve.
        val viewBinding = ItemCourseTimeListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(val binding: ItemCourseTimeListBinding) : RecyclerView.ViewHolder(binding.root)
}
