/*
 * Turns one book's stored highlights into reader state. HighlightsInitializer watches the
 * highlights flow for the view model's bookId and keeps a state flow of navigator decorations in
 * step with it. AnnotationsInitializer watches the same flow but keeps only the highlights that
 * carry a note. SelectionInitializer returns a selection holder that starts empty. Each class is a
 * no-argument function object, and each call builds a fresh holder.
 */
package app.reader2

import androidx.lifecycle.viewModelScope
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.reader.DecorationStyleAnnotationMark
import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.Selection

/** The decorations of the book's highlights: each highlight or underline, and a mark for each note. */
class HighlightsInitializer(private val viewModel: ReaderViewModel) : () -> MutableStateFlow<List<Decoration>?> {
    override fun invoke(): MutableStateFlow<List<Decoration>?> {
        // Null until the highlights flow first emits; after that it always holds a list, which may
        // be empty.
        val state = MutableStateFlow<List<Decoration>?>(null)
        // Collects in viewModelScope, so collection ends when the view model is cleared. Each
        // emission replaces the whole decoration list.
        viewModel.bookRepository.bookDao.getHighlightsFlow(viewModel.bookId)
            .onEach { highlights -> state.value = highlights.flatMap { decorationsOf(it) } }
            .launchIn(viewModel.viewModelScope)
        // Returned at once, before any emission has arrived.
        return state
    }

    /**
     * One or two decorations per highlight. With annotation "see p.3" you get a "highlight"
     * decoration whose isActive is true, plus an "annotation" mark. With an empty annotation you
     * get only the first, with isActive false.
     */
    private fun decorationsOf(highlight: Highlight): List<Decoration> {
        val style = when (highlight.style) {
            Highlight.Style.HIGHLIGHT -> Decoration.Style.Highlight(highlight.tint, isActive = highlight.annotation.isNotEmpty())
            Highlight.Style.UNDERLINE -> Decoration.Style.Underline(highlight.tint, isActive = highlight.annotation.isNotEmpty())
        }
        return listOfNotNull(
            ReaderViewModel.createHighlightDecoration(highlight, "highlight", style),
            highlight.annotation.takeIf { it.isNotEmpty() }?.let {
                // The mark reuses the highlight's tint. Only the second argument, "annotation"
                // versus "highlight", tells the two decorations apart.
                ReaderViewModel.createHighlightDecoration(highlight, "annotation", DecorationStyleAnnotationMark(highlight.tint))
            }
        )
    }
}

/** The text selection the reader is acting on. */
class SelectionInitializer(private val viewModel: ReaderViewModel) : () -> MutableStateFlow<Selection?> {
    override fun invoke(): MutableStateFlow<Selection?> = MutableStateFlow(null)
}

/** The book's highlights that carry a note. */
class AnnotationsInitializer(private val viewModel: ReaderViewModel) : () -> Flow<List<Highlight>> {
    /**
     * A note counts as present when the string is not empty, so a note of only spaces still
     * passes.
     */
    override fun invoke(): Flow<List<Highlight>> =
        viewModel.bookRepository.bookDao.getHighlightsFlow(viewModel.bookId)
            .map { highlights -> highlights.filter { it.annotation.isNotEmpty() } }
}
