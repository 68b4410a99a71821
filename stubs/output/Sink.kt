// Stand-in for the output sink app.tasks.TaskCallback flushes, commits and closes.
package output

interface Sink {
    fun flush()
    fun commit()
    fun close()
}
