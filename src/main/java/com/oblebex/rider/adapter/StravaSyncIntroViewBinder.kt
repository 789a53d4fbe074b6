/*
 * Binds the Strava sync intro row. Each radio selection, road book or stage, is forwarded to its
 * own Consumer. The sync text is shown according to item.syncVisible, and clicking it forwards to
 * onSyncClick. Every Consumer receives an empty string, so only the call itself carries
 * information.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemStravaSyncIntroBinding
import com.oblebex.rider.entity.StravaSyncIntro
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.drakeet.multitype.ItemViewBinder

class StravaSyncIntroViewBinder(
    val onRoadBookClick: Consumer<String>,
    val onStageClick: Consumer<String>,
    val onSyncClick: Consumer<String>,
) : ItemViewBinder<StravaSyncIntro, StravaSyncIntroHolder>() {
    /**
     * Set in onCreateViewHolder; each new holder overwrites it with that inflater's context.
     */
    private var context: Context? = null

    override fun onBindViewHolder(holder: StravaSyncIntroHolder, item: StravaSyncIntro) {
        // The listener is replaced on each bind. A checked id other than the two radio buttons
        // triggers no callback.
        holder.binding.radioGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbRoadBook -> {
                    onRoadBookClick.accept("")
                }
                R.id.rbStage -> {
                    onStageClick.accept("")
                }
            }
        }

        holder.binding.tvSync.apply {
            if (item.syncVisible) {
                visible()
            } else {
                visibleGone()
            }
            // The click listener is attached whether or not the text is visible.
            setOnClickListener { onSyncClick.accept("") }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StravaSyncIntroHolder {
        context = inflater.context
        val binding = ItemStravaSyncIntroBinding.inflate(inflater, parent, false)
        return StravaSyncIntroHolder(binding)
    }
}
