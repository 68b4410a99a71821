/*
 * Hosts an image navigator inside the visual reader. onCreate reads the publication and start
 * location from the activity-scoped model and installs a fragment factory. onCreateView then adds
 * the navigator child once and looks it up by tag.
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
import org.readium.r2.navigator.Navigator
import org.readium.r2.navigator.image.ImageNavigatorFragment
import org.readium.r2.shared.publication.Publication
import `in`.ralmerio.ereader.R

class ImageReaderFragment : VisualReaderFragment(), ImageNavigatorFragment.Listener {
    override lateinit var model: ReaderViewModel
    override lateinit var navigator: Navigator
    lateinit var publication: Publication

    override fun onCreate(savedInstanceState: Bundle?) {

        model = ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java)
        publication = model.publication

        // Throws ClassCastException if the opened book is not visual reader data.
        val readerData = model.openedBook as VisualReaderInitData
        // The factory must be set before super.onCreate, because that call restores child
        // fragments and needs the factory to rebuild the navigator.
        childFragmentManager.fragmentFactory = ImageNavigatorFragment.createFactory(publication, initialLocator = readerData.initialLocation, listener = this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // On recreation the fragment manager restores the navigator itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            childFragmentManager.commitNow {
                add<ImageNavigatorFragment>(R.id.fragment_reader_container, "navigator", Bundle())
            }
        }
        // commitNow runs synchronously, so the tag lookup finds the child on first creation.
        navigator = childFragmentManager.findFragmentByTag("navigator")!!
                as Navigator
        return view
    }
}
