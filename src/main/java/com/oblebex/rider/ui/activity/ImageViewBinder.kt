/*
 * Binds image items into list rows that show each item's bitmap, with a close icon on ordinary
 * images and a hidden one on the add entry. Taps go through debounce to the onClose and onClick
 * callbacks passed to the constructor.
 */
package com.oblebex.rider.ui.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.oblebex.rider.databinding.ItemImageBinding
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class ImageViewBinder(private val onClose: Consumer<ImageData>, private val onClick:Consumer<ImageData>) :
    ItemViewBinder<ImageData, ImageHolder>() {
    private lateinit var context: Context

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageHolder {
        context = inflater.context
        val binding = ItemImageBinding.inflate(inflater, parent, false)
        return ImageHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageHolder, item: ImageData) {
        val binding = holder.binding
        binding.img.setImageBitmap(item.bitmap)
        // INVISIBLE keeps the icon's layout space, and the click handlers below test this
        // visibility.
        binding.imgClose.visibility = if (item.isAddIcon) View.INVISIBLE else View.VISIBLE
        binding.imgClose.setOnClickListener ( debounce<View>(500){
            onClose.accept(item)
        })
        binding.root.setOnClickListener(debounce<View>( 500){
                // Only the add entry reaches onClick, so taps on ordinary image rows are dropped.
                if (!item.isAddIcon) return@debounce
                if (holder.binding.imgClose.visibility == View.VISIBLE) return@debounce
                onClick.accept(item)
            })
        // This replaces the earlier imgClose listener, so onClose fires only while the icon shows.
        binding.imgClose.setOnClickListener(debounce<View>(  500){
             if (holder.binding.imgClose.visibility == View.VISIBLE) onClose.accept(
                item
             )
            })
    }
}
