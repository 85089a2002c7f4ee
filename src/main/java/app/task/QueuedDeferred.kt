/*
 * then() chains a step on the same queue: it awaits this result, passes it to the block and wraps
 * the new deferred.
 */
package app.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class QueuedDeferred(
    val deferred: Deferred<Any?>,
    val queue: TaskQueue
) {
    fun then(block: suspend CoroutineScope.(Any?) -> Any?): QueuedDeferred =
        QueuedDeferred(
            queue.async { block(deferred.await()) },
            queue
        )
}
