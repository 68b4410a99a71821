// Stand-in for the obfuscated SDK object whose w() gives its current value.
package z2

class d_2(@JvmField var value: Any?) {
    fun w(): Any? = value
}
