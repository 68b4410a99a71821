/*
 * Koin definition that builds a BookDownloader from scope lookups, ignoring the parameters holder.
 */
package app.di

import app.download.BookDownloader
import `in`.ralmerio.ebookreader.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideBookDownloader() : Function2<Scope, ParametersHolder, BookDownloader> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BookDownloader {
        // The Android application is cast to the app's own Application type, so this throws
        // ClassCastException if Koin was started with another class.
        return BookDownloader(
            downloader = p1.get(),
            bookshelfRepository = p1.get(),
            application = p1.androidApplication() as Application,
            importBookUseCase = p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideBookDownloader()
    }
}
