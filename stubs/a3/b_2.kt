// Stand-in for the obfuscated Firebase transport sender interface: a_2 sends encoded bytes.
package a3

class b_2 {
    fun interface a_2 {
        fun a(bytes: ByteArray)
    }
}
