/*
 * Two kinds of icon: a Lottie animation by file name with optional rotation, or a drawable
 * resource.
 */
package com.oblebex.rider.model

import androidx.annotation.DrawableRes

sealed interface Icon {
    data class LottieIcon(
        val fileName: String,
        val rotation: Float = 0f
    ) : Icon

    data class DrawableIcon(
        @DrawableRes val iconRes: Int
    ) : Icon
}
