package scan

/** Where a storage scan was started from. */
enum class ScansStartSource {
    SCAN_SCREEN
}
