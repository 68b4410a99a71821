/*
 * Models an outcome as either a Success holding a value or a Failure holding a Throwable. Its
 * accessors return null or throw, depending on which side they are asked about.
 */
package app.core2

abstract class Result<out T, out E: Throwable> {
    companion object {
        /**
         * The value type is Nothing, so with covariance the result fits any Result whose error
         * type is Throwable.
         */
        fun failure(failure: Throwable): Failure<Nothing, Throwable> {
            return Failure(failure)
        }
    }

    /**
     * This is null for a Success and the stored exception for a Failure; map relies on it being
     * non-null for a failure.
     */
    abstract fun exceptionOrNull(): E?

    abstract fun getOrNull(): T?

    abstract fun getOrThrow(): T

    abstract val isFailure: Boolean

    abstract val isSuccess: Boolean

    /** A success's value passed through [transform]; a failure stays as it is. */
    inline fun <R> map(transform: (T) -> R): Result<R, E> =
        if (this is Success) Success(transform(value)) else Failure(exceptionOrNull()!!)

    class Success<out T, out E: Throwable>(
        val value: T,
    ) : Result<T, E>() {
        override fun exceptionOrNull(): E? {
            return null
        }

        override fun getOrNull(): T? {
            return value
        }

        override fun getOrThrow(): T {
            return value
        }

        override val isFailure: Boolean
            get() = false

        override val isSuccess: Boolean
            get() = true
    }

    class Failure<out T, out E: Throwable>(
        val exception: E,
    ) : Result<T, E>() {
        override fun exceptionOrNull(): E? {
            return exception
        }

        override fun getOrNull(): T? {
            return null
        }

        /**
         * Rethrows the stored exception itself rather than wrapping it.
         */
        override fun getOrThrow(): T {
            throw exception
        }

        override val isFailure: Boolean
            get() = true

        override val isSuccess: Boolean
            get() = false
    }
}
