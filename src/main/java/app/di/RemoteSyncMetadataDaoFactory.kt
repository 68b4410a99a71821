/*
 * Koin definition that returns the RemoteSyncMetadataDao of the scope's BookDatabase, ignoring
 * parameters; it throws if no BookDatabase is registered.
 */
package app.di

import app.database.RemoteSyncMetadataDao
import `in`.ralmerio.ebookreader.db.BookDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteSyncMetadataDaoFactory : Function2<Scope, ParametersHolder, RemoteSyncMetadataDao> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RemoteSyncMetadataDao {
        return scope.get<BookDatabase>().remoteSyncMetadataDao()
    }
}
