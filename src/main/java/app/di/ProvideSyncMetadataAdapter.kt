package app.di

import sync.SyncMetadataAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideSyncMetadataAdapter() : Lambda<SyncMetadataAdapter>(2), Function2<Scope, ParametersHolder, SyncMetadataAdapter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SyncMetadataAdapter {
        // The single argument is resolved by type from the scope. Koin throws if no definition
        // matches it.
        return SyncMetadataAdapter(
            p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideSyncMetadataAdapter()
    }
}
