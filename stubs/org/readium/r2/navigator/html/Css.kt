// Stand-in for Readium's CSS helpers (readium-navigator 2.x): a colour as a CSS rgba() value.
package org.readium.r2.navigator.html

/** This ARGB colour as CSS, with [alpha] (0..1) instead of its own alpha when given. */
fun Int.toCss(alpha: Double? = null): String {
    val a = alpha ?: ((this ushr 24) / 255.0)
    return "rgba(${(this shr 16) and 0xFF}, ${(this shr 8) and 0xFF}, ${this and 0xFF}, $a)"
}
