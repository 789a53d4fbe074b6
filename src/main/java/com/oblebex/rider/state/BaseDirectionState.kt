/*
 * Adds map redraws to the record manager's undo and redo for states that show a direction.
 */
package com.oblebex.rider.state

abstract class BaseDirectionState(roadBookStateManager: RoadBookStateManager) :
    RoadBookState(roadBookStateManager) {
    override fun undo(): Boolean {
        val before = recordManager.getCurRecord()
        val succeed = super.undo()
        if (succeed) {
            // With fewer than two waypoints left, the activity is restored with the record from
            // before the undo and the state goes back to setting the end point. Otherwise the
            // points are redrawn.
            if (recordManager.getCurRecord().size < 2) {
                activity.back2End(before)
                roadBookStateManager.changeState(RookBookStateId.SET_END.ordinal)
            } else {
                activity.swapPont(recordManager.getCurRecord(), 2)
            }
            return true
        }
        return false
    }

    override fun redo(): Boolean {
        val succeed = super.redo()
        if (succeed) {
            activity.swapPont(recordManager.getCurRecord(), 2)
        }
        return succeed
    }
}
