package actions

/** The sync page's name for the app's tag-dispatch click listener (tag 4: "sync now"). */
typealias ActionClickListener = app.bookshelf.ScreenActionClickListener
