// Stand-in for the obfuscated Firebase In-App Messaging flowable holder: a.a is the current emitter.
package h8

class s_2 {
    @JvmField val a = Holder()

    class Holder {
        @JvmField var a: Any? = null
    }
}
