/*
 * Extension helpers that start tasks on a TaskQueue; each helper runs the suspend block inside
 * runBlocking, so the block holds the queue's thread until it ends.
 */
package app.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun TaskQueue.launchDeferred(task: suspend CoroutineScope.() -> Any): Deferred<Any> =
    async { runBlocking { task() } }

/**
 * runCatching makes the deferred's value a Result, so a thrown exception comes back as a value on
 * await.
 */
inline fun TaskQueue.runSafely(crossinline task: suspend CoroutineScope.() -> Any?): Deferred<Any?> =
    launchDeferred { runCatching { task() } }

fun TaskQueue.wrap(block: suspend CoroutineScope.() -> Any): QueuedDeferred =
    QueuedDeferred(launchDeferred(block), this)

fun TaskQueue.launchJob(task: suspend CoroutineScope.() -> Unit): Job =
    launch { runBlocking { task() }       }
