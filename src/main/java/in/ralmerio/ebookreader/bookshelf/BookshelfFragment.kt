/*
 * Shows the user's bookshelf: a feed built by the activity-scoped BookshelfViewModel, a
 * reading-goal card, empty and search states, sorting and search from the options menu, and routes
 * for importing books. onViewCreated wires the adapter, the two activity-result launchers and the
 * LiveData observers. onResume then handles a book id left in the activity intent by a
 * notification and reattaches the adapter when it has rows. Each change in the collection,
 * reading-now, user-imported or remote book lists rebuilds the whole feed through buildFeedItems
 * and submitList. Navigation events from the view model come back here to launch the reader or
 * show import toasts, and the id the reader returns triggers refreshBook.
 */
package `in`.ralmerio.ebookreader.bookshelf

import app.bookshelf.DownloadBooksLambda
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.auth.FirebaseAuth
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ereader.databinding.FragmentBookshelfBinding
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.reader.ReaderContract
import `in`.ralmerio.ebookreader.utils.lifecycleDelegateOf
import `in`.ralmerio.ereader.R
import app.bookshelf.ActionClickListener
import app.bookshelf.BookDeleteListener
import app.bookshelf.ConfigClickListener
import app.bookshelf.FeedAdapter
import app.bookshelf.OpenUrlLambda
import `in`.ralmerio.ereader.BottomNavDirections
import app.database.PreferenceStore
import config.DebugFlags
import logging.AppLogger
import app.more.goals.DrareTraViewModel
import app.scan.ScanFilesViewModel
import analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.get

/**
 * A simple [Fragment] subclass
 *
 */
class BookshelfFragment : Fragment(), SearchView.OnQueryTextListener {

    /**
     * Assigned in onCreateView; every use below reads it directly, so those calls need the view to
     * exist.
     */
    internal var binding by lifecycleDelegateOf<FragmentBookshelfBinding>()
    /**
     * Activity-scoped through Koin, so it outlives this fragment's view and is shared with other
     * fragments of the same activity; its viewModelScope runs the work started here.
     */
    internal val viewModel: BookshelfViewModel by activityViewModel()
    private val goalViewModel by activityViewModel<DrareTraViewModel>()
    internal val preferenceStore: PreferenceStore = get()
    internal val analytics: AnalyticsTracker = get()
    private val scanFilesViewModel by activityViewModel<ScanFilesViewModel>()
    /**
     * Assigned in onViewCreated, so importBook relies on the view having been created first.
     */
    private lateinit var documentPickerLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Assigned in onViewCreated; its result callback passes the returned book id to refreshBook.
     */
    private lateinit var readerLauncher: ActivityResultLauncher<ReaderContract.Arguments>
    /**
     * Assigned in onViewCreated; loadBooks and onResume both use it, so both rely on that having
     * run.
     */
    private lateinit var bookshelfFeedAdapter: FeedAdapter

    init {
        FirebaseAuth.getInstance().currentUser?.uid
    }

    /**
     * Registered while the fragment is being constructed, before it starts. A grant reruns
     * setupStorageButton, which then hides the add-book button; a denial changes nothing.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) setupStorageButton()
    }


    /**
     * Opens the system document picker for any MIME type, and the chosen Uri comes back through
     * documentPickerLauncher's callback to viewModel.importBook. isLoadingAd is raised here and
     * set back to false in onResume, which runs when the picker closes.
     */
    internal fun importBook() {
        val app = this.viewModel.get<AppOpenManager>()

        if (DebugFlags.loggingEnabled) AppLogger.d("onImportBookButtonClicked")
        app.isLoadingAd = true
        viewModel.analytics.logEvent("Import your book" )
        // A failure to launch the picker is only logged, so the user sees nothing.
        try {
            this.documentPickerLauncher.launch(
                arrayOf("*/*")
            )
        } catch (e: Exception) {
            if (DebugFlags.loggingEnabled) AppLogger.e(e, "Error while launching book import activity")
        }
    }

