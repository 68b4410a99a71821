// Stand-in for the obfuscated RxJava source types: f_2 an emitter, g_2 what subscribes one.
package nc

fun interface f_2 {
    fun onSuccess(value: Any?)
}

fun interface g_2 {
    fun subscribe(emitter: f_2)
}
