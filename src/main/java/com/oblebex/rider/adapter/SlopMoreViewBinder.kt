/*
 * Binds the "more slopes" row. It formats a string resource with the total, colours the digits of
 * that total, and runs a debounced callback when the text is tapped.
 */
package com.oblebex.rider.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemSlopMoreBinding
import com.oblebex.rider.entity.SlopMore
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class SlopMoreViewBinder(
    private val onSlopMoreClick: () -> Unit
) : ItemViewBinder<SlopMore, SlopMoreHolder>() {

    override fun onBindViewHolder(holder: SlopMoreHolder, item: SlopMore) {
        val text = ResUtil.getString(R.string.slop_more_unit, item.total)
        val ss = SpannableString(text)
        val count = item.total.toString()
        // This locates the first occurrence of the total's decimal digits in the formatted text.
        // For example, if the text were "12 more", the span would run from 0 to 2. Any earlier
        // identical digit run in the text would be coloured instead.
        val startIndex = text.indexOf(count)
        val endIndex = startIndex + count.length
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#F07844")),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.binding.tvSlop.text = ss

        // A fresh debounced wrapper is made per bind, and the click goes to the callback with no
        // item data.
        val onMoreClick = debounce<View>(500L) {
            onSlopMoreClick()
        }
        holder.binding.tvSlop.setOnClickListener { onMoreClick(it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SlopMoreHolder {
        val binding = ItemSlopMoreBinding.inflate(inflater, parent, false)
        return SlopMoreHolder(binding)
    }

}
