/*
 * Reads a FIT file on the IO dispatcher within viewModelScope and publishes the result through
 * fitData on the main thread. Each call launches its own coroutine, so when calls overlap, the
 * last to finish sets the value.
 */
package com.oblebex.rider.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.entity.FitRecordInfo
import com.oblebex.rider.utils.FitParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FitViewModel : ViewModel() {

    private val _fitData = MutableLiveData<FitRecordInfo>()
    val fitData: LiveData<FitRecordInfo> = _fitData

    fun parseFitFile(filePath: String) {
        viewModelScope.launch {
            val fitRecordInfo = withContext(Dispatchers.IO) {
                FitParser.parseFitFile(filePath)
            }
            _fitData.value = fitRecordInfo
        }
    }
}
