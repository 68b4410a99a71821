/*
 * Starts the reader activity with a book id and reads a book id back from its result, using the
 * same bundle key in both directions.
 */
package `in`.ralmerio.ebookreader.reader

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf

class ReaderContract : ActivityResultContract<ReaderContract.Arguments, ReaderContract.Arguments?>() {

  data class Arguments(val bookId: String)

  override fun createIntent(context: Context, input: Arguments): Intent {
    val intent = Intent(context, ReaderActivity::class.java)
      .putExtras(bundleOf("bookId" to input.bookId))
    return intent
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Arguments? {
    val bookId = intent?.extras?.getString("bookId")
    // Null when the result has no intent, no extras or no bookId string.
    return bookId?.let { Arguments(it) }
  }
}
