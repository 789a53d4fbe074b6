package com.oblebex.rider.ext

import android.content.Context

/**
 * Rebuilt from filesDir on each access; nothing here creates the directory.
 */
val Context.routeDirPath: String get() = filesDir.absolutePath + "/route"

val Context.stageDirPath: String get() = filesDir.absolutePath + "/stage"
