package app.reader.settings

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
