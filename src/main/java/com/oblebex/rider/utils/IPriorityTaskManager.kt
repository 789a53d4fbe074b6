/*
 * Adds priorities to the task manager: tasks can report conflicts with other tasks, and the
 * one-argument addTask queues at Normal priority.
 */
package com.oblebex.rider.utils

interface IPriorityTaskManager<T : IPriorityTaskManager.Task> : ITaskManager<T> {
    companion object

    interface Task : ITaskManager.Task {
        fun isConflict(task: IPriorityTaskManager.Task): Boolean
    }

    sealed interface TaskPriority {
        data object Normal : TaskPriority
        data object High : TaskPriority
        data object Immediate : TaskPriority
    }

    fun addTask(task: T, priority: TaskPriority)

    override fun addTask(task: T) = addTask(task, TaskPriority.Normal)
}
