/*
 * Lists the device models, each with a string value, and from looks up a constant by an exact,
 * case-sensitive match on that value, returning null when none matches.
 */
package com.oblebex.rider.model

/**
 * value is a var, so changing it at runtime changes what from matches.
 */
enum class DeviceType(var value: String){
    M1("M1"),
    ROCK_M1("ROCK-M1"),
    M2("M2"),
    M3("M3"),
    M1PRO("M1PRO"),
    M5("M5"),
    T1("T1"),
    T2("T2"),
    T3("T3"),
    T7("T7"),
    T20("T20"),
    RideStation("RideStation"),
    H1("H1"),
    H2("H2"),
    HeartRateBelt("HeartRateBelt"),
    P6("P6"),
    ;

    companion object {
        fun from(value: String): DeviceType? {
            return entries.find { it.value == value }
        }
    }
}
