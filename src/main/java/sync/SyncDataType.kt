package sync

/**
 * The four lists kept in the cloud's app-data folder, by the type code SyncWorker uses
 * (1 books, 2 highlights, 3 bookmarks, 4 goals) and their file names.
 */
enum class SyncDataType(val code: Int, val fileName: String) {
    BOOKS(1, "ereader_books.json"),
    HIGHLIGHTS(2, "ereader_highlights.json"),
    BOOKMARKS(3, "ereader_bookmarks.json"),
    GOALS(4, "ereader_goal_info.json");

    companion object {
        fun fileName(code: Int): String = values().first { it.code == code }.fileName
    }
}
