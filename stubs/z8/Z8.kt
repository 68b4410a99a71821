// Stand-in for the obfuscated Gson-style object constructor interface (i() makes a new instance)
// and the linked tree map that app.assets.AssetPackSync makes.
package z8

fun interface n_2 {
    fun i(): Any
}

class m_2<K, V> : java.util.LinkedHashMap<K, V>()
