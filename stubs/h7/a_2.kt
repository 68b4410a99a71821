// Stand-in for an obfuscated Firebase JSON reader helper: a_3 reads a value from a JsonReader, b
// reads a string.
package h7

import android.util.JsonReader

class a_2 {
    fun interface a_3<T> {
        fun c(reader: JsonReader): T
    }

    companion object {
        @JvmStatic
        fun b(reader: JsonReader): String = reader.nextString()
    }
}
