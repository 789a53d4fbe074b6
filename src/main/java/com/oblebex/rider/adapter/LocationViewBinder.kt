/*
 * Renders one location search result. It shows the place name with the searched keyword coloured,
 * a secondary line and a formatted distance. Tapping the row hands the whole LocationInfo to the
 * consumer, debounced to 500 ms.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.databinding.ItemLocationBinding
import com.oblebex.rider.entity.LocationInfo
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.UnitConvertUtil
import com.drakeet.multitype.ItemViewBinder

class LocationViewBinder(val onClick: Consumer<LocationInfo>) :
    ItemViewBinder<LocationInfo, LocationHolder>() {
    private var context: Context? = null
    override fun onBindViewHolder(holder: LocationHolder, item: LocationInfo) {
        val binding = holder.binding
        val name1String = SpannableString(item.name1)
        val keyword: String = item.keyword
        // indexOf is case-sensitive and finds only the first match. For example, name "Central
        // Park" with keyword "Park" gives begin 8 and colours characters 8 to 12. An empty keyword
        // gives 0, which makes a zero-length span with no visible colour.
        val begin = name1String.indexOf(keyword)
        // Highlight the searched keyword inside the place name
        if (begin >= 0) {
            name1String.setSpan(ForegroundColorSpan(Color.parseColor("#3AAE74")), begin, begin + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvName1.setText(name1String)
        binding.tvName2.setText(item.name2)
        // The distance is converted to Float before being passed to UnitConvertUtil, which returns
        // the text shown with its unit.
        val distanceUnit = UnitConvertUtil.getDistanceValueAndUnit(item.distance.toFloat())
        binding.tvDistance.setText(distanceUnit)
        // The listener captures the bound item itself rather than a position, so a click always
        // reports the data shown in that row.
        binding.root.setOnClickListener(debounce(500L) {
            onClick.accept(item)
        }
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LocationHolder {
        context = inflater.context
        val binding = ItemLocationBinding.inflate(inflater, parent, false)
        return LocationHolder(binding)
    }
}
