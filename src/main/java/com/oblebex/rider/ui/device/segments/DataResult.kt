/*
 * Outcome of reading and parsing device segments: two failure markers, or source types each paired
 * with an integer.
 */
package com.oblebex.rider.ui.device.segments

sealed interface DataResult {
    /**
     * Failure variants are also wrapped in Result.success, so callers must check the variant.
     */
    fun asResult(): Result<DataResult> {
        return Result.success(this)
    }

    data object ReadDeviceSegmentsFailed : DataResult
    data object ParseDeviceSegmentsFailed : DataResult
    data class Success(val supportSourceTypes: List<Pair<SourceType, Int>>) : DataResult
}
