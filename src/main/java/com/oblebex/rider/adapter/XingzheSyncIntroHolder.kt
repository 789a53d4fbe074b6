/*
 * Holder keeping the binding for the Xingzhe sync intro row.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemXingzheSyncIntroBinding

class XingzheSyncIntroHolder(var binding: ItemXingzheSyncIntroBinding) : RecyclerView.ViewHolder(binding.root)
