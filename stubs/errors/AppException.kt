// Stand-in for the Play Core error type a task can be failed with.
package errors

open class AppException(message: String?) : Exception(message)
