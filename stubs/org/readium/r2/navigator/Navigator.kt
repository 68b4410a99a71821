// Stand-in for Readium's navigator interfaces (readium-navigator 2.x): Navigator, VisualNavigator,
// SelectableNavigator, with only the members this app calls and the stand-in navigators implement.
package org.readium.r2.navigator

import android.graphics.PointF
import android.graphics.RectF
import kotlinx.coroutines.flow.StateFlow
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

interface Navigator {
    val publication: Publication

    /** Where the reader is; a new value on every move. */
    val currentLocator: StateFlow<Locator>

    fun go(locator: Locator, animated: Boolean = false, completion: () -> Unit = {}): Boolean

    fun go(link: Link, animated: Boolean = false, completion: () -> Unit = {}): Boolean

    fun goForward(animated: Boolean = false, completion: () -> Unit = {}): Boolean

    fun goBackward(animated: Boolean = false, completion: () -> Unit = {}): Boolean

    interface Listener {
        fun onJumpToLocator(locator: Locator) {}
    }
}

interface VisualNavigator : Navigator {

    interface Listener : Navigator.Listener {
        /** A tap at [point] in the navigator's view; true when it was handled. */
        fun onTap(point: PointF): Boolean = false

        fun onDragStart(startPoint: PointF, offset: PointF) {}

        fun onDragMove(startPoint: PointF, offset: PointF) {}

        fun onDragEnd(startPoint: PointF, offset: PointF) {}
    }
}

/** The text the user selected, and where it is on screen. */
data class Selection(val locator: Locator, val rect: RectF?)

interface SelectableNavigator : Navigator {
    suspend fun currentSelection(): Selection?

    fun clearSelection()
}

/** The locator of [link] in [publication]: its resource, at the start. */
internal fun Publication.locatorOf(link: Link): Locator? {
    val href = link.href.substringBefore('#')
    val index = readingOrder.indexOfFirst { it.href == href }.takeIf { it >= 0 } ?: return null
    return locatorAt(index).let { locator ->
        link.href.substringAfter('#', "").takeIf { it.isNotEmpty() }
            ?.let { locator.copyWithLocations(fragments = listOf(it)) } ?: locator
    }
}

/** The locator of the reading-order resource at [index], at [progression] within it. */
internal fun Publication.locatorAt(index: Int, progression: Double = 0.0): Locator {
    val link = readingOrder[index]
    return Locator(
        href = link.href,
        type = link.type ?: "",
        title = titleOf(link.href, tableOfContents) ?: link.title,
        locations = Locator.Locations(
            progression = progression,
            position = index + 1,
            totalProgression = (index + progression) / readingOrder.size
        )
    )
}

private fun titleOf(href: String, links: List<Link>): String? {
    for (link in links) {
        if (link.href.substringBefore('#') == href) return link.title
        titleOf(href, link.children)?.let { return it }
    }
    return null
}
