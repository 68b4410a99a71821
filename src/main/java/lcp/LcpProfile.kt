/*
 * Defines LCP profiles by URI string, with a KeyedMap companion keyed on rawValue.
 */
package lcp

import app.core2.KeyedMap
import java.io.Serializable

enum class LcpProfile(val rawValue: String) : Serializable {
    lcp("http://readium.org/2014/01/lcp");

    companion object : KeyedMap<String, LcpProfile>(LcpProfile.values(), LcpProfile::rawValue)
}
