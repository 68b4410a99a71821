// Stand-in for Readium's decorations (readium-navigator 2.x): Decoration and its styles, and
// DecorableNavigator, which keeps decorations by group and tells its listeners when one is tapped.
package org.readium.r2.navigator

import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import androidx.annotation.ColorInt
import org.readium.r2.shared.publication.Locator

data class Decoration(
    val id: String,
    val locator: Locator,
    val style: Style,
    val extras: Bundle = Bundle()
) {
    /** How a decoration is drawn; the app adds its own styles. */
    interface Style {
        data class Highlight(@ColorInt val tint: Int, val isActive: Boolean = false) : Style

        data class Underline(@ColorInt val tint: Int, val isActive: Boolean = false) : Style
    }
}

interface DecorableNavigator : Navigator {
    /** Replaces the decorations of [group] with [decorations]. */
    suspend fun applyDecorations(decorations: List<Decoration>, group: String)

    fun addDecorationListener(listener: Listener)

    fun removeDecorationListener(listener: Listener)

    interface Listener {
        /** The user tapped a decoration; true when it was handled. */
        fun onDecorationActivated(event: OnActivatedEvent): Boolean
    }

    data class OnActivatedEvent(
        val decoration: Decoration,
        val group: String,
        val rect: RectF?,
        val point: PointF?
    )
}
