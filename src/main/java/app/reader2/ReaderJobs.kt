package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import kotlinx.coroutines.CoroutineScope
import org.readium.r2.shared.publication.Locator

/** Saves [locator] as the reading position of the book, with the time in seconds. */
class LocatorChangedJob(
    private val viewModel: ReaderViewModel,
    private val locator: Locator
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bookRepository.saveProgression(locator, viewModel.bookId, (System.currentTimeMillis() / 1000).toInt())
    }
}
