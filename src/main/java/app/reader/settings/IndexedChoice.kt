/*
 * A setting choosing one of values by index; toString throws when the index is out of range.
 */
package app.reader.settings

class IndexedChoice(
    var selectedIndex: Int,
    val values: List<String>,
    key: String,
    label: String
) : SettingsItem(key, label) {

    override fun toString(): String {
        return values[selectedIndex]
    }
}
