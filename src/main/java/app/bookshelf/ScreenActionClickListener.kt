/*
 * Handles clicks for seven screens, chosen by tag. The branches open the upsell screen, forward a
 * More item click, save a reading-goal duration, scan storage for books, start or sign in for
 * Drive sync, toggle screen-reader playback, or call the audiobook activity.
 */
package app.bookshelf

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.more.models.MoreItemUi
import `in`.ralmerio.ebookreader.drareTra.CustomTimePickerDialog
import `in`.ralmerio.ebookreader.scanFilesForBooks.ui.ScanAllFiles
import `in`.ralmerio.ebookreader.sync.SyncPage
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.readium.r2.navigator.audiobook.R2AudiobookActivity
import app.tts.ScreenReaderFragment
import settings.SettingsStore

/**
 * Picks the action by `tag` and casts receiver per branch: 0 BookshelfFragment, 1 MoreItemUi, 2
 * CustomTimePickerDialog, 3 ScanAllFiles, 4 SyncPage, 5 ScreenReaderFragment, anything else
 * R2AudiobookActivity.
 */
class ScreenActionClickListener(val receiver: Any, val tag: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val fragment: BookshelfFragment = receiver as BookshelfFragment
                fragment.findNavController()
                    .navigate(R.id.action_navigation_bookshelf_to_upSellFragment)
            }
            1 -> {
                val item = receiver as MoreItemUi
                item.onClick()
            }
            2 -> {
                val dialog: CustomTimePickerDialog = receiver as CustomTimePickerDialog
                val binding = dialog.binding

                // Get the input values
                if (binding.textHour.text.toString().isEmpty() && binding.textMin.text.toString()
                        .isEmpty()
                ) {
                    // If both fields are empty, show an error message
                    Toast.makeText(
                        dialog.requireContext(),
                        "Please enter a valid time",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val hoursInput = binding.textHour.text.toString()
                    val minutesInput = binding.textMin.text.toString()

                    // Convert to total duration in seconds
                    val durationSeconds =
                        (if (hoursInput.isEmpty()) 0 else hoursInput.toInt() * 3600) +
                            (if (minutesInput.isEmpty()) 0 else minutesInput.toInt() * 60)

                    // Update the view model and dismiss the dialog
                    val viewModel = dialog.viewModel
                    // The duration is saved on the IO dispatcher, while logging and dismissal
                    // below run at once without waiting for it.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.updateGoalDuration(durationSeconds)
                    }
                    viewModel.analytics.logEvent("Reading Goal Duration Updated")
                    dialog.dialog?.dismiss()
                }
            }
            3 -> {
                val frag: ScanAllFiles = receiver as ScanAllFiles
                val viewModel = frag.viewModel
                viewModel.scanForBooks(frag.requireContext())
            }
            4 -> {
                (receiver as SyncPage).apply {
                    // A missing account or missing scopes make the comparison false, so the user
                    // is sent to sign-in instead of syncing.
                    if (GoogleSignIn.getLastSignedInAccount(requireContext())
                            ?.grantedScopes?.contains(Scope("https://www.googleapis.com/auth/drive.appdata")) == true
                    ) {
                        // With the drive.appdata scope granted, syncing is started by refreshing
                        // the settings store and confirmed with a toast.
                        SettingsStore.refresh(viewModel.settings)
                        Toast.makeText(
                            requireContext(),
                            R.string.sync_in_progress,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        val intent = googleSignInClient.signInIntent
                        // The sign-in result returns through signInLauncher, not through this
                        // listener.
                        signInLauncher.launch(intent)
                    }
                }
            }
            5 -> {
                val fragment: ScreenReaderFragment = receiver as ScreenReaderFragment
                // Each click toggles playback: a paused reader resumes and is marked playing, any
                // other state is paused.
                if (fragment.screenReader.isPaused) {
                    fragment.screenReader.resume(1)
                    fragment.screenReader.setPlaying(true)
                    fragment.analytics.logEvent("Reader Audio Resume")
                }
                else {
                    // isPaused is set before the player stops, so the next click takes the resume
                    // branch.
                    fragment.screenReader.isPaused = true
                    fragment.screenReader.player.stop()
                    fragment.screenReader.setPlaying(false)
                    fragment.analytics.logEvent("Reader Audio Pause")
                }
            }
            else -> {
                (receiver as R2AudiobookActivity).apply {
                    a(false) {}
                }
            }
        }
    }
}
