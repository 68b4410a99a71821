/*
 * Groups the sync page's root and seven views that the caller has already looked up and passes to
 * the public constructor; no lookup or null check happens here, so the fields are exactly what the
 * caller supplied.
 */
package `in`.ralmerio.ereader.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.switchmaterial.SwitchMaterial

/** View binding of res/layout/fragment_sync_page.xml; SyncPage looks the views up itself and builds it. */
class SyncPageBinding(
    private val rootView: LinearLayout,
    @JvmField val gaccounttext: TextView,
    @JvmField val btnStartsync: AppCompatButton,
    @JvmField val includeBooks: SwitchMaterial,
    @JvmField val lastSyncTime: AppCompatTextView,
    @JvmField val llfeature: LinearLayoutCompat,
    @JvmField val signout: AppCompatTextView,
    @JvmField val tvLastSync: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
