/*
 * Records where a book came from; Book stores it in src, defaulting to PRE_PACKAGED.
 */
package `in`.ralmerio.ebookreader.model

import androidx.annotation.Keep

@Keep
enum class BookSource {
    PRE_PACKAGED,
    USER_IMPORTED,
    REMOTE,
    DOWNLOADED_FROM_EXPLORE,
    ;
}
