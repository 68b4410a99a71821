package sync

import com.google.gson.reflect.TypeToken
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.more.models.GoalInfo

/** The list types SyncWorker reads the cloud JSON files as. */
class BookListToken : TypeToken<List<Book>>()

class HighlightListToken : TypeToken<List<Highlight>>()

class BookmarkListToken : TypeToken<List<Bookmark>>()

class GoalListToken : TypeToken<List<GoalInfo>>()
