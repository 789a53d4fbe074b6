/*
 * Subclasses the Nordic DFU base service for firmware updates, naming no notification target
 * activity, keeping debug off and leaving the foreground notification to the base class.
 */
package com.oblebex.rider.service

import android.app.Activity
import androidx.core.app.NotificationCompat
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity>? {
        return null
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {
        super.updateForegroundNotification(builder)
    }
}
