/*
 * Loads a list of ThirdItemResp items from DeviceRepo and publishes it as a read-only StateFlow
 * that starts empty. Each getThirdList call runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared, and it replaces the whole list rather than adding to it.
 */
package com.oblebex.rider.model

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.resp.ThirdItemResp
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.utils.LogHelper
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ThirdAppViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "ThirdAppViewModel"
    }

    private val _thirdListState = MutableStateFlow<List<ThirdItemResp>>(emptyList())

    val thirdListState = _thirdListState.asStateFlow()

    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    fun getThirdList(
        activity: RxAppCompatActivity
    ) {
        viewModelScope.launch {
            try {
                val resp = deviceRepo.getThirdList(activity)
                _thirdListState.value = resp.data
            } catch (e: Exception) {
                LogHelper.loge(TAG, "getThirdList catch ${Log.getStackTraceString(e)}")
                _thirdListState.value = listOf()
            }
        }
    }

}
