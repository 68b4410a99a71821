/*
 * Hosts the app's screens under a bottom navigation bar and sets up, in one pass through onCreate,
 * the stored theme, a book import when another app opens it with a URI, navigation, ads and the
 * notification permission. The layout must be inflated before any findViewById call, and
 * navController is assigned there before onSupportNavigateUp can use it. The shared
 * BookshelfViewModel carries state into the UI: readingFlag shows or hides the banner, and
 * downloadStateLive drives the import dialog. Ads are initialised only when the premium flag is
 * false at creation time.
 */
package `in`.ralmerio.ebookreader

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.constraintlayout.core.state.a_2
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.appodeal.ads.Appodeal
import com.google.android.material.bottomnavigation.BottomNavigationView
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ereader.R
import ads.config.RemoteConfigRepository
import app.callbacks.BannerVisibilityHandler
import app.callbacks.ImportDialogHandler
import app.download.Downloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import config.DebugFlags
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get
import app.database.PreferenceStore
import premium.PremiumViewModel
import review.ReviewPrompt
import timber.log.Timber

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate from the NavHostFragment; onSupportNavigateUp would throw if it ran
     * before that.
     */
    lateinit var navController: NavController
    val bookshelfViewModel: BookshelfViewModel by viewModel()
    private val premiumViewModel: PremiumViewModel by inject()
    private val preferences: PreferenceStore by inject()

    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        (application as? Application)?.initializeModules()

        // stored theme: 1 = dark, 2 = follow system, anything else = light
        val selectedTheme = preferences.sharedPreferences.getInt("theme", DEFAULT_THEME)
        // Example: with no stored value, getInt returns DEFAULT_THEME (0), which falls to the else
        // branch and forces light mode.
        when (selectedTheme) {
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        // Set only when the activity was opened with a book URI from another app; a normal launch
        // skips the import, and so does a recreation (rotation), whose intent still has the URI.
        intent.data?.takeIf { savedInstanceState == null }?.let { uri ->
            val viewModel = bookshelfViewModel
            if (DebugFlags.enabled) {
                if (Timber.treeCount > 0) {
                    Timber.d("download book with Uri: $uri")
                }
            }
            // The same AppOpenManager instance gets the isLoadingAd flag and is then passed into
            // downloadBook.
            val appOpenManager: AppOpenManager = viewModel.get()
            appOpenManager.isLoadingAd = true
            viewModel.analytics.logEvent("Import book using App chooser")
            val downloader: Downloader = viewModel.get()
            // The download runs on the IO dispatcher in viewModelScope, so it survives activity
            // recreation, and its progress reaches the UI through downloadStateLive observed
            // below.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.downloadBook(downloader, uri, appOpenManager)
            }
        }

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Destinations in this set are treated as top-level, so the action bar shows no Up arrow
        // on them.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_bookshelf,
                R.id.navigation_explore,
                R.id.navigation_other_apps,
                R.id.navigation_more,
                R.id.upSellFragment
            )
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // The item is removed only after setupWithNavController, so Explore stays a top-level
        // destination but has no tab.
        navView.menu.removeItem(R.id.navigation_explore)

        // A null flag counts as not reading and keeps the banner visible; BannerVisibilityHandler
        // also observes the same LiveData.
        bookshelfViewModel.readingFlag.observe(this) { reading ->
            findViewById<View>(R.id.appodeal_banner_adview).visibility =
                if (reading == true) View.GONE else View.VISIBLE
        }

        // Both observers are tied to the activity lifecycle, so they stop when it is destroyed.
        bookshelfViewModel.downloadStateLive.observe(this, ImportDialogHandler(this))
        bookshelfViewModel.readingFlag.observe(this, BannerVisibilityHandler(this))

        // The key is read before the premium check, even when it is not used.
        val remoteConfig: RemoteConfigRepository = get()
        val adkey = remoteConfig.getString("adk")
        // The premium value is read once here, so a later change to premium status does not start
        // or stop ads in this activity. The banner view id is registered before initialize is
        // called.
        if (premiumViewModel.premiumStatus.premium.value.not()) {
            Appodeal.setBannerViewId(R.id.appodeal_banner_adview)
            // ad types bitmask
            Appodeal.initialize(this, adkey, 7)
            Appodeal.muteVideosIfCallsMuted(true)
        } else {
            if (DebugFlags.enabled) {
                if (Timber.treeCount > 0) {
                    Timber.d("Premium user, do not init Appodeal")
                }
            }
        }

        // Replaces the listener from setupWithNavController.
        navView.setOnItemSelectedListener(a_2(this, 1))

        // notification permission starts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (DebugFlags.enabled) {
                    if (Timber.treeCount > 0) {
                        Timber.d("notification permission granted")
                    }
                }
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                if (DebugFlags.enabled) {
                    if (Timber.treeCount > 0) {
                        Timber.d("notification permission denied")
                    }
                }
            } else {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 141)
            }
        }
        // notification permission ends
        get<ReviewPrompt>().requestReview(this)
    }

    /**
     * Up is handled by the NavController first, and the activity default runs only when there is
     * nothing to go back to.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    companion object {
        const val DEFAULT_THEME = 0
    }
}
