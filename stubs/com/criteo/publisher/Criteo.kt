// Stand-in for obfuscated Criteo SDK types: s_2.a_2 a lazy value factory.
package com.criteo.publisher

class s_2 {
    fun interface a_2<T> {
        fun a(): T
    }
}
