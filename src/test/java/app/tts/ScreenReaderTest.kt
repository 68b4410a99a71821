/*
 * Drives ScreenReader directly, and through its panel in ReaderActivity, by delivering the
 * text-to-speech init and utterance callbacks by hand. reader builds a ScreenReader over the given
 * page strings, starting at page 0, and records every utterance text and speaking change its
 * listener reports. The first two tests run TtsInitListener, EventDispatchRunnable and
 * TaskDispatchRunnable themselves and check pageIndex, currentIndex and what Robolectric's shadow
 * engine was last asked to speak. The activity test opens a generated EPUB through TestApp, taps
 * the panel's buttons and compares the shadow's spoken list and the button labels.
 */
package app.tts

import android.app.Application
import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.TtsController
import app.task.EventDispatchRunnable
import app.task.TaskDispatchRunnable
import `in`.ralmerio.ebookreader.TestApp
import `in`.ralmerio.ebookreader.reader.ReaderActivity
import `in`.ralmerio.ereader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * Reading aloud: speech waits for the engine, the utterance callbacks (app.task) show each sentence
 * and move on to the next page, and the last sentence of the book stops playback; the panel from the
 * reader's menu plays, pauses and skips chapters.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenReaderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val spoken = mutableListOf<String>()
    /**
     * Stays null until the listener first reports, so "never reported" can be told apart from
     * false.
     */
    private var speaking: Boolean? = null

    private fun reader(vararg pages: String) =
        ScreenReader(app, TtsController(app.getSharedPreferences("tts", Context.MODE_PRIVATE)), pages.toList(), 0).also {
            it.listeners.add(object : ScreenReader.Listener {
                override fun onUtteranceText(text: String) {
                    spoken.add(text)
                }

                override fun onSpeakingChanged(speaking: Boolean) {
                    this@ScreenReaderTest.speaking = speaking
                }
            })
        }

    @Test
    fun readsSentenceBySentenceAndPageByPageThenStops() {
        val reader = reader("Call me Ishmael. Some years ago, never mind how long.", "It is a way I have.")
        // With the engine not yet initialised, startSpeaking only marks a pending request and
        // reports no speaking change.
        reader.startSpeaking()
        assertTrue(reader.pendingSpeak)
        assertEquals(null, speaking)

        // Reporting a successful init marks the reader ready and runs the pending request, so
        // speaking turns true.
        TtsInitListener(reader).onInit(TextToSpeech.SUCCESS)
        assertTrue(reader.ready)
        assertEquals(true, speaking)
        // The page's second and last sentence is the last text handed to the engine.
        assertEquals("Some years ago, never mind how long.", shadowOf(reader.textToSpeech).lastSpokenText)

        // Utterance id "0" names the page's first sentence, whose text reaches the listener.
        EventDispatchRunnable(-1, reader, "0").run()
        assertEquals(listOf("Call me Ishmael."), spoken)

        // The end of the page's last sentence moves on to the next page.
        TaskDispatchRunnable(1, "1", reader).run()
        // Id "1" is the second of page 0's two sentences, so its end advances to page 1 and hands
        // that page's only sentence to the engine.
        assertEquals(1, reader.pageIndex)
        assertEquals("It is a way I have.", shadowOf(reader.textToSpeech).lastSpokenText)

        // The end of the book's last sentence stops.
        TaskDispatchRunnable(1, "0", reader).run()
        // On page 1, id "0" is the only and last sentence of the book, so playback ends and the
        // listener gets false.
        assertFalse(reader.isSpeaking)
        assertEquals(false, speaking)
    }

    @Test
    fun quickActionsStepWithinThePageOnly() {
        val reader = reader("One. Two. Three.")
        reader.onUtteranceStarted(0)
        // As the asserts trace it: at sentence 0, action 3 is refused. Control 2 moves 0 to 1 to 2
        // and is refused at 2, the last of three. Action 3 then moves 2 back to 1.
        assertFalse(reader.handleQuickAction(3))
        assertTrue(reader.handleControl(2))
        assertEquals(1, reader.currentIndex)
        assertTrue(reader.handleControl(2))
        assertFalse(reader.handleControl(2))
        assertTrue(reader.handleQuickAction(3))
        assertEquals(1, reader.currentIndex)
    }

    /** On a small phone (320dp wide) all five controls show their labels; Back closes the panel, then leaves the book. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun readAloudSpeaksFromTheChapterPicked() {
        // The book is inserted and already opened through ReaderRepository by openBook before the
        // reader starts.
        ActivityScenario.launch<ReaderActivity>(TestApp.openBook(TestApp.epub("tts.epub", "urn:test:tts"), "urn:test:tts")).use { scenario ->
            scenario.onActivity { activity ->
                // From the reader's menu.
                activity.readerFragment!!.onOptionsItemSelected(RoboMenuItem(R.id.screen_reader))
                TestApp.idle()
                // The panel is a child fragment of the reader fragment, tagged screen_reader.
                val panel = activity.readerFragment!!.childFragmentManager.findFragmentByTag("screen_reader") as ScreenReaderFragment
                val tts = shadowOf(panel.screenReader.textToSpeech)
                // Next chapter before the engine is ready: speech starts there, shows each sentence and stops at the book's end.
                panel.binding.fastForwardButton.performClick()
                tts.onInitListener.onInit(TextToSpeech.SUCCESS)
                TestApp.idle()
                val last = "I stuffed a shirt or two into my old carpet-bag and thought of the whale."
                // Only chapter 2's single sentence was spoken: chapter 1 was skipped, and reaching
                // the book's end returns the button to Play.
                assertEquals(listOf(last), tts.spokenTextList)
                assertEquals(last, panel.binding.primaryText.text.toString())
                assertEquals("Play", panel.binding.playPauseButton.text.toString())

                // Previous returns to chapter 1, and Play speaks its two sentences after the
                // earlier one.
                panel.binding.previousButton.performClick()
                panel.binding.playPauseButton.performClick()
                assertEquals(listOf(last, "Call me Ishmael.", "A whale, and then another Whale."), tts.spokenTextList)
                assertEquals("Pause", panel.binding.playPauseButton.text.toString())
                // At the w320dp qualifier, each button must be shown with nonzero width, on one
                // unellipsised line no wider than its layout.
                with(panel.binding) { listOf(previousButton, rewindButton, playPauseButton, forwardButton, fastForwardButton) }.forEach {
                    assertTrue(it.isShown && it.width > 0)
                    assertTrue(it.layout.lineCount == 1 && it.layout.getEllipsisCount(0) == 0 && it.layout.getLineWidth(0) <= it.layout.width)
                }
                // Pausing stops the shadow engine and turns the label back to Play.
                panel.binding.playPauseButton.performClick()
                assertTrue(tts.isStopped)
                assertEquals("Play", panel.binding.playPauseButton.text.toString())

                // The first Back removes the panel fragment and keeps the activity; the second
                // finishes it.
                activity.onBackPressedDispatcher.onBackPressed()
                TestApp.idle()
                assertNull(activity.readerFragment!!.childFragmentManager.findFragmentByTag("screen_reader"))
                assertFalse(activity.isFinishing)
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(activity.isFinishing)
            }
        }
        // Stops the Application's server once the scenario is closed.
        TestApp.app.server.stop()
    }
}
