package util

/**
 * The app themes in the order of the theme dialog's radio buttons; SwitchClickListener numbers them
 * from 1 and stores the ordinal (0 light, 1 dark, 2 follow the system).
 */
enum class AppTheme {
    LIGHT, DARK, SYSTEM_DEFAULT;

    companion object {
        fun ordinalOf(id: Int): Int = values()[id - 1].ordinal
    }
}
