/*
 * Binds one road-book entry into a list row for a MultiType adapter: its name (with an optional
 * keyword highlighted), a source icon, distance, climb, location, optional KOM and PR labels, a
 * thumbnail, and a debounced row click. onCreateViewHolder stores the inflater's context in a
 * shared field, and onBindViewHolder later reads it to load the image. Binding therefore depends
 * on at least one holder having been created first. Every optional element is explicitly shown or
 * cleared on each bind, because recycled rows keep whatever the previous item set.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemRoadBookBinding
import com.oblebex.rider.entity.RoadBook
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ImageLoadHelper
import com.oblebex.rider.utils.UnitConvertUtil
import com.drakeet.multitype.ItemViewBinder

class RoadBookViewBinder(val onClick: Consumer<RoadBook>) :
    ItemViewBinder<RoadBook, RoadBookHolder>() {
    /**
     * This field is set in onCreateViewHolder and read in onBindViewHolder. Binding before any
     * holder has been created would throw, because the lateinit field would still be
     * uninitialised.
     */
    private lateinit var context: Context

    override fun onBindViewHolder(holder: RoadBookHolder, item: RoadBook) {
        val binding = holder.binding
        val ss = SpannableString(item.name)
        // Only the first case-sensitive match of the keyword is coloured. For example, name "West
        // Loop" with keyword "Loop" gives start 5 and a span from 5 to 9. If there is no match, or
        // the keyword is null, the name is shown plain.
        item.keyword?.also { keyword ->
            val start = ss.indexOf(keyword)
            if (start >= 0) {
                ss.setSpan(
                    ForegroundColorSpan(Color.parseColor("#3AAE74")),
                    start,
                    start + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
        binding.tvName.text = ss
        // 1: Strava, 2: Xingzhe
        binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (item.source) {
                // The else branch passes 0 so that a recycled row drops the icon left by a
                // previous item.
                1 -> R.drawable.strava_small
                2 -> R.drawable.xingzhe_small
                else -> 0
            }, 0, 0, 0
        )
        // The distance is divided by 1000 before the util formats it with a unit.
        binding.tvDistance.text = UnitConvertUtil.getDistanceValueAndUnit(item.distance / 1000)
        binding.tvAltitude.text = UnitConvertUtil.getAltitudeUnitValueAndUnit(item.climb)
        binding.tvLocation.text = item.location
        // Visibility is set in both branches so that a recycled row does not keep the previous
        // item's label.
        if (item.kom.isNullOrEmpty()) {
            binding.tvKOM.visibility = View.GONE
        } else {
            binding.tvKOM.visibility = View.VISIBLE
            val komSS = SpannableString("KOM ${item.kom}")
            // The span starts at 4, the length of the "KOM " prefix, so only the value is
            // coloured. For example, "KOM 12:30" is coloured from 4 to 9.
            komSS.setSpan(
                ForegroundColorSpan(Color.parseColor("#B37D7D7D")),
                4,
                4 + (item.kom?.length ?: 0),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            binding.tvKOM.text = komSS
        }
        if (item.pr.isNullOrEmpty()) {
            binding.tvPR.visibility = View.GONE
        } else {
            binding.tvPR.visibility = View.VISIBLE
            val prSS = SpannableString("PR ${item.pr}")
            // The offset is 3, the length of "PR ", so the span covers only the PR value.
            prSS.setSpan(
                ForegroundColorSpan(Color.parseColor("#B3BD9000")),
                3,
                3 + (item.pr?.length ?: 0),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            binding.tvPR.text = prSS
        }
        ImageLoadHelper.loadImage(
            context, binding.ivThumbnail, item.thumbnailUrl,
            context.getDrawable(R.drawable.roadbook_thumbnail_default)!!
        )

        // A new debounced wrapper is built on every bind and captures this item, so a recycled row
        // reports the item it currently shows.
        val onRootClick = debounce<View>(500L) {
            onClick.accept(item)
        }
        binding.root.setOnClickListener { onRootClick(it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RoadBookHolder {
        context = inflater.context
        return RoadBookHolder(ItemRoadBookBinding.inflate(inflater, parent, false))
    }

}
