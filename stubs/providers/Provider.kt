// Stand-in for the provider interface app.core.CommonUtils implements.
package providers

fun interface Provider {
    fun get(): Any
}
