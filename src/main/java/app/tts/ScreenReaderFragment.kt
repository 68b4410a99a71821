/*
 * Fragment that reads the book aloud. onCreate pulls the plain text of every reading-order
 * resource with Jsoup, picks the starting resource from the parent reader's current locator, and
 * builds a ScreenReader. onCreateView wires the buttons to that reader, and onViewCreated starts
 * speech. The fragment receives ScreenReader.Listener calls until onDestroy removes it and shuts
 * the engine down.
 */
package app.tts

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.settings.TtsController
import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.FragmentScreenReaderBinding
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.readium.r2.shared.publication.indexOfFirstWithHref
import ui.click.AudioControlClickListener

/** The read-aloud panel over the reader: the sentence spoken and the playback buttons. */
class ScreenReaderFragment : Fragment(), ScreenReader.Listener {

    lateinit var binding: FragmentScreenReaderBinding

    lateinit var screenReader: ScreenReader

    val analytics: AnalyticsTracker by inject()

    fun tracker(): AnalyticsTracker = analytics

    private lateinit var controller: TtsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so it is the reader screen's own view model.
        val model = ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java)
        val publication = model.publication
        // The text of each resource, to be read in order from the one shown.
        val pages = publication.readingOrder.map { link ->
            publication.read(link.href)?.let { Jsoup.parse(String(it, Charsets.UTF_8)).body().text() }.orEmpty()
        }
        // Matching is done on the href without its "#" fragment. With no reader parent or no
        // locator, speech starts at resource 0.
        val start = (parentFragment as? `in`.ralmerio.ebookreader.reader.ReaderFragment)?.navigator?.currentLocator?.value
            ?.let { publication.readingOrder.indexOfFirstWithHref(it.href.substringBefore('#')) } ?: 0
        // The speech rate is read from preferences once, here.
        controller = TtsController(model.preferences.sharedPreferences)
        screenReader = ScreenReader(requireContext(), controller, pages, start)
        screenReader.listeners.add(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScreenReaderBinding.inflate(inflater, container, false)
        // Shows the rate, for example "1.0x".
        binding.secondaryText.text = "${controller.speed}x"
        binding.playPauseButton.setOnClickListener {
            // Pausing sets isPaused before stopping the engine; play resumes from currentIndex
            // through resume.
            if (screenReader.isSpeaking) {
                screenReader.isPaused = true
                screenReader.player.stop()
                screenReader.setPlaying(false)
            } else {
                screenReader.resume(1)
            }
        }
        // goToPage ignores indexes outside pages, so these buttons do nothing at the first or last
        // resource.
        binding.previousButton.setOnClickListener { screenReader.goToPage(screenReader.pageIndex - 1) }
        binding.fastForwardButton.setOnClickListener { screenReader.goToPage(screenReader.pageIndex + 1) }
        binding.rewindButton.setOnClickListener {
            // Steps back one sentence; at the first sentence of a page it falls back to the
            // previous page.
            if (!screenReader.handleQuickAction(3)) binding.previousButton.callOnClick()
        }
        binding.forwardButton.setOnClickListener(AudioControlClickListener(this, 1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the engine is not ready yet, startSpeaking only marks the speech as pending.
        screenReader.startSpeaking()
    }

    override fun onUtteranceText(text: String) {
        // Callbacks can arrive while the view is gone but the fragment is still alive.
        if (view != null) binding.primaryText.text = text
    }

    override fun onSpeakingChanged(speaking: Boolean) {
        if (view != null) binding.playPauseButton.setText(if (speaking) R.string.tts_pause else R.string.tts_play)
    }

    override fun onDestroy() {
        // Unregisters before shutting down, so no callback reaches this fragment afterwards.
        screenReader.listeners.remove(this)
        screenReader.shutdown()
        super.onDestroy()
    }
}
