package `in`.ralmerio.ebookreader.reader

import androidx.annotation.ColorInt
import org.readium.r2.navigator.Decoration

/** The mark drawn beside a highlight that has a note; tapping it opens the note. */
data class DecorationStyleAnnotationMark(@ColorInt val color: Int) : Decoration.Style
