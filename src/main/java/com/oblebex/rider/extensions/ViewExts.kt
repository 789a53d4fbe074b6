/*
 * Kotlin extensions for Android views and activities that toggle visibility, show Snackbars,
 * register back-press callbacks, watch text edits, change constraints at runtime and throttle
 * clicks. The Snackbar overloads resolve string resources and all end in the one that builds and
 * shows the Snackbar. Both addOnBackPressed overloads share backPressedCallback, and
 * setThrottleClickListener wraps its handler with debounce.
 */
package com.oblebex.rider.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar

/**
 * The callback is tied to owner's lifecycle, so the dispatcher drops it once owner is destroyed.
 */
fun ComponentActivity.addOnBackPressed(
    owner: LifecycleOwner,
    onBackPressed: () -> Boolean
): OnBackPressedCallback {
    val onBackPressedCallback: OnBackPressedCallback =
        backPressedCallback(this, onBackPressed)

    onBackPressedDispatcher
        .addCallback(owner, onBackPressedCallback)
    return onBackPressedCallback
}


fun View.visible() {
    visibility = View.VISIBLE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

fun View.visibleGone() {
    visibility = View.GONE
}

fun View.visible(isVisible: Boolean) {
    // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
    if (isVisible) visible() else visibleGone()
}

fun View.showSnackbar(@StringRes messageRes: Int, duration: Int) {
    showSnackbar(context.getString(messageRes), duration)
}

fun View.showSnackbar(msg: String, duration: Int) {
    // A null action text means no action button is added, so the empty lambda never runs.
    showSnackbar(msg, duration, null) {}
}

/**
 * Not tied to a lifecycle; it stays registered until the caller removes the returned callback.
 */
fun ComponentActivity.addOnBackPressed(onBackPressed: () -> Boolean): OnBackPressedCallback {
    val onBackPressedCallback: OnBackPressedCallback =
        backPressedCallback(this, onBackPressed)

    onBackPressedDispatcher
        .addCallback(onBackPressedCallback)
    return onBackPressedCallback
}

fun View.showSnackbar(@StringRes strRes: Int, duration: Int, @StringRes actionRes: Int, onActionClicked: (View) -> Unit) {
    showSnackbar(context.getString(strRes), duration, context.getString(actionRes), onActionClicked)
}

fun View.showSnackbar(msg: String, duration: Int, actionText: CharSequence?, onActionClicked: (View) -> Unit) {
    val snackbar = Snackbar.make(this, msg, duration)
    // onActionClicked receives the anchor view this, not the action button.
    actionText?.let { snackbar.setAction(it) { onActionClicked(this) } }
    snackbar.show()
}

private fun backPressedCallback(
    activity: ComponentActivity,
    onBackPressed: () -> Boolean
): OnBackPressedCallback =
    object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Not handled: disable this callback so the dispatcher falls through to the default handling.
            if (!onBackPressed()) {
                isEnabled = false
                // While disabled, this callback is skipped, so the call reaches the next enabled
                // callback or the activity default instead of recursing here.
                activity.onBackPressedDispatcher.onBackPressed()
                // Re-enabled so the next back press is offered to onBackPressed again.
                isEnabled = true
            }
        }
    }

inline fun EditText.afterTextChange(crossinline onChanged: (String) -> Unit) = addTextChangedListener(
    object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes the string "null" here.
            onChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
)

fun ConstraintLayout.connect(startId: Int, startSide: Int, endId: Int, endSide: Int, margin: Int = 0) {
    val constraintSet = ConstraintSet()
    // Cloning keeps every existing constraint, so only this one connection changes.
    constraintSet.clone(this)
    constraintSet.connect(startId, startSide, endId, endSide, margin)
    constraintSet.applyTo(this)
}

/**
 * Wraps [action] so that calls arriving within [intervalMillis] of the last accepted call are dropped.
 */
fun <T> debounce(intervalMillis: Long, action: (T) -> Unit): (T) -> Unit {
    // Each returned function keeps its own lastCalled, starting at 0, so its first call always
    // runs.
    var lastCalled = 0L
    return {
        val now = System.currentTimeMillis()
        // Strictly greater: with 500 ms and a call accepted at t=1000, t=1500 is dropped but
        // t=1501 runs; dropped calls don't move lastCalled.
        if (now - lastCalled > intervalMillis) {
            lastCalled = now
            action.invoke(it)
        }
    }
}

fun View.enableAlpha(enabled: Boolean)  {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
}

fun View.setThrottleClickListener(intervalMillis: Long = 500, onClick: (View) -> Unit) {
    // Each call makes a new wrapper, so setting the listener again resets the timing.
    debounce<View>(intervalMillis) { onClick(it) }.let {
        setOnClickListener(it)
    }
}

/** Sets [onClick] as the click listener; callers pass it already debounced. */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener(onClick)
}
