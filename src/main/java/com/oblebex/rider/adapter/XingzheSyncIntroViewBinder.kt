/*
 * Binds the sync intro row. The item's syncVisible flag decides whether the sync button is shown
 * with visible or hidden with visibleGone. A tap on the button calls onSyncClick. Nothing from the
 * item reaches the callback, which always receives an empty string.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.databinding.ItemXingzheSyncIntroBinding
import com.oblebex.rider.entity.XingzheSyncIntro
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.drakeet.multitype.ItemViewBinder

class XingzheSyncIntroViewBinder(val onSyncClick: Consumer<String>) : ItemViewBinder<XingzheSyncIntro, XingzheSyncIntroHolder>() {
    private lateinit var context: Context

    override fun onBindViewHolder(holder: XingzheSyncIntroHolder, item: XingzheSyncIntro) {
        holder.binding.tvSync.apply {
            if (item.syncVisible) {
                visible()
            } else {
                visibleGone()
            }
            // Attached even while the button is hidden, so a recycled row that later shows it
            // already responds to taps.
            setOnClickListener { onSyncClick.accept("") }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): XingzheSyncIntroHolder {
        this.context = inflater.context
        val binding = ItemXingzheSyncIntroBinding.inflate(inflater, parent, false)
        return XingzheSyncIntroHolder(binding)
    }
}
