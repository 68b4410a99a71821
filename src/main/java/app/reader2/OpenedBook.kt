package app.reader2

import java.net.URL
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/** What a visual reader fragment starts from: the position to open at. */
interface VisualReaderInitData {
    val initialLocation: Locator?
}

/** A book opened by ReaderRepository: its publication, served at baseUrl, and the saved position. */
data class OpenedBook(
    val bookId: String,
    val publication: Publication,
    val baseUrl: URL?,
    override val initialLocation: Locator?
) : VisualReaderInitData
