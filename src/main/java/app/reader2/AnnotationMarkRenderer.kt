/*
 * Renders a decoration as an HTML mark element whose background color comes from the decoration's
 * annotation-mark style, falling back to the color given at construction.
 */
package app.reader2

import org.readium.r2.navigator.html.toCss
import `in`.ralmerio.ebookreader.reader.DecorationStyleAnnotationMark
import org.readium.r2.navigator.Decoration

internal class AnnotationMarkRenderer(
    private val color: Int,
) : (Decoration) -> String {
    override fun invoke(decoration: Decoration): String {
        // A style of any other type becomes null here, so the constructor color is used instead.
        val style = decoration.style as? DecorationStyleAnnotationMark
        // ktlint-disable indent
        return """
            <div><div data-activable="1" class="testapp-annotation-mark" style="background-color: ${(style?.color ?: color).toCss(null)} !important"/></div>"
            """
        // ktlint-enable indent
    }
}
