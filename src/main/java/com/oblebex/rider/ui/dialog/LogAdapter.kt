/*
 * Single-choice list of log file names for a RecyclerView. Each row has a radio button, and
 * checkedPosition remembers the chosen row across rebinding. lastRadioButton points at the button
 * to uncheck when another row is picked. Checking a row reports its LogFile through onClick.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemLogBinding

class LogAdapter(private val context: Context, private val dataList: List<LogFile>,
                 private val onClick: Consumer<LogFile>) : RecyclerView.Adapter<LogAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemLogBinding) : RecyclerView.ViewHolder(binding.root)
    // Radio button of the most recently toggled item
    private var lastRadioButton: RadioButton? = null
    // Position of the checked item, kept so recycled rows show the right state
    private var checkedPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.binding.tvLog.text = item.name
        // Removing the listener first keeps the isChecked assignment below from firing the
        // previous row's callback on a recycled view.
        holder.binding.radioButton.setOnCheckedChangeListener(null)
        holder.binding.radioButton.isChecked = position == checkedPosition
        if (position == checkedPosition) {
            lastRadioButton = holder.binding.radioButton
        } else if (lastRadioButton === holder.binding.radioButton) {
            lastRadioButton = null
        }
        holder.binding.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // The position here is the one captured when this row was bound.
                checkedPosition = position
                onClick.accept(item)
            }
            // Unchecks the previously checked row's button, then records this button as the new
            // one to uncheck.
            lastRadioButton?.apply {
                setChecked(false)
            }
            lastRadioButton = holder.binding.radioButton

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLogBinding.inflate(LayoutInflater.from(context), parent,false )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
