/*
 * Collects settings items in insertion order. Each add method wraps its arguments in one item type
 * (choice, margins or toggle) and appends it to items, which callers read afterwards.
 */
package app.reader.settings

import java.io.Serializable

class SettingsBuilder : Serializable {
    val items: ArrayList<SettingsItem> = ArrayList()
    fun addChoice(index: Int, values: List<String>, key: String, label: String) {
        items.add(IndexedChoice(index, values, key, label))
    }

    fun addMargins(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        key: String,
        title: String,
        summary: String
    ) {
        items.add(MarginsItem(left, top, right, bottom, key, title, summary))
    }

    fun addToggle(key: String, title: String, summary: String, info: String, isChecked: Boolean) {
        items.add(ToggleItem(key, title, summary, info, isChecked))
    }
}
