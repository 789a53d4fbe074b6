/*
 * Binds a third-party app row. It puts the item's icon to the left of the title and sets the title
 * text. It takes both the status text and its color from item.isBind, so the label and its color
 * always agree. It sets a root click that passes the row's item to onClick through a debounced
 * wrapper.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemThirdAppBinding
import com.oblebex.rider.entity.ThirdAppInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class ThirdAppViewBinder(
    val onClick: Consumer<ThirdAppInfo>,
) : ItemViewBinder<ThirdAppInfo, ThirdAppHolder>() {
    private var context: Context? = null

    override fun onBindViewHolder(holder: ThirdAppHolder, item: ThirdAppInfo) {
        holder.binding.apply {
            // The zeros leave the top, right and bottom drawable slots empty.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0)
            tvTitle.text = item.title

            tvStatus.apply {
                text = ResUtil.getString(if (item.isBind) {
                    R.string.my_profile_bound
                } else {
                    R.string.my_profile_not_bound
                })
                setTextColor(ResUtil.getColor(if (item.isBind) {
                    R.color.succeed
                } else {
                    R.color.unbind
                }))
            }

            // A new wrapper is built with 500L on every bind and captures this bind's item, so a
            // recycled row reports its current item.
            val debouncedClick = debounce(500L) { _: View ->
                onClick.accept(item)
            }
            root.setOnClickListener { debouncedClick(it) }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ThirdAppHolder {
        // Keeps the most recent inflater context; each new holder overwrites it.
        context = inflater.context
        val binding = ItemThirdAppBinding.inflate(inflater, parent, false)
        return ThirdAppHolder(binding)
    }
}
