/*
 * Keeps the bookshelf screen's state in one view model with three book lists read from the book
 * DAO: reading now, user-imported, and the whole collection. buildFeedItems merges these lists
 * into feed sections, drops downloaded or imported books whose file is gone, and posts whether the
 * shelf is empty. The imported and collection lists are MediatorLiveData with one tracked source
 * each, so setSortingOrder can swap queries without the old ones still writing. Opening,
 * importing, downloading and closing books run through helper coroutines and classes that take
 * this view model and write into its LiveData and navigation channel.
 */
package `in`.ralmerio.ebookreader.bookshelf

import android.app.Activity
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.bookimport.BookStorage
import app.bookimport.ImportBookUseCase
import app.bookshelf.BooksRefresher
import app.bookshelf.BooksUpdater
import app.bookshelf.BookshelfFeedRefresher
import app.bookshelf.BookshelfFeedUpdater
import app.bookshelf.OpenBookAction
import app.bookshelf.OutOfTheBoxImportJob
import app.bookshelf.ShelfListStateSetter
import app.bookshelf.ShelfMappedStateSetter
import app.bookshelf.closeBook
import app.download.Downloader
import app.draretra.ReadingGoalsRepository
import app.scan.ScanFilesViewModel
import com.google.firebase.auth.FirebaseAuth
import app.database.PreferenceStore
import ads.config.RemoteConfigRepository
import analytics.AnalyticsTracker
import config.DebugFlags
import events.CommandChannel
import xb.SingleLiveEvent
import org.readium.r2.streamer.Streamer
import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.ads.InterstitialAdManager
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.model.BookshelfFeedItem
import `in`.ralmerio.ebookreader.reader.ReaderContract
import `in`.ralmerio.ereader.R
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import settings.SettingsStore
import timber.log.Timber
import upsell.PurchaseRepository

