/*
 * Launches a generic host activity and tells it through intent extras which fragment class to
 * show, under what tag and with which arguments; it also checks whether an activity is still
 * alive.
 */
package com.oblebex.rider.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.oblebex.rider.base.FragmentContainerActivity

fun <T : Fragment> Context.startFragmentActivity(
    fragment: Class<T>,
    tag: String = fragment.simpleName,
    bundle: Bundle? = null
) {
    val intent = Intent(this, FragmentContainerActivity::class.java)
    intent.putExtra("key_tag", tag)
    // The fragment travels as its fully qualified class name, not as an instance.
    intent.putExtra("KEY_FRAGMENT", fragment.name)
    intent.putExtra("key_extra", bundle)
    startActivity(intent)
}

/**
 * Builds a fresh Bundle, lets the caller fill it, then delegates to the overload above, so the
 * bundle sent is never null.
 */
fun <T : Fragment> Context.startFragmentActivity(
    fragment: Class<T>,
    tag: String = fragment.simpleName,
    extraBlock: (Bundle) -> Unit
) {
    val bundle = Bundle()
    extraBlock(bundle)
    startFragmentActivity(fragment, tag, bundle)
}

/**
 * True only while the activity is neither finishing nor destroyed.
 */
fun Activity.isValid(): Boolean {
    return !isFinishing && !isDestroyed
}
