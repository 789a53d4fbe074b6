/*
 * Runs queued tasks one at a time in a single coroutine launched on the given scope, with each
 * task's work running on Dispatchers.IO through TaskWrapper. addTask inserts tasks by priority:
 * Normal goes to the tail, and High and Immediate go to the head. It starts the loop when the
 * manager is idle. An Immediate task also cancels the running task with InterruptedException and,
 * if the two do not conflict, puts the running task back at index 1. The taskQueue lock guards all
 * queue state, and status changes are posted to the main Looper. onClear runs through shutdown or
 * when the scope is found inactive; it cancels the loop with ClearException and reports every
 * queued task as Canceled.
 */
package com.oblebex.rider.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 串行任务管理器，任务按队列顺序逐个执行
 * 新加入的任务优先级为Immediate时取消当前正在处理的任务，若被取消的任务与新任务不冲突则重新排入队列
 * 任务在Dispatchers.IO上异步执行，状态变化在主线程回调
 */
class SerialTaskManager<T : IPriorityTaskManager.Task>(
    private val scope: CoroutineScope
) : IPriorityTaskManager<T> {

    companion object {
        private const val TAG = "SerialTaskManager"
    }

    // a task wrapper that can be cancelled
    class TaskWrapper(
        val task: IPriorityTaskManager.Task
    ) : IPriorityTaskManager.Task by task {
        private val taskContext: CoroutineDispatcher = Dispatchers.IO
        private var taskDeferred: Deferred<*>? = null
        /**
         * Stores the Deferred before awaiting it so that cancel() called from another thread can
         * reach the running work; the cast expects execute to have produced a Result.
         */
        suspend fun executeIn(scope: CoroutineScope, updater: ITaskManager.TaskUpdater): Result<Any?> {
            taskDeferred = scope.async(taskContext) {
                task.execute(updater)
            }
            return taskDeferred!!.await() as Result<Any?>
        }
        /**
         * Does nothing before executeIn has started; otherwise cancelling the Deferred makes the
         * pending await throw a CancellationException into the processing loop.
         */
        fun cancel(exception: CancellationException) {
            taskDeferred?.cancel(exception)
        }
        // run in caller thread
        override suspend fun execute(updater: ITaskManager.TaskUpdater): Result<Any?> {
            return task.execute(updater)
        }
    }

    // define an exception to indicate task cancelled for interrupt
    class InterruptedException(
        msg: String,
        val conflict: Boolean
    ) : CancellationException(msg)

    // define an exception to indicate task cancelled for onClear
    class ClearException : CancellationException("onClear")

    /**
     * The coroutine running the processing loop; onClear cancels it and sets it to null.
     */
    private var progressingJob: Job? = null
    private val taskQueue = mutableListOf<TaskWrapper>()
    private val taskStatusListeners = mutableListOf<ITaskManager.TaskStatusListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True from startProcessingTasks until nextTask finds nothing to run or onClear runs.
     */
    private var processing = false
    /**
     * The task most recently taken by nextTask, or null once the loop has stopped; addTask uses it
     * for interruption and removeTask uses it for removal.
     */
    private var curProcessingTask: TaskWrapper? = null
    /**
     * 添加任务到任务管理器
     * @param task 任务
     * @param priority 任务优先级
     */
    override fun addTask(task: T, priority: IPriorityTaskManager.TaskPriority) {
        synchronized(taskQueue) {
            LogHelper.logd(TAG, "addTask ${task.id} $priority")
            // If the scope is inactive, isScopeActive also triggers onClear, and the new task is
            // reported Failed without being queued.
            if (!isScopeActive()) {
                notifyStatusChanged(task, ITaskManager.TaskStatus.Failed)
                return
            }
            when (priority) {
                IPriorityTaskManager.TaskPriority.Normal -> taskQueue.add(TaskWrapper(task))
                // High and Immediate both insert at the head, so among several such tasks the
                // newest one runs first.
                IPriorityTaskManager.TaskPriority.High -> taskQueue.add(0, TaskWrapper(task))
                IPriorityTaskManager.TaskPriority.Immediate -> {
                    taskQueue.add(0, TaskWrapper(task))
                }
            }
            notifyStatusChanged(task, ITaskManager.TaskStatus.Pending)
            if (!isProcessing()) {
                startProcessingTasks()
            } else {
                val processingTask = curProcessingTask
                // Example: with queue [A] while B runs, adding Immediate C gives [C, A]; B is then
                // cancelled and, if it does not conflict, the queue becomes [C, B, A].
                if (priority == IPriorityTaskManager.TaskPriority.Immediate && processingTask != null) {
                    val conflict = task.isConflict(processingTask.task)
                    val exception = InterruptedException(
                        "ImmediateTask ${task.id} added",
                        conflict
                    )
                    // The same wrapper is re-queued, so an interrupted task later runs execute
                    // again from the start.
                    processingTask.cancel(exception)
                    LogHelper.logd(TAG, "addTask but ${processingTask.id} isRunning: ${conflict}")
                    if (!exception.conflict) {
                        taskQueue.add(1, processingTask)
                    }
                }
            }
        }
    }
    /**
     * add a task status listener
     * @param listener 状态变化在主线程回调
     */
    override fun addListener(listener: ITaskManager.TaskStatusListener) {
        synchronized(taskStatusListeners) {
            // Duplicates are ignored, so each listener receives each status only once.
            if (!taskStatusListeners.contains(listener)) {
                taskStatusListeners.add(listener)
            }
        }
    }

    override fun isProcessing(): Boolean {
        return processing
    }

    override fun removeListener(listener: ITaskManager.TaskStatusListener) {
        synchronized(taskStatusListeners) {
            taskStatusListeners.remove(listener)
        }
    }

    override fun removeTask(taskId: String): Boolean {
        synchronized(taskQueue) {
            LogHelper.logd(TAG, "removeTask $taskId current:${curProcessingTask?.id}")
            // The running task is no longer in the queue, so it is only cancelled here, and the
            // loop reports Canceled when its await throws.
            if (curProcessingTask?.id != taskId) {
                // Removes only the first queued task with a matching id.
                val it = taskQueue.iterator()
                while (it.hasNext()) {
                    val task = it.next()
                    if (task.id == taskId) {
                        notifyStatusChanged(task, ITaskManager.TaskStatus.Canceled)
                        it.remove()
                        return true
                    }
                }
                return false
            } else {
                curProcessingTask?.cancel(CancellationException("removed"))
            }
            return true
        }
    }

    fun setProcessing(isProcessing: Boolean) {
        processing = isProcessing
    }

    override fun shutdown() {
        onClear()
    }

    private fun isScopeActive(): Boolean {
        // As a side effect, every check that finds the scope inactive clears the queue.
        return scope.isActive.also { if (!it) onClear() }
    }

    private fun newUpdater(task: ITaskManager.Task): ITaskManager.TaskUpdater {
        return object : ITaskManager.TaskUpdater {
            override fun updateProgress(progress: Int) {
                notifyStatusChanged(task, ITaskManager.TaskStatus.Running(progress))
            }
        }
    }

    private fun nextTask(): TaskWrapper? {
        synchronized(taskQueue) {
            // isScopeActive is called only when the queue is non-empty, so an empty queue never
            // triggers onClear here.
            val task = if (taskQueue.isNotEmpty() && isScopeActive()) {
                taskQueue.removeAt(0)
            } else {
                null
            }
            curProcessingTask = task
            // processing is cleared under the queue lock, so a concurrent addTask sees the idle
            // state and starts a new loop instead of adding to a loop that is ending.
            if (task == null) setProcessing(false)
            return task
        }
    }

    private fun notifyStatusChanged(task: ITaskManager.Task, status: ITaskManager.TaskStatus) {
        // Listeners are called later on the main thread, in posting order; unwrapping TaskWrapper
        // means they receive the task that was passed to addTask.
        mainHandler.post {
            synchronized(taskStatusListeners) {
                val taskOwner = (task as? TaskWrapper)?.let {
                    it.task
                } ?: task

                LogHelper.logd(TAG, "notifyStatusChanged ${taskOwner.id} $status")
                for (listener in taskStatusListeners) {
                    listener.onTaskStatusChanged(taskOwner, status)
                }
            }
        }
    }

    private fun onClear() {
        synchronized(taskQueue) {
            LogHelper.logd(TAG, "onClear")
            setProcessing(false)
            // The queue is emptied under the same lock, so nextTask finds nothing more to run.
            progressingJob?.cancel(ClearException())
            progressingJob = null

            // The queue is copied before clearing so that each removed task still gets a Canceled
            // notification.
            val pendingTasks = taskQueue.toList()
            taskQueue.clear()
            for (task in pendingTasks) {
                notifyStatusChanged(task, ITaskManager.TaskStatus.Canceled)
            }
        }
    }

    private fun startProcessingTasks() {
        synchronized(taskQueue) {
            // A call made while the loop is already running does nothing.
            if (isProcessing() || !isScopeActive()) return
            setProcessing(true)
            progressingJob = scope.launch {
                LogHelper.logd(TAG, "startProcessingTasks launch start")
                // The loop ends when nextTask returns null, which also resets processing.
                while (true) {
                    val task = nextTask() ?: break
                    notifyStatusChanged(task, ITaskManager.TaskStatus.Running(0))
                    try {
                        LogHelper.logd(TAG, "startProcessingTasks execute ${task.id}")
                        // this is the launch scope, so the task's Deferred is a child of
                        // progressingJob.
                        val result = task.executeIn(this, newUpdater(task))
                        if (result.isSuccess) {
                            notifyStatusChanged(
                                task,
                                ITaskManager.TaskStatus.Success(result.getOrNull())
                            )
                        }
                        // A failed Result is reported Failed; a CancellationException inside it is
                        // rethrown, so the catch block below also reports Canceled.
                        result.exceptionOrNull()?.let {
                            notifyStatusChanged(task, ITaskManager.TaskStatus.Failed)
                            if (it is CancellationException) throw it
                        }
                    } catch (e: CancellationException) {
                        LogHelper.logd(TAG, "${task.id} cancelled ${e.message}")
                        notifyStatusChanged(task, ITaskManager.TaskStatus.Canceled)
                        // A task without a conflict is already back in the queue at index 1, so it
                        // is reported Pending right after Canceled.
                        if (e is InterruptedException) {
                            if (!e.conflict) {
                                notifyStatusChanged(task, ITaskManager.TaskStatus.Pending)
                            }
                        }
                        if (e is ClearException) {//如果是onClear引起的cancel，直接退出外循环
                            LogHelper.logd(TAG, "progressingJob cancelled ${e.message}")
                            break
                        }
                    } catch (e: Exception) {
                        LogHelper.loge(TAG, "${task.id} execute error ${e.message}")
                        notifyStatusChanged(task, ITaskManager.TaskStatus.Failed)
                    }
                }
                LogHelper.logd(TAG, "startProcessingTasks launch finish")
            }
        }
    }
}
