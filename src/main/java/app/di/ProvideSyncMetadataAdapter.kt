/*
 * Creates a SyncMetadataAdapter from a single dependency that the Koin scope resolves by type. The
 * parameter holder is unused.
 */
package app.di

import sync.SyncMetadataAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideSyncMetadataAdapter() : Function2<Scope, ParametersHolder, SyncMetadataAdapter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SyncMetadataAdapter {
        return SyncMetadataAdapter(
            p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideSyncMetadataAdapter()
    }
}
