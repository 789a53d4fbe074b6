/*
 * Sealed tab-loading states: Loading first, then Loaded carrying score data sets.
 */
package com.oblebex.rider.entity

sealed class LoadState {
    data object Loading : LoadState()
    data class Loaded(val tabData: List<ScoreDataSet>) : LoadState()
}
