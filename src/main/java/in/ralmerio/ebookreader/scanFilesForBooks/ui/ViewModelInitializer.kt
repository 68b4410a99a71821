package `in`.ralmerio.ebookreader.scanFilesForBooks.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.scan.ScanFilesViewModel

class ViewModelInitializer(
    private val fragment: Fragment,
    private val activityProvider: () -> ViewModelStoreOwner
) : () -> ScanFilesViewModel {
    /**
     * The ViewModel is resolved in the provider's store with the fragment's creation extras, so
     * every user of that store gets the same instance.
     */
    override fun invoke(): ScanFilesViewModel {
        val viewModelStore = activityProvider().viewModelStore
        val creationExtras = fragment.defaultViewModelCreationExtras
        val scope = oh.a_2.a(fragment)
        return sh.a_2.a(ScanFilesViewModel::class, viewModelStore, creationExtras, null, scope, null)
    }
}
