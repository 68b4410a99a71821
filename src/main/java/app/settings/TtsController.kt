package app.settings

import android.content.SharedPreferences

/** The read-aloud settings: the speech rate, saved as "tts_speed". */
class TtsController(val preferences: SharedPreferences) {

    var speed: Float = preferences.getFloat("tts_speed", 1f)

    /** The colours of the read-aloud panel. */
    data class ThemeColors(val background: String, val textColor: String)
}
