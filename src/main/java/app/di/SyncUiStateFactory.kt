/*
 * Builds the SyncUiState view model from four singletons drawn from three modules: SettingsStore
 * from coreModule, PreferenceStore from repositoryModule, and SyncMetadataStore and
 * ReadingGoalsRepository from serviceModule. All three modules must be loaded.
 */
package app.di

import app.database.PreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.draretra.ReadingGoalsRepository
import settings.SettingsStore
import sync.SyncMetadataStore
import sync.SyncUiState

internal object SyncUiStateFactory : Function2<Scope, ParametersHolder, SyncUiState> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SyncUiState {
        return SyncUiState(
            scope.get<SettingsStore>(),
            scope.get<SyncMetadataStore>(),
            scope.get<PreferenceStore>(),
            scope.get<ReadingGoalsRepository>()
        )
    }
}
