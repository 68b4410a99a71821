// Stand-in for the obfuscated throwable helper (jj.ThrowableUtils) UserMessageException calls.
package jj

object ThrowableUtils {
    /** The first throwable of type [type] in the chain starting at [throwable], itself included. */
    fun <T : Throwable> findCause(throwable: Throwable, type: Class<T>): T? {
        var current: Throwable? = throwable
        while (current != null) {
            if (type.isInstance(current)) return type.cast(current)
            current = current.cause
        }
        return null
    }
}
