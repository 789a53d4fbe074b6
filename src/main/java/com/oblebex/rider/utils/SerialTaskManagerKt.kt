/*
 * Adds a factory on the IPriorityTaskManager companion that builds a SerialTaskManager for the
 * given scope.
 */
@file:JvmName("SerialTaskManagerKt")

package com.oblebex.rider.utils

import kotlinx.coroutines.CoroutineScope

fun <T : IPriorityTaskManager.Task> IPriorityTaskManager.Companion.newSerialTaskManager(
    scope: CoroutineScope
): IPriorityTaskManager<T> = SerialTaskManager<T>(scope)
