/*
 * Holder that keeps the inflated row binding for AntDeviceViewBinder to fill.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemAntDeviceBinding

class AntHolder(var binding: ItemAntDeviceBinding):RecyclerView.ViewHolder(binding.root){

}
