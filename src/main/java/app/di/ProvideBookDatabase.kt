/*
 * Builds the Room book database named "books_database". It seeds the database from a bundled asset
 * when one is present and registers four migrations before calling build().
 */
package app.di

import androidx.room.Room
import app.database.BookDatabaseMigrations
import `in`.ralmerio.ebookreader.db.BookDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideBookDatabase() : Function2<Scope, ParametersHolder, BookDatabase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BookDatabase {
        val builder = Room.databaseBuilder(
            p1.androidApplication(),
            BookDatabase::class.java,
            "books_database"
        )

// Load prebuilt DB (if exists)
        val files = p1.androidApplication().assets.list("")
        // assets.list("") lists the asset root. A null result or a missing "books_database.db"
        // skips the prebuilt copy, and the builder goes on without an asset source.
        if (files?.contains("books_database.db") == true) {
            builder.createFromAsset("books_database.db")
        }

// Migrations
        return builder
            .addMigrations(
                BookDatabaseMigrations.migration1,
                BookDatabaseMigrations.migration2,
                BookDatabaseMigrations.migration3,
                BookDatabaseMigrations.migration4
            )
            .build()
    }
    companion object {
        @JvmField
        val instance = ProvideBookDatabase()
    }
}
