package review

import android.app.Activity
import app.database.PreferenceStore
import app.tasks.TaskCallback
import com.google.android.play.core.review.ReviewManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks Google Play for an in-app review once the app has been launched a few times and no review
 * was requested before; TaskCallback launches the review flow and records the request. MainActivity
 * asks at each start, after Application has counted the launch.
 */
class ReviewPrompt(val prefs: PreferenceStore) : KoinComponent {
    private val reviewManager: ReviewManager by inject()
    var requested = false

    fun requestReview(activity: Activity) {
        val launches = prefs.sharedPreferences.getInt("launchCount", 0)
        if (requested || launches < MIN_LAUNCHES ||
            prefs.sharedPreferences.getBoolean("didAlreadyRequestAppReviewOnce", false)
        ) return
        reviewManager.requestReviewFlow().addOnCompleteListener(TaskCallback(this, reviewManager, activity))
    }

    companion object {
        const val MIN_LAUNCHES = 3
    }
}
