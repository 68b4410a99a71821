package logging

import timber.log.Timber

/** The tree Application plants, so that AppLogger writes to logcat. */
class TimberTree : Timber.DebugTree()
