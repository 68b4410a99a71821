// Stand-in for google-api-client's Preconditions (obfuscated c6.d_2): checkArgument.
package c6

object d_2 {
    @JvmStatic
    fun a(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}
