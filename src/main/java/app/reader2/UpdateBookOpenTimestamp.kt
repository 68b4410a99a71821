/*
 * A suspend action that stores the given timestamp as the last-opened time of the view model's
 * current book.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderViewModel

class UpdateBookOpenTimestamp(
    private val viewModel: ReaderViewModel,
    private val timestamp: Long,
) {
    suspend operator fun invoke() {
        viewModel.bookRepository.bookDao.updateLastOpened(timestamp, viewModel.bookId)
    }
}
