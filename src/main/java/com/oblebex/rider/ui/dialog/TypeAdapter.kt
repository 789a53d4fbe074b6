/*
 * Binds a list of device types to RecyclerView rows, each showing the type's icon from
 * DeviceTypeInfo and its value as the title, and reports the tapped type to a consumer.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.model.DeviceType
import com.oblebex.rider.R

class TypeAdapter(
    private val context: Context,
    private val dataList: ArrayList<DeviceType>,
    private val onClick: Consumer<DeviceType>
) : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.img.setImageResource(DeviceTypeInfo.getDeviceTypeDrawableByDeviceType(item))
        holder.title.text = item.value

        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time, so each change to dataList must be followed
            // by a rebind before a tap reads it.
            onClick.accept(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_device_type, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding only sets their content.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img = itemView.findViewById<ImageView>(R.id.img)
        val title = itemView.findViewById<TextView>(R.id.tv)
    }
}
