/*
 * Event with an integer status; the companion names seven status codes, numbered 0 through 6.
 */
package com.oblebex.rider.entity.event

data class RoadBookEvent(val status: Int) {

    companion object {
        const val ADD = 0
        const val UPDATE = 1
        const val DELETE = 2
        const val COLLECT = 3
        const val CANCEL_COLLECT = 4
        const val BIND = 5
        const val UNBIND = 6
    }



}
