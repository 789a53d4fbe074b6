/*
 * Stores a slope list and a road-book flag, and publishes chart data derived from that list
 * through a live data holder that allows null values.
 */
package com.oblebex.rider.model

import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.SlopChartData
import com.oblebex.rider.entity.SlopListData

class SlopListViewModel : BaseViewModel() {
  var slopListData: SlopListData? = null
    private set

  var isRoadBook: Boolean = true
    private set

  var chartData =
    UnPeekLiveData.Builder<SlopChartData>().allowNullValue(true).build()

  /**
   * Until this runs, slopListData is null. Both fields are set before chartData is posted, so
   * observers that read them see the new list.
   */
  fun initData(isRoadBook: Boolean, slopListData: SlopListData) {
    this.isRoadBook = isRoadBook
    this.slopListData = slopListData

    chartData.value = SlopChartData(
      slopListData.noteInfo.showElevation,
      slopListData.slopDataList,
      slopListData.allElevations
    )
  }

  companion object {
    private const val TAG = "SlopListViewModel"
  }
}
