/*
 * Runs location keyword searches through a map manager chosen by Constant.isGlobal and publishes
 * each result list to locations, which may hold null. Each searchLocation call starts its own
 * coroutine in viewModelScope, so overlapping searches each assign their result when they finish.
 */
package com.oblebex.rider.model

import androidx.lifecycle.viewModelScope
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.LocationInfo
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.utils.Constant
import kotlinx.coroutines.launch

class SearchLocationViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "SearchLocationViewModel";
    }

    var locations = UnPeekLiveData.Builder<List<LocationInfo>>().allowNullValue(true).build()

    private val mapManager = MapManagerFactory.createMapManger(Constant.isGlobal)


    fun searchLocation(keyword: String, latLong: LatLong) {
        viewModelScope.launch {
            locations.value = mapManager.searchLocation(keyword, latLong);
        }
    }

}
