// Stand-in for the factory interface app.assets.LogUtils implements.
package factory

fun interface InstanceFactory {
    fun create(): Any
}
