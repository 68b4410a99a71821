/*
 * Koin definition that returns the BookDao of the scope's BookDatabase each time it runs, ignoring
 * parameters.
 */
package app.di

import app.database.BookDao
import `in`.ralmerio.ebookreader.db.BookDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookDaoFactory : Function2<Scope, ParametersHolder, BookDao> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BookDao {
        return scope.get<BookDatabase>().bookDao()
    }
}
