package `in`.ralmerio.ebookreader.more

import analytics.AnalyticsTracker
import android.app.Application
import android.os.Looper
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.database.PreferenceStore
import `in`.ralmerio.ereader.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The theme chosen in the dialog is stored as MainActivity reads it at launch (0 light, 1 dark, 2 system). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppThemeSettingDialogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = PreferenceStore(app)

    @Before
    fun start() {
        stopKoin() // the app's start has started its own container
        startKoin {
            modules(module {
                single { preferences }
                single<AnalyticsTracker> {
                    object : AnalyticsTracker {
                        override fun trackScreen(screen: String) {}
                        override fun trackSearch(query: String) {}
                        override fun trackSelectContent(action: String) {}
                        override fun trackNoResults(title: String) {}
                    }
                }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun choose(radioId: Int): AppThemeSettingDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AppThemeSettingDialog()
        dialog.showNow(activity.supportFragmentManager, "theme")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<RadioButton>(radioId).isChecked = true
        dialog.requireView().findViewById<android.view.View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun reopenedChecked(radioId: Int) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AppThemeSettingDialog()
        dialog.showNow(activity.supportFragmentManager, "theme")
        assertTrue(dialog.requireView().findViewById<RadioButton>(radioId).isChecked)
    }

    @Test
    fun choiceIsStoredInMainActivitysMeaningAndShownAgain() {
        choose(R.id.dark)
        assertEquals(1, preferences.sharedPreferences.getInt("theme", -1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        reopenedChecked(R.id.dark)

        choose(R.id.system_default)
        assertEquals(2, preferences.sharedPreferences.getInt("theme", -1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        reopenedChecked(R.id.system_default)

        choose(R.id.light)
        assertEquals(0, preferences.sharedPreferences.getInt("theme", -1))
        reopenedChecked(R.id.light)
    }
}
