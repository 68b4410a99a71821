/*
 * Runs the sync settings screen: it builds its view binding by hand, shows a signed-in or
 * signed-out layout depending on Firebase's current user, and handles the result of a Google
 * sign-in started through signInLauncher. A good Google account result is exchanged for a Firebase
 * credential, and Firebase sign-in then either shows the account and starts userSignedInSync on
 * the IO dispatcher, or records the failure and shows a toast. Views exist only between
 * onCreateView and onDestroyView, so late callbacks check _binding before touching them. The
 * include-books switch mirrors a stored preference, and last-sync metadata from the
 * activity-scoped view model is observed for each view's lifetime.
 */
package `in`.ralmerio.ebookreader.sync

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import actions.ActionClickListener
import analytics.AnalyticsTracker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import `in`.ralmerio.ereader.databinding.SyncPageBinding
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ereader.R
import ui.click.SearchClickListener
import ui.click.SwitchClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import settings.SettingsStore
import app.ui.listeners.CheckedChangeListener
import sync.LastSyncLabelUpdater
import sync.SyncUiState
import sync.userSignedInSync
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncPage : Fragment() {
    /**
     * Scoped to the activity, so this page and other fragments of the same activity share one
     * instance, and it outlives this page's views.
     */
    val viewModel: SyncUiState by activityViewModel()
    val tracker: AnalyticsTracker by inject()
    var _binding: SyncPageBinding? = null
    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window, so code that
     * may run then tests _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView; the sign-in callback reads it, so that callback relies on a view
     * having been created first.
     */
    lateinit var mAuth: FirebaseAuth
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        try {
            val account = task.getResult(ApiException::class.java)
            // The Google ID token becomes a Firebase credential; the access token argument is
            // null.
            val credential = GoogleAuthProvider.getCredential(account.idToken, null)
            // Completes asynchronously, so the listener may run after the view is gone.
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener {
                        // The user may have left the page meanwhile: with its view gone the page
                        // is not shown again here (its next view shows the state itself).
                        if (it.isSuccessful) {
                            if (_binding != null) showSignedInState(mAuth.currentUser)
                            // Hands the goals kept before sign-in to the user, then syncs.
                            val userId = mAuth.currentUser?.uid.orEmpty()
                            // Uses the fragment's scope rather than the view's, so the sync keeps
                            // running after onDestroyView and is cancelled only when the fragment
                            // is destroyed.
                            lifecycleScope.launch(Dispatchers.IO) { userSignedInSync(viewModel, userId) }
                        } else {
                            // When the task carries no exception, a generic Throwable is recorded
                            // so the failure still reaches the tracker.
                            tracker.recordException(it.exception ?: Throwable("Unknown sign-in error"))
                            if (_binding != null) {
                                showSignedOutState()
                                Toast.makeText(requireContext(),getString(R.string.sign_in_failed),Toast.LENGTH_SHORT,).show()
                            }
                        }
                    }
        } catch (e: ApiException) {
            // The page's layout is left as it was; only the toast reports the failure.
            tracker.recordException(e)
            Toast.makeText(
                    requireContext(),
                    getString(R.string.sign_in_failed),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // adds the returned view itself.
        val view = layoutInflater.inflate(R.layout.fragment_sync_page, container, false)
        // Every listed view is required; the first one the layout lacks is reported
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Views such as llincludebooks and loadprogress are only checked for presence and not kept
        // in the binding.
        val gaccounttext = ViewBindings.findChildViewById<TextView>(view, R.id.Gaccounttext)
                ?: throw missingView(R.id.Gaccounttext)
        val btnStartsync = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_startsync)
                ?: throw missingView(R.id.btn_startsync)
        val includeBooks = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.include_books)
                ?: throw missingView(R.id.include_books)
        val lastSyncTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.last_sync_time)
                ?: throw missingView(R.id.last_sync_time)
        val llfeature = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llfeature)
                ?: throw missingView(R.id.llfeature)
        ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llincludebooks)
                ?: throw missingView(R.id.llincludebooks)
        ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadprogress)
                ?: throw missingView(R.id.loadprogress)
        val signout = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.signout)
                ?: throw missingView(R.id.signout)
        ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.syncingLinearProgress)
                ?: throw missingView(R.id.syncingLinearProgress)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_googleaccount)
                ?: throw missingView(R.id.tv_googleaccount)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_Include_books)
                ?: throw missingView(R.id.tv_Include_books)
        val tvLastSync = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_last_sync)
                ?: throw missingView(R.id.tv_last_sync)
        // The root must be a LinearLayout or the cast throws; the arguments follow
        // SyncPageBinding's constructor order.
        _binding = SyncPageBinding(
                view as LinearLayout,
                gaccounttext,
                btnStartsync,
                includeBooks,
                lastSyncTime,
                llfeature,
                signout,
                tvLastSync
        )
        mAuth = FirebaseAuth.getInstance()
        // Requests an ID token for the Firebase exchange, email, profile and two Drive scopes: the
        // app data folder and files the app opens or creates.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .requestProfile()
                .requestScopes(
                        Scope("https://www.googleapis.com/auth/drive.appdata"),
                        Scope("https://www.googleapis.com/auth/drive.file")
                )
                .build()
        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
        // Firebase keeps the signed-in user across launches, so a returning user sees the
        // signed-in layout without using the launcher.
        val currentUser = mAuth.currentUser
        if (currentUser != null) {
            showSignedInState(currentUser) // Update UI with current user
        } else {
            showSignedOutState() // Update UI to signed out state
            binding.apply {
                // showSignedOutState leaves this label alone, so the prompt text is set here.
                gaccounttext.text = getString(R.string.sign_in_to_sync)
            }
        }
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.signout.setOnClickListener(SwitchClickListener(this, 3))
        // The switch shows the stored choice, which is stored again on every view creation, before
        // the change listener is attached, so the listener does not see this write.
        binding.includeBooks.isChecked = viewModel.preferences.sharedPreferences.getBoolean("includeBooks", false)
        // Example: stored true checks the switch, writes true back and calls onIncludeBooksChecked
        // once for this view creation; stored false or a missing key gives false and no call.
        val checked = binding.includeBooks.isChecked
        viewModel.preferences.putBoolean("includeBooks", checked)
        if (checked) {
            SettingsStore.onIncludeBooksChecked(viewModel.context)
        }
        // When the context is null or the flag is false, the switch is hidden and gets no
        // listener, though the stored value was still applied above.
        if (context?.resources?.getBoolean(R.bool.sync_books_feature_enabled) == true) {
            binding.includeBooks.visibility = View.VISIBLE
            binding.includeBooks
                    .setOnCheckedChangeListener(
                            CheckedChangeListener(
                                    this,
                                    1
                            )
                    )
        } else {
            binding.includeBooks.visibility = View.GONE
        }

        // Bound to viewLifecycleOwner, so the observer is removed on onDestroyView and a new one
        // is added with the next view, never stacking up.
        viewModel.syncMetadata.observe(viewLifecycleOwner, LastSyncLabelUpdater(this))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; any later use of binding throws until the next onCreateView.
        _binding = null
    }

    /**
     * A null user falls back to the signed-out layout, so callers may pass currentUser directly.
     */
    fun showSignedInState(user: FirebaseUser?) {
        if (user != null) {
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.cloud)
            // Puts the cloud icon at the start of the last-sync label, with intrinsic bounds.
            binding.tvLastSync.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            binding.llfeature.visibility = View.VISIBLE
            // A view holds a single click listener, so this replaces the one set by
            // showSignedOutState, and switching states swaps the button's handler.
            binding.btnStartsync.setOnClickListener(
                    ActionClickListener(
                            this,
                            4
                    )
            )
            binding.gaccounttext.text = "${mAuth.currentUser?.email}"
            binding.btnStartsync.text = getString(R.string.sync)
            binding.lastSyncTime.visibility = View.VISIBLE
        } else {
            showSignedOutState()
        }
    }

    fun showSignedOutState() {
        // Hides the sync features and the last-sync time while leaving the start button visible
        // with a different handler.
        binding.llfeature.visibility = View.GONE
        binding.lastSyncTime.visibility = View.GONE
        binding.btnStartsync.setOnClickListener(SearchClickListener(this, 3))
    }

}
