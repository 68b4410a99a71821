package db.compat

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Fallbacks for optional [SupportSQLiteDatabase] operations that are not supported.
 */
object DatabaseCompat {
    /**
     * Returns false for any db, null included.
     */
    fun isWriteAheadEnabled(db: SupportSQLiteDatabase?): Boolean {
        return false
    }

    /**
     * Always throws, and nothing is executed.
     */
    fun execSql(db: SupportSQLiteDatabase?, sql: String, bindArgs: Array<Any>?) {
        throw UnsupportedOperationException()
    }
}
