/*
 * Sets up app-wide services when the process starts and, on a separate explicit call, the heavier
 * reading and ad components. onCreate starts Koin first, because the injected fields and get()
 * calls resolve from it. It then migrates stored preferences and schedules background sync and the
 * reading-goal reminder. initializeModules builds the local HTTP server, repositories, ad SDKs,
 * notification channels and the daily notification job, and later calls return early once
 * bookRepository has been assigned. onTerminate stops the server and its connections if
 * initializeModules created one.
 */
package `in`.ralmerio.ebookreader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDex
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import app.ads.AdsManager
import app.bookimport.ReadingGoalsAlarm
import app.bookimport.SyncConfig
import app.bookshelf.BookRepository
import app.callbacks.AdMobInitListener
import app.callbacks.InitPurchasesAction
import app.database.PreferenceStore
import config.DebugFlags
import app.di.AppModules
import org.readium.r2.streamer.Streamer
import httpserver.LocalHttpServer
import org.readium.r2.streamer.server.Server
import logging.TimberTree
import app.reader2.ReaderRepository
import ads.config.RemoteConfigRepository
import settings.SettingsStore
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.notifications.NotificationWorker
import `in`.ralmerio.ebookreader.sync.SyncWorker
import `in`.ralmerio.ereader.R
import java.io.IOException
import java.net.ServerSocket
import java.util.Calendar
import java.util.Properties
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * Implements Configuration.Provider so WorkManager takes its configuration from
 * getWorkManagerConfiguration below.
 */
class Application: android.app.Application(), KoinComponent, Configuration.Provider {

    /** The server for local HTTP queries.  */
    lateinit var server: Server

    /**
     * Assigned in initializeModules, and its initialization state is the guard that makes repeated
     * calls return early.
     */
    lateinit var bookRepository: BookRepository

    /**
     * Built in initializeModules from the streamer, server and bookRepository created there.
     */
    lateinit var readerRepository: ReaderRepository

    /** The absolute path of the app's files directory, ending with a slash.  */
    lateinit var appDirectory: String

    /** The coroutine scope tied to the Application lifecycle. */
    val appScope = MainScope()

    /**
     * Each injected field resolves lazily from Koin on first read, so none may be read before
     * startKoin runs in onCreate.
     */
    val appOpenManager: AppOpenManager by inject()
    private val adMobExperiment: RemoteConfigRepository by inject()
    private val preferenceStore: PreferenceStore by inject()
    private val adsManager: AdsManager by inject()
    companion object {

        const val NO_VERSION = 0
    }

