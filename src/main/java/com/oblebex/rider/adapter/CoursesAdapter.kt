/*
 * Shows a list of course models as rows of summary view, name, total time, TSS and IF. It reads
 * them from a fixed list passed in the constructor and forwards row clicks to the given consumer.
 * Views are looked up once per holder, and each bind fills them from the model at that position.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.R
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.widget.CoursesSummaryView

import java.util.Locale

class CoursesAdapter(
    private val context: Context,
    private val dataList: List<CourseModel>,
    private val officialCourse: Boolean = false,
    private val onClick: Consumer<CourseModel>
) :
    RecyclerView.Adapter<CoursesAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val model = dataList[i]
        holder.courseSummary.setCoursesContent(model)
        holder.tvName.text = model.name
        // Seconds are formatted to HH:MM:SS; a null totalTimes leaves the text null, so the view
        // shows nothing.
        holder.tvTime.text = model.totalTimes?.let { DateUtil.formatSecToHHMMSS(it.toLong()) }
        // Free-only courses always show "--". Otherwise TSS is truncated by toInt, so 45.8 shows
        // "45", and a null value also falls back to "--".
        holder.tvTSS.text = if (model.isOnlyFreeType()) "--" else model.trainingTss?.toInt()?.toString() ?: "--"
        // Locale.US keeps a dot as the decimal separator whatever the device language, with two
        // decimals, so 0.756 shows "0.76".
        holder.tvIF.text = if (model.isOnlyFreeType()) "--" else String.format(Locale.US, "%.2f", model.trainingIF)
        holder.itemView.setOnClickListener {
            // The position i is captured at bind time, so the click reports the model bound to
            // this row.
            onClick.accept(dataList[i])
        }
    }

    /**
     * Rows are inflated with the adapter's constructor context and not attached to parent, since
     * RecyclerView attaches them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_courses, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The five view lookups happen once, when the holder is created, so each bind reuses them
     * instead of searching the row again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val courseSummary: CoursesSummaryView = itemView.findViewById(R.id.course_summary)
        val tvName: TextView = itemView.findViewById(R.id.tv_course_name)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvTSS: TextView = itemView.findViewById(R.id.tv_tss)
        val tvIF: TextView = itemView.findViewById(R.id.tv_if)
    }
}
