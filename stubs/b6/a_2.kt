// Stand-in for google-http-client-gson's GsonFactory (obfuscated b6.a_2) and its default instance
// `a_3.a`; the Drive stand-in needs no JSON factory.
package b6

class a_2 {
    class a_3 {
        companion object {
            @JvmField val a = a_2()
        }
    }
}
