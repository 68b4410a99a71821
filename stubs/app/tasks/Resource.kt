// Stand-in for the Firebase transport event store internals app.tasks.TaskCallback works with: a
// transaction over the database and the event store that collects the rows read back.
package app.tasks

import android.database.Cursor

open class Resource {
    /** Rows read back by [forEachRow], first column of each. */
    @JvmField val rows = ArrayList<String?>()

    fun interface Transaction<T, R> {
        fun apply(input: T): R
    }

    companion object {
        /** Applies [function] to each row of [cursor], then closes it. */
        @JvmStatic
        fun forEachRow(cursor: Cursor, function: Transaction<Cursor, *>) {
            cursor.use {
                while (it.moveToNext()) function.apply(it)
            }
        }
    }
}
