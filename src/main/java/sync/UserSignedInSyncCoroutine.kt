package sync

import settings.SettingsStore

suspend fun userSignedInSync(viewModel: SyncPageViewModel, userId: String) {
    viewModel.syncRepository.syncUser(userId)
    // Runs only after syncUser returns. If the sync throws, settings are not saved.
    SettingsStore.save(viewModel.settings)
}
