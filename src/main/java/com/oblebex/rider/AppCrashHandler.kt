/*
 * Handles an uncaught throwable by logging its full stack trace, running ShutdownHelper's
 * shutdown, handing the crash to the wrapped handler if one exists, and then killing the current
 * process.
 */
package com.oblebex.rider

import android.os.Process
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ShutdownHelper
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

class AppCrashHandler(private val oldHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    /**
     * Returns an empty string for null; otherwise prints the trace, with its causes, into a
     * StringWriter, and keeps ret's first value if printing throws.
     */
    private fun formatStackTrace(e: Throwable?): String {
        if (e == null) {
            return ""
        }
        var ret: String = e.stackTrace.toString()
        try {
            val stringWriter = StringWriter()
            val writer = PrintWriter(stringWriter)
            e.printStackTrace(writer)
            writer.flush()
            stringWriter.flush()
            ret = stringWriter.toString()
            writer.close()
            stringWriter.close()
        } catch (e1: IOException) {
            e1.printStackTrace()
        } catch (ex: Exception) {
        }
        return ret
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        LogHelper.loge("Crash", formatStackTrace(e))
        ShutdownHelper.getInstance().shutdown()
        // Hand the crash on to the previously installed handler
        oldHandler?.uncaughtException(t, e)
        // Runs even after the old handler returns, so the process always ends here.
        Process.killProcess(Process.myPid())
    }
}
