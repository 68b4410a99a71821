/*
 * Hosts an EPUB navigator as a child fragment in the reader layout, tied to the book the
 * activity's ReaderViewModel opened. onCreate installs a fragment factory carrying the
 * publication, base URL, saved position, this listener and the selection callback; onCreateView
 * then adds the navigator on a first start or finds the restored one.
 */
package app.reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.add
import androidx.fragment.app.commitNow
import androidx.lifecycle.ViewModelProvider
import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import `in`.ralmerio.ereader.R
import org.readium.r2.navigator.Navigator
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Publication

/** The reader of EPUB books: an EPUB navigator on the book served by the local server. */
class EpubReaderFragment : VisualReaderFragment(), EpubNavigatorFragment.Listener {
    override lateinit var model: ReaderViewModel
    override lateinit var navigator: Navigator
    lateinit var publication: Publication

    override fun onCreate(savedInstanceState: Bundle?) {
        model = ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java)
        publication = model.publication
        val book = model.openedBook
        // Set before super.onCreate, which restores the navigator through it.
        childFragmentManager.fragmentFactory = EpubNavigatorFragment.createFactory(
            publication,
            baseUrl = book.baseUrl.toString(),
            initialLocator = book.initialLocation,
            listener = this,
            selectionActionModeCallback = actionModeCallback
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // After a restore the child fragment manager re-creates the navigator itself, so adding it
        // again would give two.
        if (savedInstanceState == null) {
            childFragmentManager.commitNow {
                add<EpubNavigatorFragment>(R.id.fragment_reader_container, "navigator", Bundle())
            }
        }
        // commitNow adds it at once, so the lookup by tag finds it on a first start as well as
        // after a restore.
        navigator = childFragmentManager.findFragmentByTag("navigator")!! as Navigator
        return view
    }
}
