package app.outline

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import `in`.ralmerio.ebookreader.reader.ReaderActivity
import `in`.ralmerio.ebookreader.reader.ReaderContract
import org.readium.r2.shared.publication.Locator

/** Opens the outline of a book; the result is the locator the user picked. */
class OutlineContract : ActivityResultContract<ReaderContract.Arguments, Locator?>() {

    override fun createIntent(context: Context, input: ReaderContract.Arguments): Intent =
        Intent(context, ReaderActivity::class.java)
            .putExtras(bundleOf("bookId" to input.bookId, ReaderActivity.EXTRA_OUTLINE to true))

    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): Locator? =
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra(returnkeyLocator) else null

    companion object {
        /** The fragment-result key under which the outline pages report a pick. */
        const val requestKeyActivityResult = "OutlineContract.requestKeyActivityResult"
        /** The key of the locator in that fragment result. */
        const val resultKeyLocator = "OutlineContract.resultKeyLocator"
        /** The key of the locator in the activity result. */
        const val returnkeyLocator = "OutlineContract.returnkeyLocator"
    }
}
