package com.oblebex.rider.extensions

import android.view.View

/**
 * Handling view click event with kotlin lambda.
 */
class DebounceClickListener2(private val function: (View) -> Unit) : View.OnClickListener {
    /**
     * Every click is passed on to function, with no interval check here.
     */
    override fun onClick(view: View) {
        function(view)
    }
}
