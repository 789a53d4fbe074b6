/*
 * Small helpers that give an object's class name and show alert dialogs with a fixed title from an
 * activity or a fragment.
 */
package com.oblebex.rider.extensions

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.oblebex.rider.lib_sdk_base.R

/**
 * Returns "" when the class has no simple name, as for anonymous objects.
 */
fun Any.className(): String = this::class.simpleName ?: ""


/**
 * init runs after the title and message are set, so it can override them, and the dialog is shown
 * before it is returned. A null receiver gives null and shows nothing.
 */
fun Activity?.alertDialog(message: String, init: AlertDialog.Builder.() -> Unit): AlertDialog? {
    return if (this != null) {
        AlertDialog.Builder(this)
                .setTitle(application.getString(R.string.dialog_note))
                .setMessage(message)
                .apply(init)
                .show()
    } else {
        null
    }
}

fun Fragment.alertDialog(message: String, init: AlertDialog.Builder.() -> Unit): AlertDialog? {
    // activity is null while the fragment is detached, so the result is then null.
    return activity.alertDialog(message, init)
}