    /** The import choices: a book file through the picker, or a scan of the device. */
    private fun showImportSelector() {
        // A plain Dialog rather than a DialogFragment, so it is not recreated after a
        // configuration change.
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.import_book_selector_dialog)
        dialog.findViewById<View>(R.id.import_book_continue).setOnClickListener(ConfigClickListener(0, dialog, this))
        dialog.show()
    }

    /**
     * Requests broad file access and navigates to the scan screen straight away, without waiting
     * for the result of that request.
     */
    internal fun importBooksManually() {
        requestAllFilesAccess()
        findNavController().navigate(R.id.action_navigation_bookshelf_to_scanAllFiles)
    }

    internal fun loadBooks() {
        bookshelfFeedAdapter.submitList(viewModel.buildFeedItems())
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Called from onViewCreated and again when permissionLauncher reports a grant.
     */
    private fun setupStorageButton() {
        val ctx = requireContext()
        // With storage permission the add-book button is hidden and gets no listener; without it,
        // a tap opens the import selector.
        if (ScanFilesViewModel.hasStoragePermission(ctx)) {
            binding.bookshelfAddBookFab.visibility = View.GONE
            return
        }
        binding.bookshelfAddBookFab.setOnClickListener { showImportSelector() }
    }

    /**
     * Returns at once when access is already held.
     */
    private fun requestAllFilesAccess() {
        if (ScanFilesViewModel.hasStoragePermission(requireContext())) return
        // On Android 11 (R) and later, the per-app all-files settings page is opened for this
        // package; older versions ask for READ_EXTERNAL_STORAGE through permissionLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The package: URI names this app, so the settings page opens on its own entry.
                intent.data = Uri.parse(String.format("package:%s", requireActivity().packageName))
                startActivity(intent, Bundle.EMPTY)
            } catch (e: Exception) {
                // If the per-app page cannot be started, the general all-files access list is
                // opened instead.
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivity(intent)
            }
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_sort, menu)
        val searchMenuItem = menu.findItem(R.id.search)
        val premiumMenuItem = menu.findItem(R.id.premium_custom)


        val searchView = searchMenuItem.actionView as SearchView

        // The observer of an earlier menu, holding its items, goes before this menu's is added.
        viewModel.readingFlag.removeObservers(this)
        // This is observed with the fragment rather than viewLifecycleOwner, so it lives until the
        // fragment is destroyed. true hides the premium entry; each false shows it and sets its
        // action view's click listener again, which opens the premium screen.
        viewModel.readingFlag.observe(this){
            if (it){
                premiumMenuItem.isVisible = false
            }else{
                premiumMenuItem.isVisible = true
                premiumMenuItem.actionView?.setOnClickListener {
                    findNavController().navigate(
                        BottomNavDirections.gotoPremiumScreen()
                    )
                }
            }
        }

        // Every text change goes to onQueryTextChange below.
        searchView.setOnQueryTextListener(this)
    }

    private fun showToast(@StringRes message: Int) {
        // Without a context, the message is logged and dropped rather than throwing as
        // requireContext would.
        val context = context ?: run {
            if (DebugFlags.loggingEnabled) AppLogger.d("Could not show toast because context is null")
            return
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val layout = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        // The result is assigned to the delegate that all later code reads.
        binding = FragmentBookshelfBinding.bind(layout)

        binding.tvTodaysReading.setOnClickListener {
            findNavController().navigate(
                BookshelfFragmentDirections.gotoFeatures()
            )
        }
        // The rest of the goal card opens the goal screen too.
        binding.drareTraLayout.setOnClickListener(ActionClickListener(this, 0))

        // A null goal leaves the card unchanged. A completed goal shows the achieved text and
        // animation and hides the small bar; otherwise the time left shows with the bar. The bar
        // gets progressPercentage in both cases, even when it is invisible.
        goalViewModel.todayGoal.observe(viewLifecycleOwner) { goal ->
            if (goal != null) {
                val progressPercentage = goal.progressPercentage()

                if (goal.isGoalCompleted()) {
                    binding.tvTodaysReadingTime.setText(R.string.goal_achieved)
                    binding.smallProgressBookshelf.visibility = View.INVISIBLE
                    binding.animationView.visibility = View.VISIBLE
                } else {
                    binding.tvTodaysReadingTime.text = goal.humanReadableTimeLeft()
                    binding.smallProgressBookshelf.visibility = View.VISIBLE
                    binding.animationView.visibility = View.GONE
                }
                binding.smallProgressBookshelf.progress = progressPercentage
            }
        }

        // The layout is disabled at the end of onViewCreated, so this listener fires only if the
        // layout is enabled again.
        binding.swipeToScanFilesLayout.setOnRefreshListener {
            viewModel.forceScan()
        }

        // Only a true value acts. false changes nothing here, so the scan-in-progress text stays
        // until emptyStateLive sets another reason.
        scanFilesViewModel.scanning.observe(viewLifecycleOwner) { scanning ->
            if (scanning) {
                // view is read through the fragment's nullable property, so no snackbar is made
                // once the view is gone.
                val snackbar = view?.let { v ->
                    Snackbar.make(
                        v,
                        getString(R.string.scan_in_progress),
                        Snackbar.LENGTH_LONG
                    )
                }

                // Reaches the message TextView through the snackbar's first child, which is cast
                // to SnackbarContentLayout; any other child type throws ClassCastException.
                snackbar?.let {bar->
                    // Snackbar text color
                    val snackbarTextColor = ContextCompat.getColor(requireContext(), R.color.primary_text_color)
                    ((bar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                        .messageView.setTextColor(snackbarTextColor)
                }

                snackbar?.let {bar->
                    // Snackbar background color
                    val snackbarBackgroundColor = ContextCompat.getColor(requireContext(), R.color.surface)
                    // Tinting rather than setting a background keeps the snackbar's own shape.
                    bar.view.backgroundTintList = ColorStateList.valueOf(snackbarBackgroundColor)
                }

                snackbar?.show()

                binding.emptyBooksReasonText.setText(R.string.empty_bookshelf_message_scan_in_progress)
            }

        }


        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.titleAsc -> {
                // Title descending is the SORTED_BY_PUBLICATION_DATE queries. Returning false hands
                // other items on to the activity.
                this.viewModel.setSortingOrder(BookSort.SORTED_BY_TITLE)
                return true
            }
            R.id.titleDesc -> {
                this.viewModel.setSortingOrder(BookSort.SORTED_BY_PUBLICATION_DATE)
                return true
            }
            R.id.authorAsc -> {
                this.viewModel.setSortingOrder(
                    BookSort.SORTED_BY_AUTHOR
                )
                return true
            }
            R.id.authorDesc -> {
                this.viewModel.setSortingOrder(
                    BookSort.SORTED_BY_AUTHOR_DESC
                )
                return true
            }
        }
        return false
    }

    /**
     * Filtering already runs on every change, so submit only logs; returning true tells the
     * SearchView the submit is handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (DebugFlags.loggingEnabled) AppLogger.d("on query text submit")
        return true
    }

    /**
     * An empty query marks a cleared search: the previous non-empty query is logged as a search,
     * and also as a search result when emptyStateLive holds a value. Typing "dune" and then
     * clearing it logs "dune" once, on the clear, not on each keystroke.
     */
    override fun onQueryTextChange(newText: String?): Boolean {

        newText?.let { query ->

            if (query.isEmpty()) {
                val searchQuery = viewModel.searchQuery

                searchQuery?.let {
                    if (it.isNotEmpty()) {
                        viewModel.analytics.logSearch(it)
                        if (viewModel.emptyStateLive.value != null) {
                            viewModel.analytics.logSearchResult(viewModel.searchQuery ?: "")
                        }
                    }
                }

            }

            // Stored before filtering, so the search-online button reads the same text.
            this.viewModel.searchQuery = query

            // Launched in viewModelScope, so the filtering continues if this view goes away.
            viewModel.viewModelScope.launch {
                viewModel.filterBooks(query)
            }
        }

        // A null newText skips everything above and is only logged.
        if (DebugFlags.loggingEnabled) AppLogger.d("on query text change: $newText")
        return true
    }

    override fun onResume() {
        super.onResume()

        var activity = getActivity()

        // A non-empty notification_book_id extra opens that book.
        activity?.let {
            if (DebugFlags.loggingEnabled) AppLogger.d("activity intent ${it.intent.getStringExtra("notification_book_id")}")
            val intent = it.intent
            intent?.let {launchIntent->
                val bookId = launchIntent.getStringExtra("notification_book_id")

                bookId?.let {id->
                    if (id.isNotEmpty()) {
                        if (DebugFlags.loggingEnabled) AppLogger.d("Morning notification tapped, Open the book")
                        viewModel.analytics.logEvent("Open book from daily notification")
                        // Here `it` is the activity from the outer let, not the intent (that one
                        // is named launchIntent), so openBook gets an Activity plus the book id.
                        viewModel.openBook(it, id)
                    }
                }

                // The extra is removed whether it was empty or not, so a later resume with the
                // same intent does not open the book again.
                launchIntent.removeExtra("notification_book_id")
            }
        }


        bookshelfFeedAdapter.notifyDataSetChanged()

        // The adapter is reattached only when it has rows, and reportFullyDrawn then marks the
        // shelf as drawn for startup timing.
        if (bookshelfFeedAdapter.currentList.size != 0){
            bookshelfFeedAdapter.notifyDataSetChanged()
            this.binding.bookshelfFeed.adapter = bookshelfFeedAdapter
            requireActivity().reportFullyDrawn()
        }

        activity = getActivity()  // Get the activity reference

        this.viewModel.analytics.logScreen("Bookshelf screen")
        val app = viewModel.get<AppOpenManager>()
        // Lowers the flag that importBook raises.
        app.isLoadingAd = false

        // The goal check runs on the IO dispatcher with the activity captured here, which may be
        // null.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.checkForGoalCompletion(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (DebugFlags.loggingEnabled) AppLogger.d("Bookshelf viewmodel init")

        // init runs on the IO dispatcher, off the main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.init()
        }

        // Events are collected against viewLifecycleOwner, so handling stops with the view.
        this.viewModel.navigationEvents.collect(viewLifecycleOwner) { event ->
            if (DebugFlags.loggingEnabled) AppLogger.d("Handle event $event")
            when (event) {
                is BookshelfViewModel.ReaderNavigation.OpenBook -> {

                    // The reader's result returns to readerLauncher below, which refreshes that
                    // book.
                    readerLauncher.launch(event.location)

                }
                is BookshelfViewModel.ReaderNavigation.ImportStarted -> {
                    // Each remaining event maps to one toast: the import started, failed, or met an
                    // unsupported file type.
                    showToast(R.string.importing_book)
                }
                is BookshelfViewModel.ReaderNavigation.ImportFailed -> {
                    showToast(R.string.book_importing_failed)
                }
                is BookshelfViewModel.ReaderNavigation.ImportUnsupported -> {
                    showToast(R.string.book_importing_failed_unsupported_type)
                }
                else -> {

                }
            }
        }

        // The first lambda opens a tapped book through openBookWithAd. The second shows a delete
        // confirmation only for USER_IMPORTED and DOWNLOADED_FROM_EXPLORE books; for any other
        // source it does nothing.
        this.bookshelfFeedAdapter = FeedAdapter(
            { book -> this.viewModel.openBookWithAd(book,requireActivity()) },
            { book ->

                if (book.source == BookSource.USER_IMPORTED || book.source==BookSource.DOWNLOADED_FROM_EXPLORE){
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.confirm_delete_book_title))
                        .setMessage(getString(R.string.confirm_delete_book_text))
                        .setNegativeButton(getString(R.string.cancel)){_, _ ->

                        }
                        .setPositiveButton(getString(R.string.delete), BookDeleteListener(this, book))
                        .show()
                }
            }
        )

        // Cancelling the picker returns a null Uri, which is ignored.
        this.documentPickerLauncher = this.registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { contentUri ->
            contentUri?.let { viewModel.importBook(it, requireActivity()) }
        }

        // A null id from the reader leaves the shelf unchanged.
        this.readerLauncher = this.registerForActivityResult(
            ReaderContract()
        ) { bookId ->
            bookId?.let { viewModel.refreshBook(it) }
        }

        this.binding.bookshelfFeed.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        // No item animations run when the observers below resubmit the feed.
        this.binding.bookshelfFeed.itemAnimator = null
        this.binding.bookshelfFeed.adapter = this.bookshelfFeedAdapter

        // The query is URI-encoded into the explore_search_url format, so "war & peace" becomes
        // "war%20%26%20peace"; a null query becomes empty.
        binding.searchOnlineHeaderButton.setOnClickListener {
            findNavController().navigate(
                BottomNavDirections.goToExploreFragment(getString(R.string.explore_search_url, Uri.encode(viewModel.searchQuery.orEmpty())))
            )
        }

        // null means there are books: the empty view is hidden and the goal card shown. Otherwise
        // the reason text and image come from the state, and the search header and goal card are
        // hidden. The null branch does not bring the search header back; only searchStateLive
        // makes it visible.
        this.viewModel.emptyStateLive.observe(viewLifecycleOwner) { state ->

            if (state == null) {
                this.binding.emptyBooksView.visibility = View.GONE
                this.binding.drareTraLayout.visibility = View.VISIBLE
            } else {

                this.binding.searchOnlineHeader.visibility = View.GONE
                this.binding.emptyBooksReasonText.setText(state.reasonStringRes)
                this.binding.emptyBooksReasonImage.setImageResource(state.reasonImage)
                this.binding.emptyBooksView.visibility = View.VISIBLE
                this.binding.emptyBooksReasonImage.visibility = View.VISIBLE

                this.binding.drareTraLayout.visibility = View.GONE

            }
        }

        // buildFeedItems combines all the lists into one feed, so a change in any one of them
        // resubmits the whole feed.
        viewModel.collectionBooks.observe(viewLifecycleOwner) {
            bookshelfFeedAdapter.submitList(viewModel.buildFeedItems())
        }

        viewModel.readingNowBooks.observe(viewLifecycleOwner) {
            bookshelfFeedAdapter.submitList(viewModel.buildFeedItems())
        }

        viewModel.userImportedBooks.observe(viewLifecycleOwner) {
            bookshelfFeedAdapter.submitList(viewModel.buildFeedItems())
        }

        // shouldSearchOnline decides whether the header shows, and the query fills the format
        // argument of search_header_text.
        viewModel.searchStateLive.observe(viewLifecycleOwner) {
            state ->

            val searchIconVisibility = if (state.shouldSearchOnline){
                View.VISIBLE
            }else{
                View.GONE
            }
            this.binding.searchOnlineHeader.visibility = searchIconVisibility

            val headerTxt =  String.format(resources.getString(R.string.search_header_text), state.query)
            this.binding.searchOnlineHeaderText.text = headerTxt

        }

        // Swipe-to-refresh stays off, so the forceScan listener set in onCreateView does not fire
        // from a swipe.
        binding.swipeToScanFilesLayout.isEnabled = false

        // remoteBookUrls has two observers: this one rebuilds the feed and the next one hands the
        // list to DownloadBooksLambda.
        viewModel.remoteBookUrls.observe(viewLifecycleOwner) {
            bookshelfFeedAdapter.submitList(viewModel.buildFeedItems())
        }
        // The remote config's book list: the books not downloaded yet are downloaded onto the shelf.
        viewModel.remoteBookUrls.observe(viewLifecycleOwner, DownloadBooksLambda(this))
        // A search URL posted for the shelf's query opens it in Explore.
        viewModel.searchQueries.observe(viewLifecycleOwner, OpenUrlLambda(this)::invoke)

        // Runs after the binding and view model are wired, to hide the add-book button or give it
        // its listener.
        setupStorageButton()

        setHasOptionsMenu(true) // Indicate that this fragment has an options menu
    }

}
