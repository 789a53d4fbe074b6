/*
 * Keeps an undo history of integer pairs in a record manager and mirrors whether an undo is
 * possible into a state flow. addRecord and reset change the history and then refresh that flow.
 * delegateUndoBtn makes a button's enabled state follow the flow within the given scope, and each
 * click, wrapped in debounce(500L), undoes one step.
 */
package com.oblebex.rider.utils

import android.view.View
import com.oblebex.rider.extensions.debounce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SlopEditBtnStateDelegate(initial:Pair<Int , Int>) {
    private val undoEnableFlow:MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val manager : IRecordManager<Pair<Int , Int>> = IRecordManager.default(initial)


    private fun updateStateFlow(){
        undoEnableFlow.value = manager.undoAble
    }

    fun addRecord(range:Pair<Int , Int>){
        manager.addRecord(range)
        updateStateFlow()
    }


    fun reset(range: Pair<Int,Int> = manager.initialRecord){
        manager.reset(range)
        updateStateFlow()
    }

    fun delegateUndoBtn(btn:View , scope:CoroutineScope , afterUndo:(container : RecordContainer<Pair<Int,Int>>) -> Unit){
        undoEnableFlow.onEach { btn.isEnabled = it }.launchIn(scope)
        btn.setOnClickListener(debounce(500L) {
            // The flow and the callback run only when undo reports success, so a failed undo
            // leaves the button state and the caller untouched.
            if (manager.undo()) {
                updateStateFlow()
                afterUndo(manager)
            }
        })
    }

}
