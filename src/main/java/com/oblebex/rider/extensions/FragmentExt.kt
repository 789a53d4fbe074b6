/*
 * Chainable helpers that write values into a fragment's arguments Bundle and return the same
 * fragment. Each one either adds to the existing Bundle or, when arguments is null, creates a new
 * Bundle, fills it and assigns it.
 */
package com.oblebex.rider.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

/**
 * viewLifecycleOwner throws when the fragment has no view, so this scope can only be read between
 * onCreateView and onDestroyView.
 */
val Fragment.viewLifecycleScope
    get() = viewLifecycleOwner.lifecycleScope


fun <T : Fragment> T.putStringExtra(key: String, value: String): T {
    arguments.let {
        if (it != null) {
            it.putString(key, value)
        } else {
            arguments = Bundle().apply { putString(key, value) }
        }
    }
    return this
}

fun <T : Fragment> T.putIntExtra(key: String, value: Int): T {
    arguments.let {
        if (it != null) {
            it.putInt(key, value)
        } else {
            arguments = Bundle().apply { putInt(key, value) }
        }
    }
    return this
}

fun <T : Fragment> T.putLongExtra(key: String, value: Long): T {
    arguments.let {
        if (it != null) {
            it.putLong(key, value)
        } else {
            arguments = Bundle().apply { putLong(key, value) }
        }
    }
    return this
}


/**
 * block runs once on whichever Bundle holds the arguments, so repeated calls add keys and a
 * duplicate key overwrites its earlier value.
 */
fun <T : Fragment> T.withExtra(block: Bundle.() -> Unit): T {
    arguments.let {
        if (it != null) {
            it.block()
        } else {
            arguments = Bundle().apply { block.invoke(this) }
        }
    }
    return this
}
