/*
 * When a dialog is dismissed, stores in currentIdx the index of the selected CourseContent in the
 * activity model's courseItems, then refreshes the selection display. If several are selected, the
 * last wins; if none is selected, currentIdx is unchanged.
 */
package com.oblebex.rider.ui.activity

import android.content.DialogInterface

import com.oblebex.rider.entity.CourseContent

class CreateCoursesActivityDismissListener(private val activity: CreateCoursesActivity) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(`di`: DialogInterface) {

        val viewModel = activity.model
        val list = viewModel.courseItems
        list.forEachIndexed { index, any ->
            if ((any as CourseContent).selected) {
                activity.currentIdx = index
            }
        }
        activity.updateSelectedInfo()
    }
}
