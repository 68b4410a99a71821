// Stand-in for the kotlin-reflect type-checking context, preparator and refiner (obfuscated names).
package eg

/** The type system context. */
interface a_2

/** The classic type system context. */
object o_2 : a_2 {
    @JvmField val a: a_2 = this
}

/** Type preparator; a_2.a is the default one. */
abstract class d_2 {
    object a_2 : d_2() {
        @JvmField val a: d_2 = this
    }
}

/** Type refiner; a_2.a is the default one. */
abstract class e_2 {
    object a_2 : e_2() {
        @JvmField val a: e_2 = this
    }
}
