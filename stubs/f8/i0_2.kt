// Stand-in for the obfuscated Firebase helper whose b_2 is a call run for its result.
package f8

class i0_2 {
    fun interface b_2 {
        fun execute(): Any?
    }
}
