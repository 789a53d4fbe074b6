/*
 * Holds one log file's display name and absolute path.
 */
package com.oblebex.rider.ui.dialog

data class LogFile(val name: String, val path: String)
