// Stand-in for Readium's Link (readium-shared 2.x): a link to a resource of a publication, with its
// JSON and Parcelable forms, written from this app's callers.
package org.readium.r2.shared.publication

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

data class Link(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val rels: Set<String> = emptySet(),
    val children: List<Link> = emptyList()
) : Parcelable {

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href)
        type?.let { put("type", it) }
        title?.let { put("title", it) }
        if (rels.isNotEmpty()) put("rel", JSONArray(rels.toList()))
        if (children.isNotEmpty()) put("children", JSONArray(children.map { it.toJSON() }))
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toJSON().toString())
    }

    companion object {
        /** Null when the object has no href. */
        fun fromJSON(json: JSONObject?): Link? {
            val href = json?.optString("href").takeUnless { it.isNullOrEmpty() } ?: return null
            val rels = json!!.optJSONArray("rel")?.let { a -> (0 until a.length()).map { a.getString(it) }.toSet() }
                ?: json.optString("rel").takeIf { it.isNotEmpty() }?.let { setOf(it) }
                ?: emptySet()
            return Link(
                href = href,
                type = json.optString("type").takeIf { it.isNotEmpty() },
                title = json.optString("title").takeIf { it.isNotEmpty() },
                rels = rels,
                children = fromJSONArray(json.optJSONArray("children"))
            )
        }

        fun fromJSONArray(array: JSONArray?): List<Link> =
            if (array == null) emptyList() else (0 until array.length()).mapNotNull { fromJSON(array.optJSONObject(it)) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Link> {
            override fun createFromParcel(source: Parcel): Link = fromJSON(JSONObject(source.readString()!!))!!
            override fun newArray(size: Int): Array<Link?> = arrayOfNulls(size)
        }
    }
}

/** Index of the first link whose href is [href], or null. */
fun List<Link>.indexOfFirstWithHref(href: String): Int? =
    indexOfFirst { it.href == href }.takeIf { it >= 0 }

/** The first link, searching children too, whose href is [href]. */
fun List<Link>.firstWithHref(href: String): Link? {
    for (link in this) {
        if (link.href == href) return link
        link.children.firstWithHref(href)?.let { return it }
    }
    return null
}
