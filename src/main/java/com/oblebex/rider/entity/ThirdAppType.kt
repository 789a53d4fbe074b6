package com.oblebex.rider.entity

/** A third-party app the account can bind: its server name; [from] matches it ignoring case. */
enum class ThirdAppType(val value: String) {
    STRAVA("strava"), XING_ZHE("xingzhe");

    companion object {
        fun from(name: String?): ThirdAppType? = values().firstOrNull { it.value.equals(name, true) }
    }
}
