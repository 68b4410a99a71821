/*
 * Abstract base for reader screens. A subclass supplies the view model, navigator and navigator
 * fragment, while this class builds the menu and turns bookmark and search events into toasts.
 * Menu items open the hosting ReaderActivity's outline, insert a bookmark on the view model's
 * scope, show a settings panel or push a read-aloud child fragment. go() closes an open search and
 * pops one child entry before moving the navigator.
 */
package `in`.ralmerio.ebookreader.reader

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.core.state.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.reader2.SearchMenuListener
import app.reader2.SearchQueryListener
import app.settings.ReaderSettingsPanel
import app.tts.ScreenReaderFragment
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.FragmentScreenReaderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.readium.r2.navigator.Navigator
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator

/**
 * The reader screen of one book: the navigator and its menu (bookmark, search, outline, settings,
 * read aloud).
 */
abstract class ReaderFragment : Fragment() {

    /**
     * Read in onCreate, so it must be readable by the time onCreate runs.
     */
    abstract val model: ReaderViewModel

    /**
     * An EpubNavigatorFragment here shows the settings and read-aloud items; any other navigator
     * hides them.
     */
    abstract val navigator: Navigator

    abstract var navigatorFragment: Fragment

    /**
     * viewModel, viewModel() and readerViewModel() all return model, and navigator() returns
     * navigator.
     */
    val viewModel: ReaderViewModel get() = model

    fun viewModel(): ReaderViewModel = model

    fun readerViewModel(): ReaderViewModel = model

    fun navigator(): Navigator = navigator

    /** True while no search fragment is open. */
    var searchClosed: Boolean = true

    /**
     * Set in onCreateOptionsMenu; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var searchView: SearchView

    /** The toolbar's search item; collapsing it closes the search (SearchMenuListener). */
    var searchItem: MenuItem? = null

    /** The read-aloud panel's views (ThemeColorApplier colours them); the panel must be open. */
    fun getScreenReaderBinding(): FragmentScreenReaderBinding =
        (childFragmentManager.findFragmentByTag("screen_reader") as ScreenReaderFragment).binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the menu callbacks below are not called.
        setHasOptionsMenu(true)
        model.bookmarkEvents.collect(this) { result ->
            val text = when (result) {
                ReaderViewModel.BookmarkResult.BookmarkSaved -> R.string.reader_bookmark_added
                ReaderViewModel.BookmarkResult.BookmarkFailed -> R.string.reader_bookmark_failed
            }
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
        }
        // Only SearchFailed is shown, with the error's message; other search events pass silently.
        model.searchEvents.collect(this) { event ->
            if (event is ReaderViewModel.SearchEvent.SearchFailed) {
                Toast.makeText(requireContext(), event.error.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_reader, menu)
        menu.findItem(R.id.settings).isVisible = navigator is EpubNavigatorFragment
        menu.findItem(R.id.screen_reader).isVisible = navigator is EpubNavigatorFragment
        val searchItem = menu.findItem(R.id.search)
        // Kept in the field so go() can collapse it.
        this.searchItem = searchItem
        searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(SearchQueryListener(this))
        searchView.setOnCloseListener(a_2(this, 1))
        searchItem.setOnActionExpandListener(SearchMenuListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toc -> (activity as? ReaderActivity)?.showOutline()
            R.id.bookmark -> {
                // Read before the launch, so the bookmark takes the position at the tap while the
                // insert runs on IO.
                val locator = navigator.currentLocator.value
                model.viewModelScope.launch(Dispatchers.IO) { model.insertBookmark(locator) }
            }
            // The item is shown only for an EpubNavigatorFragment, and this cast relies on that.
            R.id.settings -> ReaderSettingsPanel(this, navigator as EpubNavigatorFragment).show()
            // Tagged screen_reader so getScreenReaderBinding finds it, and put on the back stack
            // so go() can pop it.
            R.id.screen_reader -> childFragmentManager.beginTransaction()
                .add(R.id.fragment_reader_container, ScreenReaderFragment(), "screen_reader")
                .addToBackStack("screen_reader")
                .commit()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Moves the navigator to [locator], closing a search or read-aloud panel first. */
    fun go(locator: Locator, animated: Boolean = false) {
        if (!searchClosed) searchItem?.collapseActionView()
        // Pops only the top entry, such as the read-aloud panel, and does it at once, before the
        // navigator moves.
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStackImmediate()
        navigator.go(locator, animated)
    }
}
