/*
 * Serializes a list to a JSON array string, using a new Gson instance on each call.
 */
package app.extensions

import com.google.gson.Gson

fun <T> List<T>.toJson(): String = Gson().toJson(this)
