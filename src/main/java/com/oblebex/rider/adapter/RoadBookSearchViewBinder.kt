/*
 * Fills the rows of a search result list. Each row shows the result's name with the first match of
 * the keyword coloured green, and a distance text that is blank when apart is null. Tapping the
 * row passes the whole item to onClick. onCreateViewHolder inflates the row and stores the
 * inflater's context.
 */
package com.oblebex.rider.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.databinding.ItemNoteBinding
import com.oblebex.rider.entity.SearchRoadBookResp
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.UnitConvertUtil
import com.drakeet.multitype.ItemViewBinder

class RoadBookSearchViewBinder(val onClick:Consumer<SearchRoadBookResp>) : ItemViewBinder<SearchRoadBookResp, RoadBookSearchHolder>() {
    private lateinit var context: Context

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RoadBookSearchHolder, item: SearchRoadBookResp) {
        val binding = holder.binding

        var name=item.name
        val spanString = SpannableString(name)
        // indexOf finds only the first, case-sensitive match and returns -1 when there is none, in
        // which case no span is added. For example, the name "West Lake Loop" with the keyword
        // "Lake" gives start 5 and end 9.
        var start=spanString.indexOf(item.keyword)
        if (start>=0){
            var end=start+ item.keyword.length
            val what = ForegroundColorSpan(Color.parseColor("#3AAE74"))
            spanString.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvName1.text=spanString

        if(item.apart!=null){
            // Casting to Number accepts any numeric type. The value is divided by 1000 before
            // formatting, so 2500 becomes 2.5.
            val apart=item.apart as Number
            binding.tvDistance.text=UnitConvertUtil.getDistanceValueAndUnit((apart.toDouble()/1000f).toFloat())
        }else{
            // Clearing the text keeps a recycled row from showing the previous result's distance.
            binding.tvDistance.text=""
        }
        // The listener is set again on each bind, so it holds the item currently shown.
        binding.root.setOnClickListener(debounce<View>(500){
            onClick.accept(item)
        })
    }


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RoadBookSearchHolder {
        context = inflater.context
        val itemView = ItemNoteBinding.inflate(inflater, parent, false)
        return RoadBookSearchHolder(itemView)
    }
}
