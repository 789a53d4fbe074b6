/*
 * Defines a task manager contract where each task has an id and a suspending execute that reports
 * progress through a TaskUpdater and returns a Result. Registered listeners receive status
 * changes: Pending, Running with a progress value, Success with a result, Failed and Canceled.
 */
package com.oblebex.rider.utils

interface ITaskManager<T : ITaskManager.Task> {
    companion object

    interface Task {
        val id: String
        suspend fun execute(progressUpdater: TaskUpdater): Result<Any?>
    }

    interface TaskUpdater {
        fun updateProgress(progress: Int)
    }

    sealed interface TaskStatus {
        data object Pending : TaskStatus
        data class Running(val progress: Int) : TaskStatus
        data class Success(val result: Any?) : TaskStatus
        data object Failed : TaskStatus
        data object Canceled : TaskStatus
    }


    interface TaskStatusListener {
        fun onTaskStatusChanged(task: Task, status: TaskStatus)
    }

    fun addTask(task: T)
    fun removeTask(id: String): Boolean
    fun isProcessing(): Boolean
    fun addListener(listener: TaskStatusListener)
    fun removeListener(listener: TaskStatusListener)
    fun shutdown()
}
