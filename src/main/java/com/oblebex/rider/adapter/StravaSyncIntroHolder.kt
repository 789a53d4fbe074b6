/*
 * Holds the inflated Strava intro binding so its binder can reach the row views.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemStravaSyncIntroBinding

class StravaSyncIntroHolder(var binding: ItemStravaSyncIntroBinding) :
    RecyclerView.ViewHolder(binding.root)
