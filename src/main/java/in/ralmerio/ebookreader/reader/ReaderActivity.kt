package `in`.ralmerio.ebookreader.reader

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.ViewModelProvider
import app.outline.OutlineContract
import app.outline.OutlineFragment
import app.reader2.BackStackOrFinishAction
import app.reader2.BannerVisibilityAction
import app.reader2.EpubReaderFragment
import app.reader2.FunctionObserver
import app.reader2.ImageReaderFragment
import app.reader2.ReaderBackStackListener
import app.reader2.VisualReaderFragment
import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.ActivityReaderBinding
import org.readium.r2.shared.publication.Publication

/**
 * The reader of one book (started by ReaderContract with its id). The same activity, started with
 * [EXTRA_OUTLINE], shows the book's outline and returns the picked locator.
 */
class ReaderActivity : AppCompatActivity() {

    lateinit var model: ReaderViewModel

    lateinit var binding: ActivityReaderBinding

    private lateinit var outlineLauncher: ActivityResultLauncher<ReaderContract.Arguments>

    /** When the reader was last shown, to add the time read to today's goal. */
    private var readingSince: Long = 0

    private val arguments: ReaderContract.Arguments?
        get() = intent.extras?.getString("bookId")?.let { ReaderContract.Arguments(it) }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ReaderViewModel.Factory(application as Application, arguments)

    override fun onCreate(savedInstanceState: Bundle?) {
        model = ViewModelProvider(this).get(ReaderViewModel::class.java)
        super.onCreate(savedInstanceState)
        binding = ActivityReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = model.publication.metadata.title
        outlineLauncher = registerForActivityResult(OutlineContract()) { locator ->
            if (locator != null) readerFragment?.go(locator)
        }

        if (intent.getBooleanExtra(EXTRA_OUTLINE, false)) {
            if (savedInstanceState == null) {
                supportFragmentManager.commitNow { add(R.id.content_container, OutlineFragment::class.java, null, OUTLINE_TAG) }
            }
            return
        }
        // The shelf closes the book it gets back (ReaderContract.parseResult), so its saved position is read on the next open.
        setResult(RESULT_OK, Intent().putExtra("bookId", model.bookId))
        if (savedInstanceState == null) {
            val fragment = if (model.publication.conformsTo(Publication.Profile.EPUB)) EpubReaderFragment() else ImageReaderFragment()
            // Primary, so that Back first closes a panel on the reader's own back stack.
            supportFragmentManager.commitNow { add(R.id.content_container, fragment, READER_TAG); setPrimaryNavigationFragment(fragment) }
        }
        supportFragmentManager.addOnBackStackChangedListener(ReaderBackStackListener(this))
        model.error.observe(this, FunctionObserver(BannerVisibilityAction(this)))
        readerFragment?.let { FullscreenReaderActivityDelegate(this, it, binding).install() }
    }

    val readerFragment: VisualReaderFragment?
        get() = supportFragmentManager.findFragmentByTag(READER_TAG) as? VisualReaderFragment

    override fun onResume() {
        super.onResume()
        readingSince = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        if (readerFragment != null && readingSince > 0) {
            model.addReadingTime((SystemClock.elapsedRealtime() - readingSince) / 1000)
            readingSince = 0
        }
    }

    /** Shows the up arrow while a panel is stacked over the reader. */
    fun onBackStackUpdated() {
        supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
    }

    fun showOutline() {
        outlineLauncher.launch(ReaderContract.Arguments(model.bookId))
    }

    override fun onSupportNavigateUp(): Boolean {
        BackStackOrFinishAction(this).invoke()
        return true
    }

    companion object {
        const val EXTRA_OUTLINE = "outline"
        const val READER_TAG = "reader"
        const val OUTLINE_TAG = "outline"
    }
}
