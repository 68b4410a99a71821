package unnamed

/**
 * The daily reading goal choices, in the order the goal screen lists them; CUSTOM opens the time
 * picker. The default goal is 15 minutes and a custom goal is at least 5.
 */
enum class GoalTypes(val seconds: Long) {
    FIVE_MINUTES(300),
    TEN_MINUTES(600),
    FIFTEEN_MINUTES(900),
    THIRTY_MINUTES(1800),
    ONE_HOUR(3600),
    CUSTOM(0);

    companion object {
        val Custom get() = CUSTOM

        /** The choices in minutes, in list order (the same for any number of days). */
        fun typesForDays(days: Int): List<Int> = values().map { (it.seconds / 60).toInt() }

        fun typeOf(minutes: Int): GoalTypes = values().firstOrNull { it.seconds == minutes * 60L } ?: CUSTOM
    }
}
