/*
 * Represents a result as Loading, Success carrying data, or Error carrying a message.
 */
package com.oblebex.rider.entity

sealed class UIState<out T> {

    /**
     * Nothing plus out variance lets this fit any UIState<T>.
     */
    data object Loading : UIState<Nothing>()

    data class Success<T>(val data: T) : UIState<T>()

    data class Error(val error: String) : UIState<Nothing>()
}
