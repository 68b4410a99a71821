/*
 * Creates a GoalRepository from the scope, resolving its DAO, its remote sync metadata DAO and its
 * preference store by type. Passed parameters are ignored.
 */
package app.di

import app.draretra.GoalRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideGoalRepository() : Function2<Scope, ParametersHolder, GoalRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GoalRepository {
        return GoalRepository(
            dao = p1.get(),
            remoteSyncMetadataDao = p1.get(),
            preferenceStore = p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideGoalRepository()
    }
}
