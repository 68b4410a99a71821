// Stand-in for the ExoPlayer ListenerSet event type app.tasks.TaskCallback implements.
package listeners

class ListenerSet {
    fun interface Consumer<T> {
        fun invoke(value: T)
    }
}
