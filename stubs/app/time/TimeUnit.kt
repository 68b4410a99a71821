// Stand-in for the duration unit of the time package: the Kotlin stdlib DurationUnit.
package app.time

import kotlin.time.toTimeUnit

typealias TimeUnit = kotlin.time.DurationUnit

val TimeUnit.timeUnit: java.util.concurrent.TimeUnit get() = toTimeUnit()
