// Stand-in for a node of a task graph: its task and the tasks it depends on.
package tasks

class TaskHolder(private val task: Node) {
    fun task() = task

    class Node(private val dependencies: List<TaskHolder>) {
        fun dependencies() = dependencies
    }
}
