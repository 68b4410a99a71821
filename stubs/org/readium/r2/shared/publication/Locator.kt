// Stand-in for Readium's Locator and LocatorCollection (readium-shared 2.x): a position in a
// publication (resource href and type, locations, surrounding text), with its JSON and Parcelable
// forms, written from this app's callers.
package org.readium.r2.shared.publication

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds a position as an href, media type, optional title, locations and text excerpt, and
 * round-trips it through JSON. `toJSON` leaves out null fields and empty sub-objects, and
 * `fromJSON` reads them back. Each Parcelable form just writes and re-reads that JSON string.
 */
data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text()
) : Parcelable {

    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null,
        val otherLocations: Map<String, Any> = emptyMap()
    ) : Parcelable {

        fun toJSON(): JSONObject = JSONObject().apply {
            otherLocations.forEach { (key, value) -> put(key, value) }
            if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(toJSON().toString())
        }

        companion object {
            private val KNOWN = setOf("fragments", "fragment", "progression", "position", "totalProgression")

            fun fromJSON(json: JSONObject?): Locations {
                if (json == null) return Locations()
                val fragments = json.optJSONArray("fragments")?.let { a -> (0 until a.length()).map { a.getString(it) } }
                    ?: json.optString("fragment").takeIf { it.isNotEmpty() }?.let { listOf(it) }
                    ?: emptyList()
                val others = mutableMapOf<String, Any>()
                json.keys().forEach { key -> if (key !in KNOWN) others[key] = json.get(key) }
                // Progression, position and totalProgression are kept as found, with no range
                // check. Readium's `fromJSON` drops a progression or totalProgression outside 0..1
                // and a position that is not above zero.
                return Locations(
                    fragments = fragments,
                    progression = json.optDouble("progression").takeIf { !it.isNaN() },
                    position = if (json.has("position")) json.optInt("position") else null,
                    totalProgression = json.optDouble("totalProgression").takeIf { !it.isNaN() },
                    otherLocations = others
                )
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Locations> {
                override fun createFromParcel(source: Parcel): Locations = fromJSON(JSONObject(source.readString()!!))
                override fun newArray(size: Int): Array<Locations?> = arrayOfNulls(size)
            }
        }
    }

    data class Text(
        val before: String? = null,
        val highlight: String? = null,
        val after: String? = null
    ) : Parcelable {

        fun toJSON(): JSONObject = JSONObject().apply {
            before?.let { put("before", it) }
            highlight?.let { put("highlight", it) }
            after?.let { put("after", it) }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(toJSON().toString())
        }

        companion object {
            fun fromJSON(json: JSONObject?): Text = Text(
                before = json?.optString("before")?.takeIf { json.has("before") },
                highlight = json?.optString("highlight")?.takeIf { json.has("highlight") },
                after = json?.optString("after")?.takeIf { json.has("after") }
            )

            @JvmField
            val CREATOR = object : Parcelable.Creator<Text> {
                override fun createFromParcel(source: Parcel): Text = fromJSON(JSONObject(source.readString()!!))
                override fun newArray(size: Int): Array<Text?> = arrayOfNulls(size)
            }
        }
    }

    fun copyWithLocations(
        fragments: List<String> = locations.fragments,
        progression: Double? = locations.progression,
        position: Int? = locations.position,
        totalProgression: Double? = locations.totalProgression
    ): Locator = copy(locations = locations.copy(fragments = fragments, progression = progression, position = position, totalProgression = totalProgression))

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href)
        put("type", type)
        title?.let { put("title", it) }
        val locationsJson = locations.toJSON()
        if (locationsJson.length() > 0) put("locations", locationsJson)
        val textJson = text.toJSON()
        if (textJson.length() > 0) put("text", textJson)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toJSON().toString())
    }

    companion object {
        /** Null when the object lacks an href or a type. */
        fun fromJSON(json: JSONObject?): Locator? {
            val href = json?.optString("href").takeUnless { it.isNullOrEmpty() } ?: return null
            val type = json!!.optString("type").takeUnless { it.isEmpty() } ?: return null
            return Locator(
                href = href,
                type = type,
                title = json.optString("title").takeIf { json.has("title") },
                locations = Locations.fromJSON(json.optJSONObject("locations")),
                text = Text.fromJSON(json.optJSONObject("text"))
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Locator> {
            override fun createFromParcel(source: Parcel): Locator = fromJSON(JSONObject(source.readString()!!))!!
            override fun newArray(size: Int): Array<Locator?> = arrayOfNulls(size)
        }
    }
}

/** One page of locators, as search results come. */
data class LocatorCollection(val locators: List<Locator> = emptyList())
