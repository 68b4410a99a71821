// Stand-in for Readium's ImageNavigatorFragment (readium-navigator 2.x): shows the images of the
// reading order one at a time in an ImageView, moves with go/goForward/goBackward, publishes the
// current locator and reports taps to its listener.
package org.readium.r2.navigator.image

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.readium.r2.navigator.VisualNavigator
import org.readium.r2.navigator.locatorAt
import org.readium.r2.navigator.locatorOf
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.indexOfFirstWithHref

/**
 * Shows the reading-order image at `index`, decoded on the IO dispatcher once a view exists, and
 * keeps `currentLocator` in step with it. `go`, `goForward` and `goBackward` all end in `moveTo`,
 * which checks the range, updates the locator, redraws and only then calls `completion`. An
 * initial locator whose href is not in the reading order starts at index 0. Taps reach the
 * listener, but the stub offers no swipe paging.
 */
class ImageNavigatorFragment(
    override val publication: Publication,
    initialLocator: Locator? = null,
    private val listener: Listener? = null
) : Fragment(), VisualNavigator {

    interface Listener : VisualNavigator.Listener

    private var index: Int =
        initialLocator?.let { publication.readingOrder.indexOfFirstWithHref(it.href.substringBefore('#')) } ?: 0

    private val _currentLocator = MutableStateFlow(initialLocator ?: publication.locatorAt(index))
    override val currentLocator: StateFlow<Locator> get() = _currentLocator

    private var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Every touch is consumed and only the lift reports a tap, so pages change only
            // through the `go` calls. Readium's own fragment pages through a swipeable pager
            // instead.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    v.performClick()
                    listener?.onTap(PointF(event.x, event.y))
                }
                true
            }
        }
        imageView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show()
    }

    override fun onDestroyView() {
        imageView = null
        super.onDestroyView()
    }

    private fun show() {
        val view = imageView ?: return
        val link = publication.readingOrder.getOrNull(index) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                publication.read(link.href)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            }
            view.setImageBitmap(bitmap)
        }
    }

    private fun moveTo(newIndex: Int, locator: Locator? = null, completion: () -> Unit): Boolean {
        if (newIndex !in publication.readingOrder.indices) return false
        index = newIndex
        _currentLocator.value = locator ?: publication.locatorAt(newIndex)
        show()
        completion()
        return true
    }

    override fun go(locator: Locator, animated: Boolean, completion: () -> Unit): Boolean {
        val target = publication.readingOrder.indexOfFirstWithHref(locator.href.substringBefore('#')) ?: return false
        listener?.onJumpToLocator(locator)
        return moveTo(target, locator, completion)
    }

    override fun go(link: Link, animated: Boolean, completion: () -> Unit): Boolean =
        publication.locatorOf(link)?.let { go(it, animated, completion) } ?: false

    override fun goForward(animated: Boolean, completion: () -> Unit): Boolean = moveTo(index + 1, null, completion)

    override fun goBackward(animated: Boolean, completion: () -> Unit): Boolean = moveTo(index - 1, null, completion)

    companion object {
        /** A factory that builds this navigator for [publication], and other fragments as usual. */
        fun createFactory(publication: Publication, initialLocator: Locator? = null, listener: Listener? = null): FragmentFactory =
            object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                    if (className == ImageNavigatorFragment::class.java.name) ImageNavigatorFragment(publication, initialLocator, listener)
                    else super.instantiate(classLoader, className)
            }
    }
}
