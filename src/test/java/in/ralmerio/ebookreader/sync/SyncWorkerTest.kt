/*
 * Runs `SyncWorker.doWork` directly against a Koin graph built around one Room `BookDatabase`.
 * Google and Firebase sign-in are set up for one account and user `u1`. Database calls run on the
 * single-thread `io` executor, which also serves as the worker's background executor. Each test
 * writes local data, syncs, clears the tables to act as a new device, then syncs again. It then
 * compares the restored rows and the file ids stored in the remote sync metadata, after deleting
 * files from the account's folder under `filesDir` where needed.
 */
package `in`.ralmerio.ebookreader.sync

import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.bookshelf.BookRepository
import app.database.PreferenceStore
import app.di.ProvideBookDatabase
import app.draretra.GoalRepository
import app.draretra.ReadingGoalsRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import `in`.ralmerio.ebookreader.db.BookDatabase
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sync.SyncMetadataAdapter
import sync.SyncMetadataStore

/** SyncWorker against the Drive stand-in: a second device finds the four files and gets the books, bookmarks, highlights and goals back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncWorkerTest {
    /**
     * Robolectric's application context; Koin, sign-in and the account folder all use it.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One thread runs all direct DAO calls; `submit(...).get()` blocks the test until each call is
     * done.
     */
    private val io = Executors.newSingleThreadExecutor()
    private lateinit var db: BookDatabase

    @Before
    fun start() {
        // `startKoin` returns the application, and `.koin.get()` resolves the same `BookDatabase`
        // singleton the worker's repositories use.
        db = startKoin {
            androidContext(app)
            modules(module {
                // Declared as a single so every DAO and repository below shares one database.
                single<BookDatabase> { ProvideBookDatabase.instance.invoke(this, it) }
                single { get<BookDatabase>().userGoalDao() }
                single { get<BookDatabase>().remoteSyncMetadataDao() }
                single { get<BookDatabase>().bookDao() }
                single { PreferenceStore(app) }
                single<ReadingGoalsRepository> { GoalRepository(get(), get(), get()) }
                single<SyncMetadataStore> { SyncMetadataAdapter(get()) }
                single { BookRepository(get(), get()) }
            })
        }.koin.get()
        // Signed in with Google (Drive account a@b.com) and Firebase (user u1).
        GoogleSignIn.getClient(app, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("client").build()).signInIntent
        // Registers a signed-in Google account from an intent that carries the account name; the
        // `drive` folder below is named after the same account.
        GoogleSignIn.getSignedInAccountFromIntent(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "a@b.com"))
        // User id `u1` is the key the goals and the sync metadata are stored under.
        FirebaseAuth.getInstance().currentUser = FirebaseUser("u1", "a@b.com")
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        // Koin refuses a second `startKoin` while a context is running, so each test must stop the
        // one it started.
        stopKoin()
        io.shutdown()
    }

    /**
     * Returns local midnight `offset` days from today; for example, `day(-1)` is yesterday at
     * 00:00:00.000. Zeroing the time fields lets `date` compare equal after a round trip.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, offset)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * Builds `WorkerParameters` by hand with a random id, empty input, no tags, run attempt 1 and
     * `io` as the executor. The progress and foreground updaters return futures that are never
     * completed. `runBlocking` waits for `doWork`; its result is not checked.
     */
    private fun sync() = runBlocking(Dispatchers.IO) {
        SyncWorker(app, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, io,
            WorkManagerTaskExecutor(io), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() })).doWork()
    }

    @Test
    fun goalsReachASecondDeviceThroughTheCloudFiles() {
        val dao = db.userGoalDao()
        // Two goals for `u1`: yesterday with 700 of 900, and the day before with 900 of 900.
        io.submit { dao.insertGoals(ArrayList(listOf(GoalInfo("u1", day(-1), 700, 900), GoalInfo("u1", day(-2), 900, 900)))) }.get()
        val books = db.bookDao()
        runBlocking(Dispatchers.IO) {
            // The file path does not exist; only the title is checked after the restore.
            books.insertBookList(listOf(Book(creation = 1L, filePath = "/gone/moby.epub", title = "Moby Dick", identifier = "urn:moby", type = "application/epub+zip", assetName = "")))
            books.insertBookmarkList(listOf(Bookmark(null, 2L, "urn:moby", "urn:moby", 0, "ch1.xhtml", "application/xhtml+xml", "Loomings", "{}", "Call me Ishmael")))
            books.insertHighlightList(listOf(Highlight(creation = 3L, bookId = "urn:moby", style = Highlight.Style.HIGHLIGHT, tint = 1, href = "ch1.xhtml", type = "application/xhtml+xml", annotation = "whale")))
        }
        sync()
        // The metadata's `toString` is kept so file ids can be compared after the second sync.
        val first = io.submit<Any?> { db.remoteSyncMetadataDao().getSyncMetadata("u1") }.get().toString()

        // Another device: nothing local, the same Drive account.
        io.submit { db.clearAllTables() }.get()
        sync()
        val goals = io.submit<List<GoalInfo>> { dao.getGoalsDescending("u1") }.get()
        assertTrue(goals.any { it.date == day(-1) && it.totalReadingTime == 700L })
        // Exactly two goals means the restore did not duplicate rows.
        assertEquals(2, goals.size)
        runBlocking(Dispatchers.IO) {
            assertEquals("Moby Dick", books.getAllBooks().single().title)
            assertEquals("Call me Ishmael", books.getAllBookmarks().single().locatorText)
            assertEquals("whale", books.getAllHighlights().single().annotation)
        }
        // The existing files were found again (same ids), not created anew.
        val second = io.submit<Any?> { db.remoteSyncMetadataDao().getSyncMetadata("u1") }.get().toString()
        // Cuts the text between `booksFileId=` and the next comma out of each `toString`; equal
        // ids mean the books file was reused.
        assertEquals(first.substringAfter("booksFileId=").substringBefore(","), second.substringAfter("booksFileId=").substringBefore(","))
    }

    private fun metadata() = io.submit<RemoteSyncMetadata> { db.remoteSyncMetadataDao().getSyncMetadata("u1") }.get()

    /**
     * The account's folder; each file is named by its file id plus `.properties`.
     */
    private val drive get() = java.io.File(app.filesDir, "drive-standin/a@b.com")

    /** A device that finds only three of the four files keeps those and makes the fourth. */
    @Test
    fun filesFoundAreKeptWhenOneIsMissing() {
        sync()
        val first = metadata()
        // Deletes only the daily goals file, so three of the four files remain.
        java.io.File(drive, "${first.dailyGoalsFileId}.properties").delete()
        io.submit { db.clearAllTables() }.get()
        sync()
        // The books file id survives the rebuild even though another file had to be made.
        assertEquals(first.booksFileId, metadata().booksFileId)
    }

    /** A file removed from the cloud is made again at the next change, under a new id that is kept. */
    @Test
    fun aRemovedFileIsMadeAgain() {
        sync()
        // The metadata still holds the deleted file's id.
        java.io.File(drive, "${metadata().dailyGoalsFileId}.properties").delete()
        // A goal saved through the repository counts as a local change for the next sync.
        io.submit { GlobalContext.get().get<ReadingGoalsRepository>().saveGoal(GoalInfo("u1", day(0), 60, 900)) }.get()
        sync()
        // The id read after the sync must name an existing file, so the new id was stored in the
        // metadata.
        assertTrue(java.io.File(drive, "${metadata().dailyGoalsFileId}.properties").exists())
    }
}
