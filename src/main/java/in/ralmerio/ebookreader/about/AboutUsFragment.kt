/*
 * Shows the app's about text and version by binding two LiveData values from AboutViewModel to the
 * layout. It also sets the host activity's title and logs a screen view on each resume. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package `in`.ralmerio.ebookreader.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import about.AboutViewModel
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.AboutUsFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutUsFragment : Fragment() {
    private val viewModel: AboutViewModel by viewModel()
    private var _binding: AboutUsFragmentBinding? = null
    /**
     * Throws if read outside the view's lifetime, because onDestroyView sets _binding to null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AboutUsFragmentBinding.inflate(inflater, container, false)

        // Observing with viewLifecycleOwner stops updates before onDestroyView clears the binding.
        viewModel.aboutTextLive.observe(viewLifecycleOwner) { aboutText ->
            binding.aboutText.text = aboutText
        }

        viewModel.appVersionLive.observe(viewLifecycleOwner) { appVersion ->
            binding.appVersion.text = appVersion
        }

        (activity as? MainActivity)?.title = getString(R.string.about_us)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs another view.
        viewModel.analytics.logScreen("About Us")
    }
}