class BookshelfViewModel(
    application: android.app.Application,
    purchaseRepository: PurchaseRepository,
    internal val analytics: AnalyticsTracker,
    remoteConfig: RemoteConfigRepository,
    internal val bookImporter: ImportBookUseCase,
    internal val settingsStore: SettingsStore
) : AndroidViewModel(application), KoinComponent {

    /**
     * Starts as not downloading with no book; downloadBookFromUriCoroutine posts (true, null) when
     * it begins and (false, the imported book or null) when it ends.
     */
    internal val _downloadState = MutableLiveData(DownloadBookAction(false, null))

    val downloadStateLive: LiveData<DownloadBookAction> = _downloadState

    internal val searchState = MutableLiveData(SearchAction(""))

    val searchStateLive: LiveData<SearchAction> = searchState

    /**
     * The platform application must be this app's Application class, because the cast throws at
     * construction otherwise.
     */
    internal val app = application as Application

    internal val bookRepository = app.bookRepository

    init {
        Streamer(application)
    }

    val appDirectory: String = app.appDirectory

    /**
     * With a BUFFERED channel, a sender does not suspend while the buffer has room, so navigation
     * events sent before anyone collects are kept until they are read.
     */
    internal val navigationEvents = CommandChannel<ReaderNavigation>(
        Channel(Channel.BUFFERED),
        viewModelScope
    )

    /**
     * Fields taken with inject() are resolved lazily from Koin on first use. Calls to get() in
     * forceScan and checkForGoalCompletion resolve their object on every call.
     */
    internal val bookStorage: BookStorage by inject()

    /** The one source feeding each shelf list; a new sort order or search replaces it. */
    private val listSources = HashMap<MediatorLiveData<List<Book>>, LiveData<List<Book>>>()

    /**
     * This starts on all books, unsorted. setSortingOrder and a search later replace its source
     * with their own, which write into this same list.
     */
    internal val collectionBooks = MediatorLiveData<List<Book>>().apply {
        // The first source is the DAO's last-read query, the same query SORTED_BY_LAST_READ uses,
        // but its rows go to BookshelfFeedUpdater rather than BookshelfFeedRefresher.
        replaceSource(bookRepository.bookDao.getBooksByLastRead(), BookshelfFeedUpdater(this@BookshelfViewModel))
    }

    private val _emptyState = MutableLiveData<EmptyBooksReason?>()

    val emptyStateLive: LiveData<EmptyBooksReason?> = _emptyState

    /**
     * asLiveData collects the premium flow only while this LiveData has an active observer.
     */
    val readingFlag: LiveData<Boolean> = purchaseRepository.premium.asLiveData()

    val remoteBookUrls = remoteConfig.booksLive

    val readingNowBooks: LiveData<List<Book>> = bookRepository.bookDao.getRecentBooksExcluding("{}")

    internal val userImportedBooks = MediatorLiveData<List<Book>>().apply {
        replaceSource(bookRepository.bookDao.getRecentBooksBySource(BookSource.USER_IMPORTED), BooksUpdater(this@BookshelfViewModel))
    }

    var shelfFlag = false

    /**
     * A non-empty query hides the reading-now section and keeps the empty-shelf state from being
     * posted.
     */
    internal var searchQuery: String? = null

    private val interstitialAdManager: InterstitialAdManager by inject()

    internal val preferenceStore: PreferenceStore by inject()

    internal val isDownloading = AtomicBoolean(false)

    val searchQueries = SingleLiveEvent<String>()

    /**
     * Reads each list's current value, so a list whose source has not yet delivered counts as
     * empty. Sections are added in order: reading now, imported, collection. A section is added
     * only if its filtered list is non-empty.
     */
    fun buildFeedItems(): ArrayList<BookshelfFeedItem> {
        val feedItems = ArrayList<BookshelfFeedItem>()
        if (readingNowBooks.value?.isNotEmpty() == true && searchQuery.isNullOrEmpty()) {
            readingNowBooks.value?.filterAvailableBooks()?.takeIf { it.isNotEmpty() }?.let {
                feedItems.add(
                    BookshelfFeedItem(
                        R.string.reading_now, it, 0
                    )
                )
            }
        }

        if (userImportedBooks.value?.isNotEmpty() == true) {
            userImportedBooks.value?.filterAvailableBooks()?.takeIf { it.isNotEmpty() }?.let {
                feedItems.add(
                    BookshelfFeedItem(
                        R.string.user_imported_books, it, 1
                    )
                )
            }
        }

        if (collectionBooks.value?.isNotEmpty() == true) {
            val books = collectionBooks.value?.filterAvailableBooks()
            // The collection section is shown only when its available books outnumber the imported
            // rows. The imported count is taken before filtering. Example: 5 available collection
            // books against 5 imported rows gives no collection section, and 6 against 5 shows it.
            if (books?.isNotEmpty() == true && books.size > (userImportedBooks.value?.size ?: 0)) {
                feedItems.add(
                    BookshelfFeedItem(
                        R.string.collection, books, 1
                    )
                )
            }
        }
        // postValue lets this run off the main thread. A search that finds nothing posts null, so
        // the screen shows no empty-shelf reason for an empty search result.
        _emptyState.postValue(
            if (feedItems.isEmpty() && searchQuery.isNullOrEmpty()) {
                EmptyBooksReason()
            } else null
        )
        return feedItems
    }

    companion object {
    /**
     * Public entry point so code outside this class can apply the same file-existence filter to a
     * possibly null list.
     */
    fun filterAvailableBooks(books: List<Book>?) = books.filterAvailableBooks()

    // Downloaded and imported books are kept only while their file still exists
    @JvmName("filterAvailable")
    private fun List<Book>?.filterAvailableBooks(): ArrayList<Book>? {
        return this?.let {
            val filteredList = ArrayList<Book>()
            it.forEach { book ->
                if (book.source != BookSource.DOWNLOADED_FROM_EXPLORE) {
                    if (book.source == BookSource.USER_IMPORTED) {
                        val file = File(book.filePath)
                        if (file.exists()) {
                            filteredList.add(book)
                        }
                    } else {
                        filteredList.add(book)
                    }
                } else {
                    val file = File(book.filePath)
                    if (file.exists()) {
                        filteredList.add(book)
                    }
                }
            }
            filteredList
        }
    }
    }

    fun openBookWithAd(book: Book, activity: FragmentActivity) {
        interstitialAdManager.showWithLoadingDialog(activity, OpenBookAction(
            this,
            book,
            activity
        ))
    }

    /** Removes the source now feeding this list, so it writes no stale rows into it. */
    internal fun MediatorLiveData<List<Book>>.dropSource() = listSources.remove(this)?.let { removeSource(it) }

    /** Feeds this list from [source] alone: the source that fed it before is removed first. */
    internal fun MediatorLiveData<List<Book>>.replaceSource(source: LiveData<List<Book>>, onChanged: (List<Book>) -> Unit) {
        // Dropping the tracked source first means each list has at most one source. The map entry
        // written next is what lets the following call find and remove this source.
        dropSource()
        listSources[this] = source
        // MediatorLiveData forwards changes from the source only while the list itself has an
        // active observer.
        addSource(source, onChanged)
    }

    /**
     * The sorted sources replace the earlier ones (the unsorted start, a former sort order or a
     * search), so only the chosen order writes into the lists.
     */
    fun setSortingOrder(sortingOrder: BookSort) {
        // Every branch replaces the sources of both lists. The two descending orders store the
        // rows directly, while the other orders pass them to the setter or refresher classes.
        // SORTED_BY_PUBLICATION_DATE uses the DAO's title-descending queries.
        when (sortingOrder) {
            BookSort.SORTED_BY_TITLE -> {
                collectionBooks.replaceSource(bookRepository.bookDao.getBooksByTitle(), ShelfMappedStateSetter(this))
                userImportedBooks.replaceSource(bookRepository.bookDao.getBooksBySourceByTitle(BookSource.USER_IMPORTED), ShelfListStateSetter(this))
            }
            BookSort.SORTED_BY_AUTHOR -> {
                collectionBooks.replaceSource(bookRepository.bookDao.getBooksByAuthor(), ShelfMappedStateSetter(this))
                userImportedBooks.replaceSource(bookRepository.bookDao.getBooksBySourceByAuthor(BookSource.USER_IMPORTED), ShelfListStateSetter(this))
            }
            BookSort.SORTED_BY_AUTHOR_DESC -> {
                collectionBooks.replaceSource(bookRepository.bookDao.getBooksByAuthorDescending()) {
                    // MediatorLiveData delivers source changes on the main thread, so setting
                    // value here is allowed.
                    collectionBooks.value = it
                }
                userImportedBooks.replaceSource(bookRepository.bookDao.getBooksBySourceByAuthorDescending(BookSource.USER_IMPORTED)) {
                    userImportedBooks.value = it
                }
            }
            BookSort.SORTED_BY_LAST_READ -> {
                collectionBooks.replaceSource(bookRepository.bookDao.getBooksByLastRead(), BookshelfFeedRefresher(this))
                userImportedBooks.replaceSource(bookRepository.bookDao.getRecentBooksBySource(BookSource.USER_IMPORTED), BooksRefresher(this))
            }
            BookSort.SORTED_BY_PUBLICATION_DATE -> {
                collectionBooks.replaceSource(bookRepository.bookDao.getBooksByTitleDescending()) {
                    collectionBooks.value = it
                }
                userImportedBooks.replaceSource(bookRepository.bookDao.getBooksBySourceByTitleDescending(BookSource.USER_IMPORTED)) {
                    userImportedBooks.value = it
                }
            }
        }
        // The debug log needs both the flag and at least one planted Timber tree. The analytics
        // event is sent in every case.
        if (DebugFlags.enabled && Timber.treeCount > 0) {
            Timber.d("Sorting order changed to ${sortingOrder.name}")
        }
        analytics.logEvent("Sorting order changed to ${sortingOrder.name}")
    }

    /**
     * Returns the launched Job. The work is cancelled together with viewModelScope.
     */
    fun openBook(activity: Activity, bookId: String) = viewModelScope.launch {
        OpenBookCoroutine(this@BookshelfViewModel, bookId, activity).openBook()
    }

    /** First run: the bundled books are imported once, while the importBooks flag is set. */
    suspend fun init() {
        // The bundled-book job runs only when the importBooks preference is true. A missing key
        // counts as false.
        if (preferenceStore.sharedPreferences.getBoolean("importBooks", false)) {
            OutOfTheBoxImportJob(this).updateOutOfTheBoxBooksImagesAndMigrate()
        }
    }

    /**
     * Unlike openBook and importBook, this launches nothing and runs in the caller's coroutine.
     */
    suspend fun filterBooks(query: String) = FilterBooksCoroutine(this, query).run()

    fun importBook(uri: Uri, activity: Activity) = viewModelScope.launch {
        ImportPublicationCoroutine(uri, this@BookshelfViewModel, activity).importPublication()
    }

    suspend fun downloadBook(downloader: Downloader, uri: Uri, appOpenManager: AppOpenManager) =
        downloadBookFromUriCoroutine(this, downloader, uri, appOpenManager)

    /** Back from the reader: the book it had open is closed. */
    fun refreshBook(arguments: ReaderContract.Arguments) = viewModelScope.launch {
        closeBook(this@BookshelfViewModel, arguments.bookId)
    }

    fun forceScan() = get<ScanFilesViewModel>().scanForBooks(app)

    /** Logs when today's reading goal is met. */
    fun checkForGoalCompletion(activity: Activity?) {
        // The goal repository may return null. A null goal or a null activity logs nothing, and
        // the activity is only checked for null.
        val goal = get<ReadingGoalsRepository>().getOrCreateTodayGoal(FirebaseAuth.getInstance().currentUser?.uid.orEmpty())
        if (activity != null && goal?.isGoalCompleted() == true) {
            analytics.logEvent("Reading goal completed")
        }
    }

    data class SearchAction(val query: String, val shouldSearchOnline: Boolean = false)

    sealed class ReaderNavigation {
        class OpenBook(val location: ReaderContract.Arguments) : ReaderNavigation()
        object ImportStarted : ReaderNavigation()
        object ImportFailed : ReaderNavigation()
        object ImportUnsupported : ReaderNavigation()
    }

    /**
     * The defaults are what buildFeedItems posts when the shelf has nothing to show.
     */
    data class EmptyBooksReason(
        @DrawableRes val reasonImage: Int = R.drawable.book_reading_girl,
        @StringRes val reasonStringRes: Int = R.string.empty_bookshelf_message
    )

    /**
     * book stays null while a download runs and also when the download or import gave no book.
     */
    data class DownloadBookAction(val downloadInProgress: Boolean, val book: Book?)
}
