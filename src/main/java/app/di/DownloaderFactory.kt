/*
 * Creates the Downloader singleton from the Application context held by Koin. The lookup fails if
 * no Android context was registered at startup.
 */
package app.di

import app.download.Downloader
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DownloaderFactory : Function2<Scope, ParametersHolder, Downloader> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Downloader {
        return Downloader(scope.androidApplication().applicationContext)
    }
}
