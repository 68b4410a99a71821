// Stand-in for the ExoPlayer/Dagger-style provider interface.
package provider

fun interface Provider {
    fun get(): Any?
}
