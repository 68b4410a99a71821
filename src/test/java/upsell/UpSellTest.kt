package upsell

import analytics.AnalyticsTracker
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.database.PreferenceStore
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import `in`.ralmerio.ebookreader.upsell.UpSellFragment
import `in`.ralmerio.ereader.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Buying premium and restoring it on the upsell screen, with billing answering unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpSellTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()
    private val tracker = object : AnalyticsTracker {
        override fun trackScreen(screen: String) { events += screen }
        override fun trackSearch(query: String) {}
        override fun trackSelectContent(action: String) { events += action }
        override fun trackNoResults(title: String) {}
    }

    @Before
    fun start() {
        stopKoin() // the app's start has started its own container
        startKoin {
            modules(module {
                single { PreferenceStore(app) }
                single { PurchaseRepository(get()) }
                single<AnalyticsTracker> { tracker }
                viewModel { UpSellViewModel(get(), get()) }
            })
        }
        Purchases.setActiveEntitlementsForTest(emptySet())
        Purchases.configure(PurchasesConfiguration.Builder(app, "test").build())
    }

    @After
    fun stop() {
        Purchases.setActiveEntitlementsForTest(emptySet())
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun unpaidUserSeesPriceCannotBuyAndRestoresNothing() {
        val repository = get<PurchaseRepository>(PurchaseRepository::class.java)
        // What the app does at start: the customer's status, then the offering for a non-premium user.
        Purchases.sharedInstance.getCustomerInfoWith(UserInfoErrorHandler, PremiumStatusHandler(repository))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = UpSellFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        val binding = fragment.binding!!
        assertTrue(binding.priceText.text.isNotEmpty())

        binding.upsellActionButton.performClick()
        idle()
        assertTrue("Launch purchase flow" in events)
        assertFalse(repository.premium.value)

        binding.restorePurchaseButton.performClick()
        idle()
        assertEquals(app.getString(R.string.restore_purchase_successful), ShadowToast.getTextOfLatestToast())
        assertFalse(repository.premium.value)
    }

    @Test
    fun restoreGivesPremiumOnlyWithAnActiveEntitlement() {
        val repository = get<PurchaseRepository>(PurchaseRepository::class.java)
        val viewModel = UpSellViewModel(repository, tracker)
        Purchases.setActiveEntitlementsForTest(setOf("premium"))
        viewModel.restorePurchase(UpSellFragment())
        idle()
        assertTrue(repository.premium.value)
        assertEquals(R.string.restore_purchase_successful, viewModel.operationInfo.value!!.displayMessage)
    }
}
