/*
 * Builds a BookRepository whose DAO and sync scheduler are both resolved by type from the Koin
 * scope. The parameter holder is not used.
 */
package app.di

import app.bookshelf.BookRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideBookRepository() : Function2<Scope, ParametersHolder, BookRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BookRepository {
        return BookRepository(
            bookDao = p1.get(),
            syncScheduler = p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideBookRepository()
    }
}