    override fun onCreate() {
        super.onCreate()

        // Debug logging is switched on unconditionally and a tree is planted before anything else,
        // so every later Timber call guarded by treeCount > 0 produces output.
        DebugFlags.enabled = true
        Timber.plant(TimberTree())

        startKoin {
            androidContext(this@Application)

            // Koin Modules
            modules(
                listOf(
                    AppModules.coreModule,
                    AppModules.repositoryModule,
                    AppModules.viewModelModule,
                    AppModules.serviceModule,
                    AppModules.settingsModule
                )
            )
        }

        // Must come after startKoin, because it reads the Koin-injected preferenceStore.
        migrateData()

        // Schedule the background sync every 12 hours while connected
        val settingsStore = get<SettingsStore>()
        // Runs every 12 hours and only while a network is connected. A failed run retries with
        // exponential backoff starting at 10 seconds, then about 20 seconds, then 40 seconds.
        val syncWorkerRequest = PeriodicWorkRequest.Builder(SyncWorker::class.java, 12L, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .build()
        // KEEP leaves an already scheduled job with this name untouched, so relaunching the app
        // does not reset the 12-hour period.
        WorkManager.getInstance(settingsStore.appContext).enqueueUniquePeriodicWork(
            settingsStore.syncWorkName,
            ExistingPeriodicWorkPolicy.KEEP,
            syncWorkerRequest
        )
        get<ReadingGoalsAlarm>().scheduleReminder(this)
    }

    private fun migrateData() {
        // A missing key reads as 0, so a first run takes the branch: importBooks becomes true and
        // 3 is stored, after which later launches skip the block.
        val storedVersion = preferenceStore.sharedPreferences.getInt("currentStoredVersion", 0)
        if (storedVersion != 3) {
            if (storedVersion <= 56) {
                preferenceStore.putBoolean("importBooks", true)
            }
            preferenceStore.putInt(3, "currentStoredVersion")
        }
    }

    fun initializeModules() {
        // bookRepository is set later in this method, so an initialized one means a previous call
        // already got that far and everything below is skipped.
        if (this::bookRepository.isInitialized) {
            if (DebugFlags.enabled && Timber.treeCount > 0) {
                Timber.d("Foreground essential modules already initialized, do nothing")
            }
            return
        }

        val properties = Properties()
        // A missing file or a load error throws out of this method before bookRepository is
        // assigned, so a later call runs the whole setup again.
        assets.open("configs/config.properties").use { properties.load(it) }
        if (properties.getProperty("useExternalFileDir", "false").toBoolean()) {
            appDirectory = "${getExternalFilesDir(null)?.path}/"
        }else{
            appDirectory = "${getFilesDir()?.path}/"
        }

        // Set up the local HTTP server on a free port.
        val socketForPort = ServerSocket(0).apply { close() }
        server = Server(socketForPort.localPort, this.applicationContext)

        // If start throws an IOException, it is ignored and setup continues with the server not
        // running.
        if (!server.isRunning) {
            try {
                server.start()
            } catch (ignored: IOException) {
            }
        }

        // Create the repositories.
        val streamer = Streamer(this)
        // From this assignment on, a repeated call returns early, even if one of the remaining
        // steps throws.
        bookRepository = get<BookRepository>()
        readerRepository = ReaderRepository(this, streamer, server, bookRepository, get<SyncConfig>())
        // Purchase setup is launched on the main-thread scope and does not hold up the rest of
        // this method.
        appScope.launch {
            InitPurchasesAction(this@Application).execute()
        }

        val adsConfig = get<RemoteConfigRepository>()
        // True if either AdMob format is enabled outside a blocked country, or if app-open ads are
        // enabled. The app-open term skips the country check, so a blocked country with app-open
        // enabled still initializes AdMob.
        val shouldInitAdmob =
            (adsConfig.getBoolean("enable_admob_interstitial") && !adsConfig.isCountryBlocked())
                    || (adsConfig.getBoolean("enable_admob_banner") && !adsConfig.isCountryBlocked())
                    || adsConfig.isAdmobAppOpenEnabled()

        if (shouldInitAdmob) {
            MobileAds.initialize(this, AdMobInitListener(adsConfig, this))
            MobileAds.setAppMuted(true)
        } else if (DebugFlags.enabled && Timber.treeCount > 0) {
            Timber.d("Do not initialize admob")
        }
        val applovinConfig = adsManager.config
        // Initialize AppLovin if enabled
        val useAppLovin =
            (applovinConfig.getBoolean("enable_applovin_interstitial") && !applovinConfig.isCountryBlocked()) ||
                    (applovinConfig.getBoolean("enable_applovin_banner") && !applovinConfig.isCountryBlocked())

        if (useAppLovin) {
            // The mediation provider is set before initializeSdk is called on the same instance.
            AppLovinSdk.getInstance(this).mediationProvider = "max"
            AppLovinSdk.getInstance(this).initializeSdk({ /* no-op */ })
        }

        // Creates the general channel and a second channel for reading-goal reminders, both with
        // high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.channel_name)
            val description: String = getString(R.string.channel_description)
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(getString(R.string.channel_id), name, importance)
            channel.description = description
            val notificationManager: NotificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var name: CharSequence = getString(R.string.reading_goal)
                var description = getString(R.string.reading_goal_reminders_and_achievements)
                var importance = NotificationManager.IMPORTANCE_HIGH
                var channel = NotificationChannel(getString(R.string.reading_goals_channel_id), name, importance)
                channel.description = description
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)

            }
        }

        // Schedule the PeriodicWorkRequest at 7am
        val workManager = WorkManager.getInstance(this)
        val notificationWorker = PeriodicWorkRequestBuilder<NotificationWorker>(1, TimeUnit.DAYS)
        // The target is 7:00:00 today in the device's time zone. If that time has passed, it moves
        // to tomorrow: at 09:30 the initial delay is 21.5 hours, and at 06:00 it is 1 hour.
        val morning = Calendar.getInstance()
        morning.set(Calendar.HOUR_OF_DAY, 7)
        morning.set(Calendar.MINUTE, 0)
        morning.set(Calendar.SECOND, 0)
        if (morning.timeInMillis < Calendar.getInstance().timeInMillis) {
            if (DebugFlags.enabled && Timber.treeCount > 0) {
                Timber.d("Current time is past today's morning notification time, add 1 day delay")
            }
            morning.add(Calendar.DAY_OF_MONTH, 1)
        }
        if (DebugFlags.enabled && Timber.treeCount > 0) {
            Timber.d("Initial delay is " + (morning.timeInMillis - Calendar.getInstance().timeInMillis))
        }
        // Because of KEEP, the initial delay only counts when no job named daily_notifications
        // exists yet, and later launches leave the existing schedule as it is.
        workManager.enqueueUniquePeriodicWork(
            "daily_notifications",
            ExistingPeriodicWorkPolicy.KEEP,
            notificationWorker.setInitialDelay(
                morning.timeInMillis - Calendar.getInstance().timeInMillis,
                TimeUnit.MILLISECONDS
            )
                .build()
        )
        val launchPreferences = get<PreferenceStore>()
        // Counts completed initializations. A missing key reads as 0, so the first count stored is
        // 1, and the early return limits this to once per process.
        launchPreferences.putInt(launchPreferences.sharedPreferences.getInt("launchCount", 0) + 1, "launchCount")
    }

    /** WorkManager starts on first use with the default configuration. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after super so that the base context it needs is already attached.
        MultiDex.install(this)
    }
    override fun onTerminate() {
        super.onTerminate()

        // Checks isInitialized first because server is only set by initializeModules, which may
        // never have been called.
        if (this::server.isInitialized && server.isRunning) {

            try {
                LocalHttpServer.closeSocket(server.serverSocket)
                val pool = server.connectionPool
                // Iterates over a copy of the connection list, so changes to the pool while
                // sockets close cannot disturb the loop.
                val iter = ArrayList(pool.connectionList).iterator()
                while (iter.hasNext()) {
                    val connection = iter.next()
                    LocalHttpServer.closeSocket(connection.input)
                    LocalHttpServer.closeSocket(connection.output)
                }
                // Waits for the server thread to finish after its sockets are closed. Any
                // exception in this block is logged, not rethrown.
                server.serverThread?.join()
            } catch (e : Exception) {
                LocalHttpServer.LOGGER.log(Level.SEVERE, "Could not stop all connections", e)
            }
        }
    }
}
