/*
 * A single shared instance, from getInstance, keeps the created and not yet destroyed activities
 * in creation order through its lifecycle callbacks. shutdown finishes them newest first from a
 * copy, so removals made by onActivityDestroyed cannot disturb the loop, and then empties the
 * list.
 */
package com.oblebex.rider.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the running activities (registered by MyApplication) so the app can be closed as a whole.
 */
class ShutdownHelper private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /**
     * The newest created activity still alive, which need not be the one in front; null when there
     * is none.
     */
    val topActivity: Activity?
        get() = activities.lastOrNull()

    fun shutdown() {
        activities.toList().asReversed().forEach { it.finish() }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ShutdownHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
