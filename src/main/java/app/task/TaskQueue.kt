/*
 * Runs posted blocks one at a time, in the order they were posted, on its own daemon thread. post
 * launches each block as a coroutine in this scope, and lastThrowable takes a snapshot of that
 * thread's stack.
 */
package app.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * A serial queue: one daemon thread, and a SupervisorJob so that one failed task leaves the queue
 * working.
 */
open class TaskQueue(private val name: String) : CoroutineScope {

    @Volatile private var worker: Thread? = null

    /**
     * The executor creates its thread lazily, and the factory records it in worker, so
     * lastThrowable only sees the thread once a task has been posted.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() +
            Executors.newSingleThreadExecutor { r -> Thread(r, name).also { it.isDaemon = true; worker = it } }
                .asCoroutineDispatcher()

    fun post(block: () -> Unit) {
        launch { block() }
    }

    /** Where the queue's thread is now, as a Throwable's stack; empty before it first runs. */
    fun lastThrowable(): Throwable = Throwable(name).apply { stackTrace = worker?.stackTrace ?: emptyArray() }
}
