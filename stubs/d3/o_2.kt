// Stand-in for an obfuscated SDK listener told b(reason).
package d3

class o_2 {
    fun interface b_2 {
        fun b(reason: Int)
    }
}
