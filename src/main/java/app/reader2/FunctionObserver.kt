/*
 * Adapts a plain lambda to a LiveData Observer, with equality and hash code taken from the wrapped
 * function so that two wrappers around the same function compare equal.
 */
package app.reader2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = function.invoke(value)
    override fun equals(other: Any?): Boolean = (other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate)
    override fun hashCode(): Int = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
