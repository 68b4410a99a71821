/*
 * Holds the state of one opened book in the reader: the publication, highlight and selection
 * state, bookmark and search event channels, and a paged stream of search results. Most user
 * actions are handed to small action classes that receive this view model and read or write its
 * public fields, so those fields are state shared between them. Search works as a loop:
 * SearchAction stores a new iterator and invalidates the paging factory, and the pager then builds
 * a new SearchPagingSource whose listener pulls pages from that iterator and appends them to
 * searchResults. The nested Factory builds instances and falls back to an empty publication when
 * the book is not open.
 */
package `in`.ralmerio.ebookreader.reader

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.bookimport.BrowserLauncher
import app.bookshelf.BookRepository
import app.core2.Result
import app.database.PreferenceStore
import app.reader2.AddHighlightAction
import app.reader2.UpdateHighlightStyle
import app.reader2.AnnotationsInitializer
import app.reader2.CancelSearchAction
import app.reader2.DeleteBookmarkAction
import app.reader2.DeleteHighlightAction
import app.reader2.UpdateHighlightAnnotation
import app.reader2.HighlightsInitializer
import app.reader2.OpenedBook
import app.reader2.SelectionInitializer
import app.draretra.ReadingGoalsRepository
import analytics.AnalyticsTracker
import ads.config.RemoteConfigRepository
import search.SearchPagingSource
import upsell.PurchaseRepository
import events.CommandChannel
import xb.SingleLiveEvent
import com.google.firebase.auth.FirebaseAuth
import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.model.TranslationLanguagePickerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.readium.r2.navigator.Decoration
import org.readium.r2.shared.publication.LocalizedString
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.LocatorCollection
import org.readium.r2.shared.publication.Manifest
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.search.SearchException
import org.readium.r2.shared.publication.services.search.SearchIterator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ReaderViewModel(
  val openedBook: OpenedBook,
  val bookRepository: BookRepository,
  val analytics: AnalyticsTracker,
  purchaseRepository: PurchaseRepository,
  val preferences: PreferenceStore,
  val translationSettings: RemoteConfigRepository
): ViewModel(), KoinComponent {
    /**
     * Taken from the signed-in user once, when the view model is created, and not refreshed
     * afterwards.
     */
    val userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
    /**
     * Resolved from Koin at construction rather than passed in like the other repositories.
     */
    private val goalsRepository : ReadingGoalsRepository = get()
    val publication: Publication = openedBook.publication
    val bookId: String = openedBook.bookId

    /**
     * Backed by a buffered channel, so events can be queued before the UI collects them.
     */
    val searchEvents = CommandChannel<SearchEvent>(Channel(Channel.BUFFERED),viewModelScope)
    val bookmarkEvents = CommandChannel<BookmarkResult>(Channel(Channel.BUFFERED),viewModelScope)
    /**
     * Mirrors purchaseRepository.premium as LiveData.
     */
    val error: LiveData<Boolean> = purchaseRepository.premium.asLiveData()
    /**
     * Receives the text and language map when translateText needs the user to pick a language.
     */
    val translationPickerEvents = SingleLiveEvent<TranslationLanguagePickerData>()

    sealed class SearchEvent {
        object SearchStarted : SearchEvent()
        object SearchFinished : SearchEvent()
        class SearchFailed(val error: SearchException) : SearchEvent()
    }

    sealed class BookmarkResult {
        object BookmarkSaved : BookmarkResult()
        object BookmarkFailed : BookmarkResult()
    }

    /**
     * HighlightsInitializer builds this on first access, not at construction, and selection and
     * annotations work the same way.
     */
    val highlights: MutableStateFlow<List<Decoration>?> by lazy(HighlightsInitializer(this))
    val activeHighlightId = MutableStateFlow<Long?>(null)
    val selection by lazy(SelectionInitializer(this))
    /**
     * SearchAction sets this and the iterator below. A repeated query is ignored, and the paging
     * listener pulls pages from the iterator, with null meaning there is nothing to search.
     */
    var searchQuery : String? = null
    var searchIterator : SearchIterator? = null
    var pendingHighlightId : Long? = null
    /**
     * Holds every locator returned so far for the current query. SearchAction clears it, and the
     * paging listener appends to it.
     */
    val searchResults = MutableStateFlow(emptyList<Locator>())
    val annotations  by lazy(AnnotationsInitializer(this))

    /**
     * Calling invalidate here drops the current paging source, so the pager asks
     * PagingSourceFactoryLambda for a new one.
     */
    val searchPagingSourceFactory = InvalidatingPagingSourceFactory(PagingSourceFactoryLambda(this))
    /**
     * Pages hold 20 results and are cached in viewModelScope, so collectors share one stream that
     * outlives any single collector.
     */
    val searchResultsPaging = Pager(PagingConfig(pageSize = 20), pagingSourceFactory = searchPagingSourceFactory).flow
            .cachedIn(viewModelScope)

    fun addHighlight(
        locator: Locator,
        style: Highlight.Style,
        @ColorInt color: Int,
        annotation: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        AddHighlightAction(this@ReaderViewModel, style, color, locator, annotation).invoke()
    }

    /**
     * Suspends only until SearchAction has reset state and sent its events, and the results
     * themselves arrive later through paging.
     */
    suspend fun search(query: String) = SearchAction(this)(query)

    suspend fun clearSearch() = CancelSearchAction(this).invoke()

    suspend fun insertBookmark(locator: Locator) = InsertBookmarkAction(this)(locator)

    suspend fun deleteBookmark(bookmarkId: Long) = DeleteBookmarkAction(this, bookmarkId).invoke()

    suspend fun deleteHighlight(highlightId: Long) = DeleteHighlightAction(this, highlightId).invoke()

    fun updateAnnotation(highlightId: Long, annotation: String) = viewModelScope.launch(Dispatchers.IO) {
        UpdateHighlightAnnotation(this@ReaderViewModel, highlightId, annotation)()
    }

    fun updateHighlightStyle(highlightId: Long, style: Highlight.Style, @ColorInt color: Int) = viewModelScope.launch(Dispatchers.IO) {
        UpdateHighlightStyle(this@ReaderViewModel, highlightId, style, color)()
    }

    /** Adds [seconds] of reading to today's reading goal. */
    fun addReadingTime(seconds: Long) = viewModelScope.launch(Dispatchers.IO) {
        // When the repository returns no goal, nothing is added or saved.
        goalsRepository.getOrCreateTodayGoal(userId)?.let { goal ->
            goal.addTime(seconds)
            goalsRepository.saveGoal(goal)
        }
    }

    /**
     * Inner class, so each listener reads and writes this view model's searchIterator and
     * searchResults.
     */
    inner class PagingSourceListener : SearchPagingSource.Listener {

        override suspend fun next(): Result<LocatorCollection?, SearchException> {
            // With no iterator, it reports success with no page.
            val iterator = searchIterator ?: return Result.Success(null)
            val next = iterator.next()
            if (next.isSuccess) {
                // Only successful pages are appended, and a failure goes back to the paging source
                // unchanged. For example, two held results plus a page of three gives five.
                searchResults.value = searchResults.value + next.getOrThrow()?.locators.orEmpty()
            }
            return next
        }
    }

    class Factory(
        val application: Application,
        val arguments: ReaderContract.Arguments?
    ) : ViewModelProvider.NewInstanceFactory(), KoinComponent {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only ReaderViewModel or one of its supertypes can be built, and any other class
            // throws.
            if (!modelClass.isAssignableFrom(ReaderViewModel::class.java)) {
                throw IllegalStateException("Cannot create ViewModel for class ${modelClass.simpleName}.")
            }
            // Falls back to an empty placeholder publication when the book is not available
            val readerData = try {
                // A missing entry makes !! throw, and the catch turns that into the fallback. With
                // no arguments, the lookup uses the key no_book_id.
                application.readerRepository.openedBooks[arguments?.bookId ?: "no_book_id"]!!
            } catch (e: Exception) {
                // The fallback keeps the requested book id if there is one, otherwise dummyBookId,
                // and pairs it with a publication whose manifest has only an identifier and an
                // empty title.
                val fallbackBookId = arguments?.bookId ?: "dummyBookId"
                val title = LocalizedString("")
                val metadata = Metadata(identifier = "dummy", localizedTitle = title)
                val manifest = Manifest(metadata = metadata)
                val publication = Publication(manifest)
                OpenedBook(fallbackBookId, publication, null, null)
            }
            // The other dependencies come from Koin, while the book repository comes from the
            // application.
            val analytics = get<AnalyticsTracker>()
            val purchaseRepository = get<PurchaseRepository>()
            val preferences = get<PreferenceStore>()
            val translationSettings = get<RemoteConfigRepository>()
            @Suppress("UNCHECKED_CAST")
            return ReaderViewModel(
                readerData,
                application.bookRepository,
                analytics,
                purchaseRepository,
                preferences,
                translationSettings
            ) as T
        }
    }

    companion object {
        fun createHighlightDecoration(highlight: Highlight, suffix: String, style: Decoration.Style): Decoration {
            // The id joins the highlight id and the suffix, so highlight 42 with suffix x becomes
            // 42-x, which lets one highlight carry several decorations. The bundle keeps the
            // numeric id.
            val id = "${highlight.id}-$suffix"
            val bundle = Bundle().apply { putLong("id", highlight.id) }
            return Decoration(id = id, locator = highlight.locator, style = style, extras = bundle)
        }

    }


        fun openInBrowser(context: Context,link:String) {
            // The flag is set before the launch, so it is already true when the browser opens.
            get<AppOpenManager>().isLoadingAd = true
            get<BrowserLauncher>().open(context, link)
        }

    fun translateText(context: Context,textToTranslate: String){
        // The stored locale decides whether the user is asked to pick a language first.
        val translationLanguage = preferences.sharedPreferences.getString("translation_locale", "")
        val sourceTranslationLocaleConfig=translationSettings.getString("sl")
        // Gson parses the remote config value sl as a JSON object of string to string, and a
        // missing or empty value gives null.
        val gsonValue = Gson().fromJson<Map<String, String>>(
            sourceTranslationLocaleConfig,
            object : TypeToken<Map<String?, String?>?>() {}.type
        )
        // The picker shows only when no locale is stored and the config offers languages.
        // Otherwise the browser opens with the stored locale as target, or en when the preference
        // read returned null.
        if (translationLanguage.isNullOrEmpty() && !gsonValue.isNullOrEmpty()) {
            val data = TranslationLanguagePickerData(textToTranslate,gsonValue)
            translationPickerEvents.postValue(data)
        } else {
            analytics.track("Show Translation")
            // The text is URI-encoded so spaces and symbols survive in the query string.
            openInBrowser(context,"https://translate.google.com/?sl=auto&tl=${translationLanguage ?: "en"}&text=${Uri.encode(textToTranslate)}&op=translate")
        }
    }
}
