/*
 * Process-wide serial queue whose single daemon thread is named "QueueE".
 */
package app.task

class QueueE private constructor() : TaskQueue("QueueE") {

    companion object {
        private val instance = QueueE()

        fun get(): QueueE = instance
    }
}
