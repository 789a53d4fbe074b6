/*
 * Time units with short symbols; SpeedUnit uses HOURS for both of its speeds.
 */
package com.oblebex.rider.data.model

enum class TimeUnit(val symbol: String) {
    MINUTES("min"),
    HOURS("h")
}
