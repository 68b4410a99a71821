/*
 * Starts the main activity and opens the upsell screen, with billing reset to unpaid after each
 * test. The first test waits for the price and presses buy, confirming the purchase flow through
 * an analytics log line. It then presses restore and checks the user stays unpaid on the same
 * screen. The second test makes the screen rebuild its view, grants the entitlement, presses
 * restore and expects navigation to the sync page with no uncaught exception on the way.
 */
package upsell

import com.revenuecat.purchases.Purchases
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.shown
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import `in`.ralmerio.ebookreader.sync.SyncPage
import `in`.ralmerio.ebookreader.upsell.UpSellFragment
import `in`.ralmerio.ereader.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The upsell screen from the app's start (More's "remove ads" destination), with billing answering unpaid. */
@RunWith(RobolectricTestRunner::class)
class UpSellTest {
    @After
    fun unpaid() = Purchases.setActiveEntitlementsForTest(emptySet())

    private fun upsell(): Pair<MainActivity, UpSellFragment> {
        val activity = startMain().get()
        activity.navController.navigate(R.id.upSellFragment)
        idle()
        // `shown` returns the fragment currently displayed after the navigation has settled.
        return activity to shown(activity) as UpSellFragment
    }

    /**
     * Looked up on each use, so it always reads from the running Koin context.
     */
    private val repository get() = GlobalContext.get().get<PurchaseRepository>()

    @Test
    fun unpaidUserSeesThePriceCannotBuyAndRestoresNothing() {
        val (activity, fragment) = upsell()
        val binding = fragment.binding!!
        // The price arrives asynchronously, so the button is pressed only after it is filled in.
        waitFor { binding.priceText.text.isNotEmpty() }

        binding.upsellActionButton.performClick()
        idle()
        // The purchase flow was launched (the analytics event), and ended unpaid.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").any { "Launch purchase flow" in it.msg })
        assertFalse(repository.premium.value)
        // An unpaid purchase leaves the screen in place.
        assertTrue(shown(activity) is UpSellFragment)

        binding.restorePurchaseButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The success toast appears even though nothing was restored, and premium stays false.
        assertEquals(app.getString(R.string.restore_purchase_successful), ShadowToast.getTextOfLatestToast())
        assertFalse(repository.premium.value)
        assertTrue(shown(activity) is UpSellFragment)
    }

    @Test
    fun aRestoredPurchaseMakesThePremiumUserAndLeadsToTheSyncPage() {
        val (activity, fragment) = upsell()
        // The screen's view is made again on coming back to it from another.
        activity.navController.navigate(R.id.aboutUsFragment)
        idle()
        activity.navController.popBackStack()
        idle()
        Purchases.setActiveEntitlementsForTest(setOf("premium")) // bought earlier, elsewhere
        // A crash on the main thread would end the app; here it is collected.
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept so `finally` can put it back even if the wait fails.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Uses the fragment object captured before leaving and returning, through its rebuilt
            // binding.
            fragment.binding!!.restorePurchaseButton.performClick()
            waitFor { shown(activity) is SyncPage }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Comparing against an empty list prints any collected throwables when the assertion
        // fails.
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(repository.premium.value)
    }
}
