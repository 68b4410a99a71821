/*
 * Koin definition that returns the UserGoalDao of the scope's BookDatabase, looked up on each
 * call; parameters are ignored.
 */
package app.di

import app.database.UserGoalDao
import `in`.ralmerio.ebookreader.db.BookDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserGoalDaoFactory : Function2<Scope, ParametersHolder, UserGoalDao> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserGoalDao {
        return scope.get<BookDatabase>().userGoalDao()
    }
}
