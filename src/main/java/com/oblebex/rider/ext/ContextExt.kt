/*
 * Builds the route and stage directory paths under the app's private files directory.
 */
package com.oblebex.rider.ext

import android.content.Context

fun Context.getRouteDirPath(): String = filesDir.absolutePath + "/route"

fun Context.getStageDirPath(): String = filesDir.absolutePath + "/stage"
