// Stand-in for the obfuscated Firebase A/B testing exception.
package q6

class a_2(message: String?) : Exception(message)
