/*
 * Converts each item with toJSON and wraps the results in one JSONArray.
 */
package app.reader.settings

import org.json.JSONArray
import org.json.JSONException

@Throws(JSONException::class)
fun List<JsonConvertible>.toJsonArray(): JSONArray {
    return JSONArray(map { it.toJSON() })
}
