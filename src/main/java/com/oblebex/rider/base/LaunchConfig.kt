package com.oblebex.rider.base

/**
 * How the next activity is laid out, set before its super.onCreate; BaseBindingActivity reads it
 * once. MODE_FULL_SCREEN (2) draws the window without the status bar.
 */
class LaunchConfig private constructor() {
    var mode = MODE_DEFAULT
        private set

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun takeMode(): Int = mode.also { mode = MODE_DEFAULT }

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_FULL_SCREEN = 2
        private val instance = LaunchConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
