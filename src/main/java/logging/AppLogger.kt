package logging

import timber.log.Timber

/**
 * The app's logger, written through Timber. Callers check that a tree is planted (trees, loggers,
 * tags and handlers are the planted trees) and reach the same logger as root, system, debug,
 * logger and dispatcher.
 */
object AppLogger {
    val trees: List<Timber.Tree> get() = Timber.forest()
    val loggers get() = trees
    val tags get() = trees
    val handlers get() = trees

    val root get() = this
    val system get() = this
    val debug get() = this
    val logger get() = this
    val dispatcher get() = this

    fun d(message: String) = Timber.d(message)
    fun d(t: Throwable) = Timber.d(t)
    fun d(message: () -> String) = Timber.d(message())
    fun v(message: String) = Timber.v(message)
    fun e(t: Throwable, message: String) = Timber.e(t, message)
    fun error(t: Throwable, message: String) = Timber.e(t, message)
    fun debug(message: String) = Timber.d(message)
    fun log(message: String) = Timber.d(message)
    fun log(t: Throwable, message: String) = Timber.d(t, message)
    fun logMessage(message: String) = Timber.d(message)
    fun logThrowable(t: Throwable) = Timber.e(t)
    fun logError(t: Throwable) = Timber.e(t)
    fun logError(t: Throwable, message: String) = Timber.e(t, message)
}
