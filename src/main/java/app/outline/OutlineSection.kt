package app.outline

/** The tabs of the outline. */
enum class OutlineSection {
    Contents, Bookmarks, Highlights, PageList, Landmarks
}
