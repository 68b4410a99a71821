/*
 * Drives the book-scan screen, toggling between a paused state and a ready state by checking
 * storage permission on every resume. The permission button either opens the system all-files
 * settings screen or starts a runtime request, and both paths lead back to a resume check. In the
 * ready state, the start button asks the shared view model to add a path and scan storage. The
 * file count LiveData then updates the counter text.
 */
package `in`.ralmerio.ebookreader.scanFilesForBooks.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import `in`.ralmerio.ereader.databinding.ScanAllFilesBinding
import app.scan.ScanFilesViewModel
import `in`.ralmerio.ereader.R
import scan.ScansStartSource

class ScanAllFiles : Fragment() {
    private lateinit var binding: ScanAllFilesBinding
    /**
     * The initializer takes the ViewModelStore from the host activity, so this view model outlives
     * the fragment and is shared within the activity. It is first read in onCreateView, when
     * requireActivity can succeed.
     */
    internal val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, RequireActivityProvider(this)))

    companion object {
        const val PERMISSION_REQUEST_CODE = 0
    }

    /**
     * Registration must happen before the fragment is created, which this field initializer
     * ensures. The callback runs setupFilesScanner whatever the granted result is.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        setupFilesScanner()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScanAllFilesBinding.inflate(layoutInflater, container, false)

        binding.configurePermsButton.setOnClickListener {
            // From API 30 (R) all-files access is granted only on its settings screen; older
            // versions ask for READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // The settings screen returns no result here; the permission is picked up by the
                // check in onResume when the user comes back.
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:${requireContext().packageName}")
                    )
                )

            } else {
                activityResultLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }


        }


        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // updates never reach a binding from an old view.
        viewModel.fileCountView.observe(viewLifecycleOwner) {
            binding.scanFilesCountText.text = it.toString()
        }

        viewModel.scanning.observe(viewLifecycleOwner) {
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Running this on every resume lets a grant made in system settings switch the screen to
        // ready without a restart.
        if (!ScanFilesViewModel.hasStoragePermission(requireActivity()))
            setupFilesPermission()
        else {
            setupFilesScanner()
        }
    }

    /**
     * Reverses everything setupFilesPermission does: hides the dialog, sets the starting title,
     * and enables and recolours the button.
     */
    private fun setupFilesScanner() {
        binding.configurePermsnDialog.visibility = View.GONE

        binding.scanTitleLayout.text = getString(R.string.scan_starting)

        binding.startScanButton.isEnabled = true
        binding.startScanButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.text_theme_color))
        // Each call replaces the previous listener, so repeated resumes do not stack click
        // handlers.
        binding.startScanButton.setOnClickListener {
            viewModel.addPath()
            viewModel.getFilesFromStorage(requireContext(), ScansStartSource.SCAN_SCREEN)
        }
    }

    private fun setupFilesPermission() {
        binding.configurePermsnDialog.visibility = View.VISIBLE

        binding.scanTitleLayout.text = getString(R.string.scanPaused)

        binding.startScanButton.isEnabled = false
        binding.startScanButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.hint_text_color_dark_ui))
    }
}
