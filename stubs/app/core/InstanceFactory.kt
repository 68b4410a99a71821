// Stand-in for the DI instance factory app.core.CommonUtils implements.
package app.core

fun interface InstanceFactory {
    fun create(): Any
}
