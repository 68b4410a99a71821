package app.di

import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.ads.InterstitialAdManager
import `in`.ralmerio.ebookreader.ads.bannerAd.BannerAdViewModel
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.db.BookDatabase
import admanager.AdManager
import ads.RewardTracker
import ads.SettingsRepo
import analytics.AnalyticsTracker
import book.BookViewModel
import app.bookimport.ActivityLauncher
import bookimport.BookImporter
import app.bookimport.BookStorage
import app.bookimport.BrowserLauncher
import bookimport.DirectoryChooser
import app.bookimport.DurationFormatter
import app.bookimport.ImportBookUseCase
import bookimport.ImportSettings
import app.bookimport.ReadingGoalsAlarm
import app.bookimport.SyncConfig
import app.bookshelf.BookRepository
import app.database.BookDao
import app.database.PreferenceStore
import app.database.RemoteSyncMetadataDao
import app.database.UserGoalDao
import download.DownloadRepository
import app.download.Downloader
import explore.ExploreViewModel
import home.HomeViewModel
import library.LibraryService
import localdata.LocalDataRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import reader.ReaderViewModel
import app.draretra.ReadingGoalsRepository
import ads.config.RemoteConfigRepository
import app.scan.ScanFilesViewModel
import settings.SettingsStore
import stats.StatsViewModel
import sync.SyncMetadataStore
import sync.SyncUiState
import upsell.PurchaseRepository
import upsell.UpSellViewModel
import usage.UsageTracker

/**
 * Definitions reference each other across modules, so all five must be loaded together at
 * startKoin; declaration order inside a module does not matter because each definition resolves on
 * first request.
 */
object AppModules {
    val coreModule = module {
        // Each single is built lazily on first get and then reused for the container's lifetime.
        single<BookDatabase>(definition = ProvideBookDatabase.instance)
        single<RemoteConfigRepository>(definition = RemoteConfigRepositoryFactory)
        single<AppOpenManager>(definition = AppOpenManagerFactory)
        single<InterstitialAdManager>(definition = InterstitialAdManagerFactory)
        single<RewardTracker>(definition = RewardTrackerFactory)
        single<UsageTracker>(definition = UsageTrackerFactory)
        // The factory builds a LocalDataStore but only LocalDataRepository is bound; requesting
        // LocalDataStore directly will not resolve.
        single<LocalDataRepository>(definition = LocalDataStoreFactory)
        single<AnalyticsTracker>(definition = AnalyticsTrackerFactory)
        single<Downloader>(definition = DownloaderFactory)
        single<SettingsRepo>(definition = SettingsRepoFactory)
        single<DownloadRepository>(definition = DownloadRepositoryFactory)
        single<SettingsStore>(definition = SettingsStoreFactory)
    }

    val repositoryModule = module {
        single<PreferenceStore>(definition = PreferenceStoreFactory)
        single<BookDao>(definition = BookDaoFactory)
        single<RemoteSyncMetadataDao>(definition = RemoteSyncMetadataDaoFactory)
        single<UserGoalDao>(definition = UserGoalDaoFactory)
    }

    val serviceModule = module {
        // A factory among singles: every get returns a fresh LibraryService, so nothing shared may
        // live on it.
        factory<LibraryService>(definition = LibraryServiceFactory)
        single<AdManager>(definition = AdManagerFactory)
        single<PurchaseRepository>(definition = PurchaseRepositoryFactory)
        single<SyncMetadataStore>(definition = ProvideSettingsRepo.instance)
        single<ReadingGoalsRepository>(definition = ProvideLibraryRepo.instance)
        single<BookRepository>(definition = ProvideSyncUseCase.instance)
    }

    /**
     * Everything here is a factory, so each resolution, including one made while building another
     * object, creates a new instance.
     */
    val settingsModule = module {
        factory<DirectoryChooser>(definition = DirectoryChooserFactory)
        factory<BrowserLauncher>(definition = BrowserLauncherFactory)
        factory<ActivityLauncher>(definition = ActivityLauncherFactory)
        factory<BookStorage>(definition = BookStorageFactory)
        factory<BookImporter>(definition = BookImporterFactory)
        factory<ImportSettings>(definition = ImportSettingsFactory)
        factory<SyncConfig>(definition = SyncConfigFactory)
        factory<ImportBookUseCase>(definition = ImportBookUseCaseFactory)
        factory<DurationFormatter>(definition = DurationFormatterFactory)
        factory<ReadingGoalsAlarm>(definition = ReadingGoalsAlarmFactory)
    }

    /**
     * Each view model is kept per ViewModelStoreOwner and survives configuration changes, while
     * the singles it receives are shared across all owners.
     */
    val viewModelModule = module {
        viewModel<HomeViewModel>(definition = HomeViewModelFactory)
        viewModel<StatsViewModel>(definition = StatsViewModelFactory)
        viewModel<BookViewModel>(definition = BookViewModelFactory)
        viewModel<BannerAdViewModel>(definition = BannerAdViewModelFactory)
        viewModel<UpSellViewModel>(definition = UpSellViewModelFactory)
        viewModel<SyncUiState>(definition = SyncUiStateFactory)
        viewModel<BookshelfViewModel>(definition = BookshelfViewModelFactory)
        viewModel<ExploreViewModel>(definition = ExploreViewModelFactory)
        viewModel<ScanFilesViewModel>(definition = ScanFilesViewModelFactory)
        viewModel<ReaderViewModel>(definition = ReaderViewModelFactory)
    }
}
