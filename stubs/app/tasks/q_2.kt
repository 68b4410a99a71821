// Stand-in for the Firebase transport store internals: a_2 a function over the database; d the clock
// whose time is recorded.
package app.tasks

import java.util.Date

class q_2(@JvmField val d: Date) {
    fun interface a_2<T, R> {
        fun apply(input: T): R
    }
}
