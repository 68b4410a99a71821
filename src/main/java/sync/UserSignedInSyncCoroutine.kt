package sync

import settings.SettingsStore

suspend fun userSignedInSync(viewModel: SyncUiState, userId: String) {
    viewModel.signedInUser.postValue(userId)
    viewModel.goalsRepository.resetUserGoals(userId)
    // Runs only after resetUserGoals returns. If it throws, no sync is queued.
    SettingsStore.save(viewModel.settings)
}
