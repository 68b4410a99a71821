package app.settings

import android.content.SharedPreferences

/** Read-aloud settings: the speech speed, kept in preferences under "tts_speed". */
class TtsController(val preferences: SharedPreferences) {
    var speed: Float = preferences.getFloat("tts_speed", 1f)
}
