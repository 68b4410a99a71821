/*
 * Resolves ScanFilesViewModel through Koin for a lazy property. It keys the instance to the
 * ViewModelStore of the provided owner, while taking creation extras and the Koin scope from the
 * fragment.
 */
package `in`.ralmerio.ebookreader.scanFilesForBooks.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.scan.ScanFilesViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

class ViewModelInitializer(
    private val fragment: Fragment,
    private val activityProvider: () -> ViewModelStoreOwner
) : () -> ScanFilesViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ScanFilesViewModel {
        val viewModelStore = activityProvider().viewModelStore
        val creationExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The null arguments leave the qualifier, key and parameters unset.
        return resolveViewModel(ScanFilesViewModel::class, viewModelStore, null, creationExtras, null, scope, null)
    }
}
