/*
 * Process-wide serial queue whose single daemon thread is named "QueueF".
 */
package app.task

class QueueF private constructor() : TaskQueue("QueueF") {

    companion object {
        private val instance = QueueF()

        fun get(): QueueF = instance
    }
}
