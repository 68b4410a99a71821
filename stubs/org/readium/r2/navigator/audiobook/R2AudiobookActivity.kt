// Stand-in for Readium's R2AudiobookActivity (readium-navigator 2.x): an activity that plays the
// tracks of an audiobook with a MediaPlayer, a track at a time, seeking by a few seconds.
// Member names are the ones this app's click listeners call; each is described where declared.
package org.readium.r2.navigator.audiobook

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException
import org.readium.r2.shared.publication.Link

open class R2AudiobookActivity : AppCompatActivity() {

    /** Plays the track [i] of the tracks [c] (the tracks' hrefs are URLs) with the MediaPlayer [f]. */
    class AudioPlayer : MediaPlayer.OnPreparedListener {
        val f = MediaPlayer()

        var c: List<Link> = emptyList()

        var i = 0

        /** Paused by the user. */
        var g = false

        /** The track is prepared and can start. */
        var h = false

        /** Marks a track as loading (true), so it is not prepared yet. */
        fun c(loading: Boolean) {
            h = !loading
        }

        /** Pauses. */
        fun a() {
            f.pause()
            g = true
        }

        /** Seeks to [seconds] in the track once it is prepared. */
        fun b(seconds: Double) {
            if (h) f.seekTo((seconds * 1000).toInt())
        }

        /** Loads the track [index] and plays it once prepared. */
        fun load(index: Int) {
            i = index
            g = false
            f.reset()
            try {
                f.setDataSource(Uri.parse(c[index].href).toString())
                f.setOnPreparedListener(this)
                f.prepareAsync()
                c(true)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        override fun onPrepared(mp: MediaPlayer) {
            c(false)
            mp.start()
        }
    }

    private val player = AudioPlayer()

    /** The position in the track, in seconds. */
    var g: Double = 0.0

    /** The length of the track, in seconds. */
    var h: Int = 0

    /** Seconds skipped forward. */
    var i: Int = 10

    /** Seconds skipped back. */
    var j: Int = 10

    /** The player of the tracks. */
    fun B(): AudioPlayer = player

    /** Reads the position and length from the player, again every 100 ms while it plays. */
    val o: Runnable = object : Runnable {
        override fun run() {
            if (player.h) {
                g = player.f.currentPosition / 1000.0
                h = player.f.duration / 1000
            }
            F()
            if (player.f.isPlaying) Handler(Looper.getMainLooper()).postDelayed(this, 100L)
        }
    }

    /** Shows the playing state; subclasses draw their controls here. */
    open fun F() {}

    /** Goes to the previous track (goBackward). */
    fun a(animated: Boolean, completion: () -> Unit): Boolean = moveTo(player.i - 1, completion)

    /** Goes to the next track (goForward). */
    fun b(animated: Boolean, completion: () -> Unit): Boolean = moveTo(player.i + 1, completion)

    private fun moveTo(index: Int, completion: () -> Unit): Boolean {
        if (index !in player.c.indices) return false
        g = 0.0
        player.load(index)
        Handler(Looper.getMainLooper()).postDelayed(o, 100L)
        completion()
        return true
    }

    override fun onDestroy() {
        player.f.release()
        super.onDestroy()
    }
}
