/*
 * Marks one throwable as suppressed by another through reflection. Throwable's one-argument
 * addSuppressed(Throwable) method is looked up once, when SuppressedMethodFinder first
 * initializes. If that lookup finds nothing, addSuppressedSafely does nothing. createStrategy is
 * an open hook that returns a DefaultStrategy.
 */
package errors

import strategy.DefaultStrategy
import strategy.Strategy
import java.lang.reflect.Method

open class ThrowableSuppressor {
    open fun createStrategy(): Strategy {
        return DefaultStrategy()
    }

    open fun addSuppressedSafely(
        cause: Throwable,
        exception: Throwable
    ) {
        // The safe call skips the invoke when no method was found; otherwise exception is recorded
        // as suppressed on cause.
        SuppressedMethodFinder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethodFinder {

        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var addSuppressed: Method? = null
            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val parameterTypes = method.parameterTypes
                    // Only the overload with a single Throwable parameter matches, and break keeps
                    // the first match.
                    if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                        addSuppressed = method
                        break
                    }
                }
            }
            addSuppressedMethod = addSuppressed
            // Searches for getSuppressed; the result is not used.
            for (i in methods.indices) {
                if (methods[i].name == "getSuppressed") break
            }
        }
    }

}
