/*
 * Declares the app's Koin graph as five modules that must all be loaded into one container,
 * because definitions in each resolve types bound in the others. Koin builds each definition
 * lazily on first lookup, so the order of modules and lines does not matter. A missing binding
 * only fails at runtime, when something first asks for it.
 */
package app.di

import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.ads.InterstitialAdManager
import `in`.ralmerio.ebookreader.ads.bannerAd.BannerAdViewModel
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.db.BookDatabase
import app.ads.AdsManager
import analytics.AnalyticsTracker
import otherapps.ui.OtherAppsViewModel
import app.bookimport.BookStorage
import app.bookimport.BrowserLauncher
import app.bookimport.DurationFormatter
import app.bookimport.ImportBookUseCase
import app.bookimport.ReadingGoalsAlarm
import app.bookimport.ReadingGoalsStore
import app.bookimport.ShareHelper
import app.bookimport.SyncConfig
import app.bookshelf.BookRepository
import app.database.BookDao
import app.database.PreferenceStore
import app.database.RemoteSyncMetadataDao
import app.database.UserGoalDao
import app.download.BookDownloader
import app.download.Downloader
import explore.ExploreBooksViewModel
import app.more.MoreViewModel
import `in`.ralmerio.ebookreader.Application
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.more.goals.DrareTraViewModel
import app.draretra.ReadingGoalsRepository
import ads.config.RemoteConfigRepository
import app.scan.ScanFilesViewModel
import premium.PremiumViewModel
import settings.SettingsStore
import sharing.ShareLauncher
import about.AboutViewModel
import app.stats.StatsViewModel
import sync.SyncMetadataStore
import sync.SyncUiState
import upsell.PurchaseRepository
import upsell.UpSellViewModel
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import review.ReviewPrompt

object AppModules {
    /**
     * Each single here is built at most once per container, and that one instance is shared by
     * every consumer, including the view models below.
     */
    val coreModule = module {
        single<BookDatabase>(definition = ProvideBookDatabase.instance)
        single<RemoteConfigRepository>(definition = ProvideAdConfig.instance)
        single<AppOpenManager>(definition = ProvideAppOpenManager.instance)
        single<InterstitialAdManager>(definition = ProvideInterstitialAdManager.instance)
        // The factory returns the concrete tracker class, but the type argument binds it under
        // AnalyticsTracker, so lookups must use the interface type.
        single<AnalyticsTracker>(definition = AnalyticsTrackerFactory)
        single<Downloader>(definition = DownloaderFactory)
        // The type is inferred from the lambda, so this singleton is looked up as NetworkChecker,
        // named by its full package instead of an import.
        single { network.NetworkChecker(androidApplication()) }
        single<BookDownloader>(definition = ProvideBookDownloader.instance)
        single<SettingsStore>(definition = ProvideSettingsStore.instance)
        single<ReviewPrompt>(definition = ProvideReviewPrompt.instance)
    }

    /**
     * These singletons are built by Function2 objects, which Koin accepts because a
     * Scope.(ParametersHolder) -> T definition compiles to that function type.
     */
    val repositoryModule = module {
        single<PreferenceStore>(definition = PreferenceStoreFactory)
        single<BookDao>(definition = BookDaoFactory)
        single<RemoteSyncMetadataDao>(definition = RemoteSyncMetadataDaoFactory)
        single<UserGoalDao>(definition = UserGoalDaoFactory)
    }

    val serviceModule = module {
        single<AdsManager>(definition = ProvideAdsManager.instance)
        single<PurchaseRepository>(definition = ProvideAdManager.instance)
        single<SyncMetadataStore>(definition = ProvideSyncMetadataAdapter.instance)
        single<ReadingGoalsRepository>(definition = ProvideGoalRepository.instance)
        single<BookRepository>(definition = ProvideBookRepository.instance)
    }

    /**
     * Factory definitions return a new object on every get, so no two consumers receive the same
     * helper instance.
     */
    val settingsModule = module {
        factory<BrowserLauncher> { BrowserLauncher() }
        factory<BookStorage> { BookStorage() }
        factory<SyncConfig> { SyncConfig() }
        // Both get() calls resolve by the constructor's parameter types. The cast throws
        // ClassCastException if the registered context is not the app's Application subclass.
        factory<ImportBookUseCase> { ImportBookUseCase(get(), get(), androidApplication() as Application) }
        factory<DurationFormatter>(definition = DurationFormatterFactory.instance)
        factory<ReadingGoalsAlarm> { ReadingGoalsAlarm(get()) }
        factory<ReadingGoalsStore> { ReadingGoalsStore(get()) }
        factory<ShareHelper> { ShareHelper() }
        factory<ShareLauncher> { ShareLauncher() }
        // A new Play review manager is created from the Application context on each request.
        factory<ReviewManager> { ReviewManagerFactory.create(androidApplication()) }
    }

    /**
     * viewModel definitions give one instance per ViewModelStoreOwner, kept across configuration
     * changes and cleared with that owner.
     */
    val viewModelModule = module {
        viewModel<MoreViewModel>(definition = MoreViewModelFactory.instance)
        viewModel<AboutViewModel> { AboutViewModel(androidApplication(), get()) }
        viewModel<OtherAppsViewModel>(definition = ProvideOtherAppsViewModel.instance)
        viewModel<BannerAdViewModel>(definition = BannerAdViewModelFactory)
        viewModel<UpSellViewModel>(definition = UpSellViewModelFactory)
        viewModel<PremiumViewModel> { PremiumViewModel(get()) }
        viewModel<SyncUiState>(definition = SyncUiStateFactory)
        viewModel<BookshelfViewModel>(definition = BookshelfViewModelFactory)
        viewModel<ExploreBooksViewModel>(definition = ExploreViewModelFactory)
        viewModel<ScanFilesViewModel> { ScanFilesViewModel(get(), get()) }
        viewModel<DrareTraViewModel>(definition = DrareTraViewModelFactory.instance)
        viewModel<StatsViewModel>(definition = ProvideStatsViewModel.instance)
    }
}
