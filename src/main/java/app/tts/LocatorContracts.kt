/*
 * A tag plus payload types that carry a reading locator in and an optional locator back.
 */
package app.tts

import org.readium.r2.shared.publication.Locator

object LocatorContracts {
    @JvmField
    val TAG: String = LocatorContracts::class.java.name

    data class Arguments(
        val locator: Locator
    )

    data class Result(
        val locator: Locator?
    )
}
