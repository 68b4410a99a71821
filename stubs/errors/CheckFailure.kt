// Stand-in for the failed-check exception app.core.CommonUtils.checkState throws.
package errors

class CheckFailure(message: String?) : IllegalStateException(message)
