package com.oblebex.rider.ui.device.segments

/** Events carry no data; each is one object. */
sealed interface Event {
    data object LoadFinished : Event
    data object Loading : Event
    data object Refresh : Event
}
