package config

/**
 * The app's one debug switch. Application.onCreate turns it on; the other names are the forms
 * callers read it under, and all give the same value.
 */
object DebugFlags {
    var enabled = false

    val loggingEnabled get() = enabled
    val isLoggingEnabled get() = enabled
    val isDebug get() = enabled
    val isSafetyNetLoggingEnabled get() = enabled
    val DEBUG get() = enabled
}
