/*
 * Loads the M5 page layout for the menu and exposes it as a StateFlow of Loading, Success or
 * Error. getPageConfig takes the connected stopwatch device from the shared GlobalViewModel and
 * pauses a FIT sync if one is running. It then reads the config file off the device and parses it
 * as JSON. The caller restarts the sync afterwards with resumeSyncFitFiles.
 */
package com.oblebex.rider.model.devices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.MyApplication
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.entity.UIState
import com.oblebex.rider.entity.pageconfig.M5PageConfig
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.utils.FileReadHelper
import com.oblebex.rider.utils.MoshiHelper
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads the M5 page config file from the connected device for the page-config menu.
 */
class M5PageConfigMenuViewModel : ViewModel() {

    /**
     * The application is the ViewModelStoreOwner here, so every caller using that store gets the
     * same GlobalViewModel instance.
     */
    private val mGlobalViewModel: GlobalViewModel =
        ViewModelProvider(ContextProvider.applicationContext as MyApplication, ViewModelProvider.NewInstanceFactory()).get(
            GlobalViewModel::class.java
        )

    private val _uiState = MutableStateFlow<UIState<M5PageConfig>>(UIState.Loading)
    val uiState: StateFlow<UIState<M5PageConfig>> = _uiState

    fun getPageConfig() {
        viewModelScope.launch {
            _uiState.value = UIState.Loading
            // Any exception from these steps, including the require failures, ends as Error
            // carrying its message.
            runCatching {
                val device = requireNotNull(mGlobalViewModel.mStopWatchDevice.value?.device) { "device not connected" }
                // A running FIT sync is paused first; resumeSyncFitFiles restarts it.
                if (mGlobalViewModel.isSyncingFit()) {
                    // Suspends until the pause callback fires, so the file read starts only after
                    // the sync has paused.
                    suspendCancellableCoroutine { cont -> mGlobalViewModel.pauseSyncFitFiles { cont.resume(Unit) } }
                }
                val (path, isEmpty) = FileReadHelper.readFile(BleConfig.PAGE_CONFIG_DIR, BleConfig.PAGE_CONFIG_NAME, device)
                require(!isEmpty) { "${BleConfig.PAGE_CONFIG_NAME} is empty" }
                // A null parse result also fails here, with requireNotNull's default message.
                requireNotNull(MoshiHelper.fromJson<M5PageConfig>(File(path).readText(Charsets.UTF_8)))
            }.onSuccess {
                _uiState.value = UIState.Success(it)
            }.onFailure {
                _uiState.value = UIState.Error(it.message ?: it.toString())
            }
        }
    }

    /**
     * getPageConfig never restarts the sync itself, not even on error.
     */
    fun resumeSyncFitFiles() {
        mGlobalViewModel.resumeSyncFitFiles()
    }
}
