/*
 * Runs the app as a premium user through the sync page. Before each test, the premium entitlement
 * is set and Drive writes are pointed at a fresh temporary directory; after each test, both are
 * cleared and Firebase is signed out. `upsell()` starts the main activity, waits until the
 * purchase repository reports premium, opens the premium screen and waits until navigation lands
 * on the sync page. The first test signs in, gives the device a validated Wi-Fi network, syncs,
 * checks the account's folder and signs out. The second leaves the page during sign-in and checks
 * that a new page instance keeps the result.
 */
package `in`.ralmerio.ebookreader.sync

import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.shown
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import `in`.ralmerio.ereader.BottomNavDirections
import `in`.ralmerio.ereader.R
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import sync.SyncDataType
import upsell.PurchaseRepository
import java.io.File
import java.nio.file.Files
import java.util.Properties

/** A premium user (entitlement set by the test): More offers no "remove ads", upsell leads to the sync page, which syncs to Drive. */
@RunWith(RobolectricTestRunner::class)
class PremiumSyncJobsTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test writes into its own
     * empty directory.
     */
    private val drive = Files.createTempDirectory("drive").toFile()

    @Before
    fun premium() {
        // This is set before the activity starts, so the purchase repository can report premium
        // from launch.
        Purchases.setActiveEntitlementsForTest(setOf("premium"))
        // The sync code reads this property to decide where the account folders go; it must be set
        // before the first sync.
        System.setProperty("drive.standin.dir", drive.path)
    }

    @After
    fun unpaid() {
        // Resets entitlement, folder property and Firebase user so the next test starts unpaid and
        // signed out.
        Purchases.setActiveEntitlementsForTest(emptySet())
        System.clearProperty("drive.standin.dir")
        FirebaseAuth.getInstance().signOut()
    }

    /** The app's start as a premium user, then the shelf's premium button (the upsell screen). */
    private fun upsell(): MainActivity {
        val activity = startMain().get()
        // If navigation happened before premium became true, the premium screen would not forward
        // to the sync page.
        waitFor { GlobalContext.get().get<PurchaseRepository>().premium.value }
        activity.navController.navigate(BottomNavDirections.gotoPremiumScreen())
        // Only a premium user is forwarded from the premium screen to `syncPage`, so reaching it
        // confirms the entitlement took effect.
        waitFor { activity.navController.currentDestination?.id == R.id.syncPage }
        return activity
    }

    /** The four JSON files' names in the account's folder of the Drive stand-in. */
    private fun driveNames(account: String) = File(drive, account).listFiles { f -> f.name.endsWith(".properties") }.orEmpty()
        .map { f -> Properties().apply { f.inputStream().use { load(it) } }.getProperty("name") }

    @Test
    fun signInSyncNowAndSignOut() {
        val activity = upsell()
        val page = shown(activity) as SyncPage
        val binding = page._binding!!
        // A label ending in `not_synced` means no sync time is recorded for the current user yet.
        waitFor { binding.lastSyncTime.text.endsWith(app.getString(R.string.not_synced)) }
        binding.btnStartsync.performClick() // signed out: sign in
        idle()
        // Drains the activities the page started until it reaches the one restricted to Google
        // accounts, which is the account chooser; `first` throws if the sequence ends without a
        // match.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.getStringArrayExtra("allowableAccountTypes")?.contains("com.google") == true }
        // Answers the chooser as if an account was picked; `KEY_ACCOUNT_NAME` is the name the page
        // then shows in `gaccounttext`.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "reader@example.com"))
        waitFor { binding.gaccounttext.text.toString() == "reader@example.com" }
        // The feature section appears only after sign-in and is hidden again after sign-out.
        assertEquals(View.VISIBLE, binding.llfeature.visibility)

        // Sync waits for a network (WorkManager's constraint): the device joins Wi-Fi.
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // Marks the active network as a connected Wi-Fi network.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Adds the validated capability so the network counts as usable, not merely connected.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        connectivity.setNetworkCapabilities(manager.activeNetwork, wifi)
        // Callbacks that are already registered are called by hand, so anything watching the
        // network sees the new capabilities.
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, wifi) }
        // Includes books in the data to sync.
        binding.includeBooks.isChecked = true
        binding.btnStartsync.performClick() // sync now
        // The toast is shown right on the click, before any work runs.
        assertEquals(app.getString(R.string.sync_in_progress), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // `containsAll` passes as soon as every `SyncDataType` file name is present, whatever else
        // the folder holds.
        waitFor(800) { driveNames("reader@example.com").containsAll(SyncDataType.values().map { it.fileName }) }
        // The label follows the signed-in user's sync time.
        waitFor { !binding.lastSyncTime.text.endsWith(app.getString(R.string.not_synced)) }
        // After a sync, the label starts with the `last_sync_time` text instead of ending with
        // `not_synced`.
        assertTrue(binding.lastSyncTime.text.startsWith(app.getString(R.string.last_sync_time)))

        // Sign-out must clear the Firebase user and hide the feature section again.
        binding.signout.performClick()
        idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(View.GONE, binding.llfeature.visibility)
    }

    /** The page is left while the sign-in completes; the next visit shows the signed-in user and the kept "include books". */
    @Test
    fun signInEndsAfterThePageIsLeftAndIncludeBooksIsKept() {
        val activity = upsell()
        val page = shown(activity) as SyncPage
        // Checked before sign-in on the first page object, so the last assertion shows the choice
        // carried over to a new instance.
        page._binding!!.includeBooks.isChecked = true
        page._binding!!.btnStartsync.performClick()
        idle()
        // Takes the first started activity that carries the account-type extra, which is the
        // chooser.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.hasExtra("allowableAccountTypes") }
        // The result arrives just before the page is left, so sign-in finishes while the page is
        // going away.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "reader@example.com"))
        activity.navController.popBackStack() // back to the upsell screen, which leads a premium user to the page again
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.executePendingTransactions()
        // `takeIf` rejects the old page object, and a null chain turns into the text "null", so
        // the wait only ends on a new page showing the account.
        waitFor { (shown(activity) as? SyncPage)?.takeIf { it !== page }?._binding?.gaccounttext?.text.toString() == "reader@example.com" }
        assertTrue((shown(activity) as SyncPage)._binding!!.includeBooks.isChecked)
    }
}
