/*
 * Process-wide serial queue whose single daemon thread is named "QueueG".
 */
package app.task

class QueueG private constructor() : TaskQueue("QueueG") {

    companion object {
        private val instance = QueueG()

        fun get(): QueueG = instance
    }
}
