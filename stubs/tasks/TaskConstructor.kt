// Stand-in for the Guava-style future task wrapper: a listener whose outer future takes a failure.
package tasks

import androidx.work.impl.utils.futures.SettableFuture

class TaskConstructor {
    interface Listener

    class Outer(@JvmField val outer: SettableFuture<Any?>) : Listener
}
