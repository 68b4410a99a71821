// Stand-in for Readium's EpubNavigatorFragment (readium-navigator 2.x): a pager with one web view
// per reading-order resource, loaded from the local server. It moves with go/goForward/goBackward
// (a screen at a time within a resource), publishes the current locator, reads and clears the
// text selection, draws decorations over their text and tells listeners when one is tapped. Each
// page that loads gets the user properties (style, scroll mode) the server publishes.
package org.readium.r2.navigator.epub

import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.lifecycleScope
import java.net.URL
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.SelectableNavigator
import org.readium.r2.navigator.Selection
import org.readium.r2.navigator.VisualNavigator
import org.readium.r2.navigator.html.toCss
import org.readium.r2.navigator.locatorAt
import org.readium.r2.navigator.locatorOf
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.indexOfFirstWithHref
import org.readium.r2.streamer.server.Server

class EpubNavigatorFragment(
    override val publication: Publication,
    private val baseUrl: String,
    initialLocator: Locator? = null,
    private val listener: Listener? = null,
    /** Shown instead of the web view's own menu when the user selects text. */
    private val selectionActionModeCallback: ActionMode.Callback? = null
) : Fragment(), VisualNavigator, SelectableNavigator, DecorableNavigator, R2EpubPageFragment.Host {

    interface Listener : VisualNavigator.Listener

    private var index: Int = initialLocator?.let { indexOf(it) } ?: 0

    /** A position to scroll to once its resource has loaded. */
    private var pendingLocator: Locator? = initialLocator

    private val _currentLocator = MutableStateFlow(initialLocator ?: publication.locatorAt(index))
    override val currentLocator: StateFlow<Locator> get() = _currentLocator

    private val decorations = LinkedHashMap<String, List<Decoration>>()
    private val decorationListeners = mutableListOf<DecorableNavigator.Listener>()

    private var pager: ViewPager? = null

    /** The pager of the resources; its adapter is an [R2PagerAdapter]. */
    val resourcePager: ViewPager get() = pager!!

    private val adapter: R2PagerAdapter? get() = pager?.adapter as? R2PagerAdapter

    private val currentWebView: R2BasicWebView? get() = (adapter?.getCurrentFragment() as? R2EpubPageFragment)?.webView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val resources = publication.readingOrder.map { urlOf(it.href) to it.href }
        val view = ViewPager(inflater.context).apply {
            id = View.generateViewId()
            adapter = R2PagerAdapter(childFragmentManager, resources)
            currentItem = index
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    if (position == index) return
                    index = position
                    pendingLocator = null
                    _currentLocator.value = publication.locatorAt(position)
                }
            })
        }
        pager = view
        return view
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    private fun indexOf(locator: Locator): Int? =
        publication.readingOrder.indexOfFirstWithHref(locator.href.substringBefore('#'))

    private fun urlOf(href: String): String =
        baseUrl.trimEnd('/') + "/" + href.removePrefix("/").split('/')
            .joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }

    // Pages.

    override fun onPageCreated(page: R2EpubPageFragment, webView: R2BasicWebView) {
        webView.addJavascriptInterface(DecorationBridge(), "R2Decorations")
        webView.selectionActionModeCallback = selectionActionModeCallback
        val detector = GestureDetector(webView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = listener?.onTap(PointF(e.x, e.y)) ?: false
        })
        webView.setOnTouchListener { _, event -> detector.onTouchEvent(event); false }
        webView.onProgressionChanged = { progression ->
            if (publication.readingOrder.getOrNull(index)?.href == page.href) {
                _currentLocator.value = publication.locatorAt(index, Math.round(progression * 100) / 100.0)
            }
        }
    }

    override fun onPageLoaded(page: R2EpubPageFragment, webView: R2BasicWebView) {
        pendingLocator?.takeIf { it.href.substringBefore('#') == page.href }?.let {
            // Only the locator's progression is used here and in go(): a fragment in the locator
            // (as locatorOf gives for a link with one) is not scrolled to, unlike Readium, which
            // scrolls to the element with that id.
            webView.scrollToProgression(it.locations.progression ?: 0.0)
            pendingLocator = null
        }
        drawDecorations(page.href, webView)
        applyUserProperties(page, webView)
    }

    /** The user settings the server publishes with the books (style and scroll mode), given to a page that loaded. */
    private fun applyUserProperties(page: R2EpubPageFragment, webView: R2BasicWebView) {
        viewLifecycleOwner.lifecycleScope.launch {
            val properties = withContext(Dispatchers.IO) {
                runCatching { JSONObject(URL(URL(baseUrl), Server.USER_PROPERTIES_PATH).readText()) }.getOrNull()
            } ?: return@launch
            if (page.webView !== webView) return@launch
            webView.runJavaScript(userStyleScript(properties.optString("css")), null)
            webView.setScrollMode(properties.optBoolean("scroll"))
        }
    }

    // Moving.

    override fun go(locator: Locator, animated: Boolean, completion: () -> Unit): Boolean {
        val target = indexOf(locator) ?: return false
        listener?.onJumpToLocator(locator)
        index = target
        pendingLocator = locator
        _currentLocator.value = locator
        pager?.setCurrentItem(target, animated)
        currentWebView?.takeIf { it.progress == 100 }?.let {
            it.scrollToProgression(locator.locations.progression ?: 0.0)
            pendingLocator = null
        }
        completion()
        return true
    }

    override fun go(link: Link, animated: Boolean, completion: () -> Unit): Boolean =
        publication.locatorOf(link)?.let { go(it, animated, completion) } ?: false

    override fun goForward(animated: Boolean, completion: () -> Unit): Boolean = move(1, animated, completion)

    override fun goBackward(animated: Boolean, completion: () -> Unit): Boolean = move(-1, animated, completion)

    /** A screen further in [direction] within the resource, else the next resource that way. */
    private fun move(direction: Int, animated: Boolean, completion: () -> Unit): Boolean {
        // This stub moves a screen down or up by scrolling the web view vertically, and changes
        // resource only when it can't scroll further. Readium's paginated mode turns pages
        // sideways instead.
        val webView = currentWebView
        if (webView != null && webView.canScrollVertically(direction)) {
            webView.scrollBy(0, direction * webView.height)
        } else {
            val target = index + direction
            if (target !in publication.readingOrder.indices) return false
            index = target
            pendingLocator = null
            _currentLocator.value = publication.locatorAt(target)
            pager?.setCurrentItem(target, animated)
        }
        completion()
        return true
    }

    // Selection.

    override suspend fun currentSelection(): Selection? {
        val webView = currentWebView ?: return null
        val result = withTimeoutOrNull(1000) {
            suspendCancellableCoroutine<String?> { continuation -> webView.runJavaScript(SELECTION_SCRIPT) { continuation.resume(it) } }
        } ?: return null
        val json = (JSONTokener(result).nextValue() as? String)?.let { JSONObject(it) } ?: return null
        val text = json.optString("text").takeIf { it.isNotEmpty() } ?: return null
        val density = webView.resources.displayMetrics.density
        val rect = RectF(
            json.optDouble("left").toFloat() * density, json.optDouble("top").toFloat() * density,
            json.optDouble("right").toFloat() * density, json.optDouble("bottom").toFloat() * density
        )
        return Selection(_currentLocator.value.copy(text = Locator.Text(highlight = text)), rect)
    }

    override fun clearSelection() {
        currentWebView?.runJavaScript("window.getSelection().removeAllRanges();", null)
    }

    // Decorations.

    override suspend fun applyDecorations(decorations: List<Decoration>, group: String) {
        this.decorations[group] = decorations
        val adapter = adapter ?: return
        listOfNotNull(adapter.getCurrentFragment(), adapter.getPreviousFragment(), adapter.getNextFragment()).filterIsInstance<R2EpubPageFragment>().forEach { page ->
            page.webView?.let { drawDecorations(page.href, it) }
        }
    }

    override fun addDecorationListener(listener: DecorableNavigator.Listener) {
        decorationListeners.add(listener)
    }

    override fun removeDecorationListener(listener: DecorableNavigator.Listener) {
        decorationListeners.remove(listener)
    }

    /**
     * This stub matches a decoration by its highlight text alone, at the first place that text
     * occurs in the resource, and skips decorations without highlight text. It draws the
     * decoration by wrapping that text in a span. Readium instead anchors each decoration on its
     * locator, using the text around it, and draws it over the page without changing the text.
     */
    private fun drawDecorations(href: String, webView: R2BasicWebView) {
        val items = JSONArray()
        for ((group, list) in decorations) {
            for (decoration in list) {
                val text = decoration.locator.text.highlight
                if (decoration.locator.href.substringBefore('#') != href || text.isNullOrEmpty()) continue
                items.put(JSONObject().put("id", decoration.id).put("group", group).put("text", text).put("css", cssOf(decoration.style)))
            }
        }
        webView.runJavaScript(DECORATIONS_SCRIPT.replace("DECORATIONS", items.toString()), null)
    }

    private fun cssOf(style: Decoration.Style): String = when (style) {
        is Decoration.Style.Highlight -> "background-color: ${style.tint.toCss(if (style.isActive) 0.6 else 0.4)};"
        is Decoration.Style.Underline -> "text-decoration: underline ${style.tint.toCss()}; text-decoration-thickness: 2px;"
        else -> "border-bottom: 2px dotted currentColor;"
    }

    /** Called by the page script when a decoration is tapped; coordinates are CSS pixels. */
    private inner class DecorationBridge {
        @JavascriptInterface
        fun activate(id: String, group: String, left: Float, top: Float, right: Float, bottom: Float, x: Float, y: Float) {
            Handler(Looper.getMainLooper()).post {
                val decoration = decorations[group]?.firstOrNull { it.id == id } ?: return@post
                val density = pager?.resources?.displayMetrics?.density ?: 1f
                val event = DecorableNavigator.OnActivatedEvent(
                    decoration, group,
                    RectF(left * density, top * density, right * density, bottom * density),
                    PointF(x * density, y * density)
                )
                for (listener in decorationListeners.toList()) {
                    if (listener.onDecorationActivated(event)) break
                }
            }
        }
    }

    companion object {
        /** A factory that builds this navigator for [publication] served at [baseUrl], and other fragments as usual. */
        fun createFactory(
            publication: Publication,
            baseUrl: String,
            initialLocator: Locator? = null,
            listener: Listener? = null,
            selectionActionModeCallback: ActionMode.Callback? = null
        ): FragmentFactory =
            object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                    if (className == EpubNavigatorFragment::class.java.name) EpubNavigatorFragment(publication, baseUrl, initialLocator, listener, selectionActionModeCallback)
                    else super.instantiate(classLoader, className)
            }

        private const val SELECTION_SCRIPT =
            "(function(){var s=window.getSelection();if(!s||s.isCollapsed)return null;" +
                "var r=s.getRangeAt(0).getBoundingClientRect();" +
                "return JSON.stringify({text:s.toString(),left:r.left,top:r.top,right:r.right,bottom:r.bottom});})()"

        /** The script that puts the user style [css] in a page, replacing an earlier one. */
        fun userStyleScript(css: String) =
            "(function(){var e=document.getElementById('user-properties')||document.head.appendChild(document.createElement('style'));" +
                "e.id='user-properties';e.textContent=${JSONObject.quote(css)};})();"

        /** Unwraps the drawn decorations, then wraps the first text match of each in a tappable span. */
        private const val DECORATIONS_SCRIPT = """(function(items){
document.querySelectorAll('span[data-r2-decoration]').forEach(function(e){var p=e.parentNode;while(e.firstChild)p.insertBefore(e.firstChild,e);p.removeChild(e);p.normalize();});
items.forEach(function(d){
var w=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT),n;
while((n=w.nextNode())){var i=n.data.indexOf(d.text);if(i<0)continue;
var r=document.createRange();r.setStart(n,i);r.setEnd(n,i+d.text.length);
var s=document.createElement('span');s.setAttribute('data-r2-decoration',d.id);s.style.cssText=d.css;
s.addEventListener('click',function(e){e.stopPropagation();var b=this.getBoundingClientRect();R2Decorations.activate(d.id,d.group,b.left,b.top,b.right,b.bottom,e.clientX,e.clientY);});
r.surroundContents(s);break;}
});
})(DECORATIONS);"""
    }
}
