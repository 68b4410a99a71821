// Stand-in for the obfuscated Firebase Remote Config instance: d its activated configs, b the A/B
// testing client (null when absent) that is given the experiments.
package u8

import org.json.JSONArray
import org.json.JSONException

class d_2(@JvmField val d: v8.d_2, @JvmField val b: Abt?) {
    fun interface Abt {
        @Throws(q6.a_2::class)
        fun c(experiments: List<Map<String, String>>)
    }

    companion object {
        /** The experiments as string maps. */
        @JvmStatic
        @Throws(JSONException::class)
        fun d(array: JSONArray): List<Map<String, String>> = (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            item.keys().asSequence().associateWith { item.get(it).toString() }
        }
    }
}
