/*
 * Holds at most one pending CompletableDeferred. start replaces it and cancels the old one, and
 * complete or completeExceptionally settle the current one only once; calls made before start or
 * after cancel do nothing.
 */
package com.oblebex.rider.utils

import kotlinx.coroutines.CompletableDeferred

/**
 * 用于跟踪 Command 的状态，发送 Command 后可通过挂起等待 CompletableDeferred 获取结果
 */
class CommandTracker<T> {

    private var deferred: CompletableDeferred<T>? = null


    fun cancel() {
        deferred?.cancel()
        deferred = null
    }

    // 完成操作
    fun complete(value: T) {
        // A finished deferred stays stored until start or cancel, so later results are ignored.
        deferred?.takeIf { !it.isCompleted }?.complete(value)
    }

    // 异常完成操作
    fun completeExceptionally(throwable: Throwable) {
        deferred?.takeIf { !it.isCompleted }?.completeExceptionally(throwable)
    }

    // 获取延迟对象
    fun get(): CompletableDeferred<T>? {
        return deferred
    }

    // 开始新的延迟对象
    fun start(): CompletableDeferred<T> {
        cancel()
        val completableDeferred = CompletableDeferred<T>()
        deferred = completableDeferred
        return completableDeferred
    }
}
