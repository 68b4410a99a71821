/*
 * Names three asset kinds by raw string; toString returns that string, and the companion KeyedMap
 * maps it back.
 */
package app.reader.settings

import app.core2.KeyedMap
import java.io.Serializable

enum class AssetType(val rawValue: String) : Serializable {
    Script("scripts"),
    Font("fonts"),
    Style("styles");

    override fun toString(): String {
        return rawValue
    }

    companion object : KeyedMap<String, AssetType>(values(), AssetType::rawValue)
}
