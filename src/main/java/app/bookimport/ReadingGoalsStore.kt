package app.bookimport

import app.database.PreferenceStore
import com.google.gson.Gson
import `in`.ralmerio.ebookreader.model.HourMinutes

/**
 * The reading-goal reminder time, kept as the JSON of HourMinutes under "drareTraRemindersTime"
 * (written when the user picks a time); 20:00 until one is picked.
 */
class ReadingGoalsStore(val preferences: PreferenceStore) {
    fun getPreferredTime(): HourMinutes {
        val json = preferences.sharedPreferences.getString("drareTraRemindersTime", null)
            ?: return HourMinutes(20, 0)
        return Gson().fromJson(json, HourMinutes::class.java)
    }
}
