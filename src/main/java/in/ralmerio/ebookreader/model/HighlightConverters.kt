package `in`.ralmerio.ebookreader.model

import androidx.room.TypeConverter
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

/**
 * Stores a highlight's style by name and its Locator parts as JSON objects; an empty column
 * ('{}', the table default) reads back as empty Locations or Text.
 */
class HighlightConverters {
    @TypeConverter
    fun styleToString(style: Highlight.Style): String = style.name

    @TypeConverter
    fun styleFromString(value: String?): Highlight.Style = Highlight.Style.valueOf(value!!)

    @TypeConverter
    fun locationsToString(locations: Locator.Locations): String = locations.toJSON().toString()

    @TypeConverter
    fun locationsFromString(value: String?): Locator.Locations =
        Locator.Locations.fromJSON(JSONObject(value ?: "{}"))

    @TypeConverter
    fun textToString(text: Locator.Text): String = text.toJSON().toString()

    @TypeConverter
    fun textFromString(value: String?): Locator.Text =
        Locator.Text.fromJSON(JSONObject(value ?: "{}"))
}
