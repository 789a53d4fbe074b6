/*
 * Registers one callback for the system default network and relays its available and lost events
 * to every lambda added through addNetStatusChangeListener, posting each event to the main looper.
 * Listeners are read at delivery time, so ones added after init still get later events.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * Tells its listeners, on the main thread, when the default network comes (true) or goes (false).
 */
object NetConnectManager {
    private val listeners = mutableListOf<(Boolean) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var registered = false

    fun init(context: Context) {
        // Only the first call registers; later calls return at once.
        if (registered) return
        registered = true
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = notify(true)

            override fun onLost(network: Network) = notify(false)
        })
    }

    fun addNetStatusChangeListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    private fun notify(connected: Boolean) {
        mainHandler.post { listeners.toList().forEach { it(connected) } }
    }
}
