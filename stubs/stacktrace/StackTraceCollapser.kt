// Stand-in for the Crashlytics stack-trace trim strategy app.core.CommonUtils implements.
package stacktrace

fun interface StackTraceCollapser {
    fun collapse(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}
