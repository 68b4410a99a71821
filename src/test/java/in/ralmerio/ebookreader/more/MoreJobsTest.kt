/*
 * Exercises the More tab, the Other apps tab and the launch-count review prompt through
 * MainActivity under Robolectric, on a tall screen because findViewHolderForAdapterPosition only
 * returns holders for rows that have been laid out. Premium status and remote config are set
 * through test hooks before startMain, and reset puts both back after each test so later tests
 * start with no entitlements and no config. The review test swaps Koin's ReviewManager for Play's
 * FakeReviewManager before starting the app.
 */
package `in`.ralmerio.ebookreader.more

import `in`.ralmerio.ebookreader.TestApp.tab
import `in`.ralmerio.ebookreader.TestApp.click
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.Purchases
import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.shown
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import `in`.ralmerio.ebookreader.about.AboutUsFragment
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ereader.R
import app.database.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The More and Other apps tabs from the app's start, and the review prompt after a few launches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class MoreJobsTest {
    @After
    fun reset() {
        // An empty set is the not-premium state and an empty map is no remote config;
        // eachMoreRowOpensItsScreenOrStartsItsIntent relies on both.
        Purchases.setActiveEntitlementsForTest(emptySet())
        FirebaseRemoteConfig.publishForTest(emptyMap())
    }

    @Test
    fun eachMoreRowOpensItsScreenOrStartsItsIntent() {
        val activity = startMain().get()
        // Looked up afresh on each call rather than kept, since the fragment shown, and so its
        // view, can change after each navigation and pop.
        fun list() = shown(activity)!!.requireView().findViewById<RecyclerView>(R.id.more_items_list)
        // Clicks a row, checks the destination reached, then pops back and idles so the next click
        // lands on the More list again.
        fun opened(row: Int, destination: Int) {
            click(list(), row)
            assertEquals(destination, activity.navController.currentDestination?.id)
            activity.navController.popBackStack(); idle()
        }
        // nextStartedActivity consumes the intent it returns, so each call sees only the intent
        // its own row fired.
        fun started(row: Int): Intent { click(list(), row); return shadowOf(activity).nextStartedActivity }

        // Nine rows for a user without premium; the premium test below expects eight.
        assertEquals(9, tab(activity, R.id.navigation_more).adapter!!.itemCount)
        opened(0, R.id.app_theme_dialog)
        opened(1, R.id.goalFragment)
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", started(2).dataString)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ereader", started(3).dataString)
        // The share row fires a chooser, so the shared text sits on the intent wrapped in
        // EXTRA_INTENT.
        val share = started(4).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.app_share_text), share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("https://www.example.com/privacy", started(5).dataString)

        // About opens a screen rather than firing an intent, so it is checked by its shown text
        // and popped by hand.
        click(list(), 6)
        val about = (shown(activity) as AboutUsFragment).requireView()
        assertEquals(app.getString(R.string.about_text), about.findViewById<TextView>(R.id.about_text).text.toString())
        assertEquals("Version 1.0.2", about.findViewById<TextView>(R.id.app_version).text.toString())
        activity.navController.popBackStack(); idle()

        // The mail intent carries a bare mailto: URI, with the single address in EXTRA_EMAIL.
        val mail = started(7)
        assertEquals("mailto:", mail.dataString)
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        opened(8, R.id.upSellFragment)
    }

    @Test
    fun removeAdsIsListedOnlyWhileNotPremium() {
        // Set before the activity starts, so the More list is built for a premium user.
        Purchases.setActiveEntitlementsForTest(setOf("premium"))
        val activity = startMain().get()
        val list = tab(activity, R.id.navigation_more)
        // The list is expected to settle at eight rows; idle then lets those rows bind before they
        // are read.
        waitFor { list.adapter!!.itemCount == 8 }
        idle()
        // Each of the eight positions is checked for the Remove ads text; the safe cast skips rows
        // whose view is not a TextView.
        assertTrue((0 until 8).none { (list.findViewHolderForAdapterPosition(it)?.itemView as? TextView)?.text == app.getString(R.string.remove_ads) })
    }

    @Test
    fun otherAppsComeFromRemoteConfigAndOpenInABrowserSkippingTheNextAppOpenAd() {
        // One entry has only a package id and cct true, the other a url with a leading space and
        // cct false; the second click expects that url trimmed.
        FirebaseRemoteConfig.publishForTest(mapOf("other_apps" to
            """[{"n":"Atlas","id":"com.example.atlas","cct":true},{"n":"Notes","url":" https://example.com/notes","cct":false}]"""))
        val activity = startMain().get()
        val appOpen = GlobalContext.get().get<AppOpenManager>()
        val grid = tab(activity, R.id.navigation_other_apps)
        waitFor { grid.adapter?.itemCount == 2 }
        idle()
        assertEquals("Atlas", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.app_title).text.toString())
        // Before any click, no app-open ad is loading.
        assertFalse(appOpen.isLoadingAd)

        // The id-only entry opens the Play Store details page for that id as a Custom Tab, shown
        // by the session extra, and leaves AppOpenManager reporting isLoadingAd.
        click(grid, 0)
        val customTab = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.example.atlas", customTab.dataString)
        assertTrue(customTab.hasExtra("android.support.customtabs.extra.SESSION"))
        assertTrue(appOpen.isLoadingAd)

        // With cct false the entry opens as a plain ACTION_VIEW with the trimmed url and no Custom
        // Tab session.
        click(grid, 1)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/notes", browser.action to browser.dataString)
        assertFalse(browser.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun theThirdLaunchAsksForAReviewOnce() {
        val review = FakeReviewManager(app)
        // Registered before startMain, so the launch code gets the fake instead of Play's real
        // review manager.
        loadKoinModules(module { factory<ReviewManager> { review } })
        val prefs = PreferenceStore(app).sharedPreferences
        // A stored count of 2 makes this start the third launch; commit writes synchronously, so
        // the value is in place before the app reads it.
        prefs.edit().putInt("launchCount", 2).commit()
        startMain()
        // The flag turning true shows the review was requested, after which the launch count must
        // be back at 0.
        waitFor { prefs.getBoolean("didAlreadyRequestAppReviewOnce", false) }
        assertEquals(0, prefs.getInt("launchCount", -1))
    }
}
