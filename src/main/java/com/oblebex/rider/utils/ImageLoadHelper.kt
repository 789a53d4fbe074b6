package com.oblebex.rider.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide

object ImageLoadHelper {
    /**
     * Glide加载URL
     * @param context 上下文
     * @param imageView ImageView
     * @param url URL
     * @param placeholderDrawable 占位图
     */
    fun loadImage(context: Context, imageView: ImageView, url: String, placeholderDrawable: Drawable) {
        // Failed loads show the same drawable as the placeholder, so a failure looks the same as a
        // load still in progress.
        Glide.with(context).load(url).centerCrop()
            .placeholder(placeholderDrawable)
            .error(placeholderDrawable)
            .into(imageView)
    }
}
