/*
 * Persists a new goal duration, first through the repository for the view model's user, then into
 * shared preferences.
 */
package app.more.goals

import androidx.core.content.edit

internal class SaveGoalDurationJob(
    private val viewModel: DrareTraViewModel,
    private val durationSecond: Long
) {
    suspend fun save() {
        viewModel.repository.setGoalTime(
            updatedTime = durationSecond,
            userId = viewModel.userId
        )
        // commit = true writes synchronously instead of queuing an apply.
        viewModel.preferences.sharedPreferences.edit(commit = true) {
            putLong("drareTraDurationSeconds", durationSecond)
        }
    }
}
