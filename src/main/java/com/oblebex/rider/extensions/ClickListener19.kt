package com.oblebex.rider.extensions

import android.view.View

/**
 * Handling view click event with kotlin lambda.
 */
class ClickListener19(private val function: (View) -> Unit) : View.OnClickListener {
    /**
     * Each click goes straight to function with the clicked view.
     */
    override fun onClick(v: View) = function(v)
}
