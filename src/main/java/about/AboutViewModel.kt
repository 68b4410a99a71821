package about

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `in`.ralmerio.ereader.R

/** The About us screen: the about text and the installed app's version name. */
class AboutViewModel(app: Application, val analytics: AnalyticsTracker) : AndroidViewModel(app) {
    val aboutTextLive: LiveData<String> = MutableLiveData(app.getString(R.string.about_text))
    val appVersionLive: LiveData<String> = MutableLiveData(
        "Version " + app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
    )
}
