/*
 * Writes each message to logcat and, once init has opened xlog, also to files through the xlog
 * instance kept in GlobalValue; ENABLE_LOG switches both off.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.util.Log
import com.oblebex.rider.model.GlobalValue
import com.tencent.mars.xlog.Log as XLog
import com.tencent.mars.xlog.Xlog

/**
 * App log: logcat plus the xlog files in cacheDir/log that feedback and the log list read.
 */
class LogHelper {
    companion object {
        var ENABLE_LOG = true

        fun init(context: Context) {
            val logDir = "${context.cacheDir.absolutePath}/log"
            // Uses an async appender at debug level, the same directory for logs and cache, and
            // the name prefix rider.
            Xlog.open(false, Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, logDir, logDir, "rider", "")
            GlobalValue.xlog = Xlog().also { XLog.setLogImp(it) }
        }

        fun logd(tag: String, msg: String) = write(Log.DEBUG, tag, msg)

        fun logi(tag: String, msg: String) = write(Log.INFO, tag, msg)

        fun logw(tag: String, msg: String) = write(Log.WARN, tag, msg)

        fun loge(tag: String, msg: String) = write(Log.ERROR, tag, msg)

        private fun write(level: Int, tag: String, msg: String) {
            if (!ENABLE_LOG) return
            Log.println(level, tag, msg)
            // Before init, messages go to logcat only.
            if (GlobalValue.xlog == null) return
            // Only loge reaches the else branch, since the other three levels are matched first.
            when (level) {
                Log.DEBUG -> XLog.d(tag, msg)
                Log.INFO -> XLog.i(tag, msg)
                Log.WARN -> XLog.w(tag, msg)
                else -> XLog.e(tag, msg)
            }
        }
    }
}
