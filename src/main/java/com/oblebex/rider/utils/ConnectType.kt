/*
 * Maps integer connection codes to three singleton types, each keeping its code in value.
 */
package com.oblebex.rider.utils

//连接 type
sealed class ConnectType(val value: Int) {
    object None : ConnectType(-1)
    object Mobile : ConnectType(0)
    object Wifi : ConnectType(1)

    companion object {
        /**
         * Any code other than 0 or 1 gives None, the same result as -1.
         */
        fun convert2Type(value: Int): ConnectType {
            when (value) {
                None.value -> return None
                Mobile.value -> return Mobile
                Wifi.value -> return Wifi
                else -> {
                    return None
                }
            }
        }
    }
}
