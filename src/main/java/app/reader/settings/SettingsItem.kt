package app.reader.settings

import org.json.JSONObject

/** One setting of the reader, saved under [key]. */
open class SettingsItem(val key: String, val label: String)

/** A spacing (margins, word spacing) changed by steps within [min]..[max]; [autoValue] is "publisher default". */
class SpacingSetting(
    key: String,
    label: String,
    var value: Float,
    val min: Float,
    val max: Float,
    val step: Float,
    val autoValue: Float = min
) : SettingsItem(key, label) {
    fun increase() {
        value = minOf(max, value + step)
    }

    fun decrease() {
        value = maxOf(min, value - step)
    }
}

/** Whether the book scrolls instead of turning pages. */
class ScrollModeSetting(key: String, label: String, var scrollMode: Boolean) : SettingsItem(key, label)

/** Four page margins, one setting. */
class MarginsItem(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    key: String,
    label: String,
    val summary: String
) : SettingsItem(key, label)

/** An on/off setting. */
class ToggleItem(key: String, label: String, val summary: String, val info: String, var isChecked: Boolean) :
    SettingsItem(key, label)

/** What toJsonArray writes: each element's own JSON. */
interface JsonConvertible {
    fun toJSON(): JSONObject
}
