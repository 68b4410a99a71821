/*
 * Base fragment for a reader screen that hosts a visual navigator and connects it to the reader
 * view model, the system bars and the highlight and note UI. onCreateView binds the layout, and
 * onViewCreated then starts the flows: the current locator, the saved highlights and the search
 * results. It also registers the listeners that onDestroyView removes again. Taps on decorations
 * go to DecorationListener and open either the colour toolbar or the note dialog. Selection menu
 * items go to ActionModeCallback, which hands the selected text to actions through
 * performSelectedTextAction. highlightPopup and the view model's activeHighlightId are the state
 * these popups share.
 */
package app.reader2

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.ActionMode
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.annotations.AnnotationClickListener
import app.bookshelf.DialogClickListener
import app.reader.EdgeTapNavigation
import app.ui.listeners.HighlightColorClickListener
import util.showSystemUi
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ereader.databinding.FragmentReaderBinding
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.reader.DecorationStyleAnnotationMark
import `in`.ralmerio.ebookreader.reader.ReaderFragment
import `in`.ralmerio.ebookreader.utils.lifecycleDelegateOf
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.component.get
import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.SelectableNavigator
import org.readium.r2.navigator.VisualNavigator
import org.readium.r2.shared.publication.Locator

abstract class VisualReaderFragment : ReaderFragment(), VisualNavigator.Listener {

    /**
     * Assigned in onViewCreated by casting navigator(), so applySystemUi throws if it is called
     * before the view exists.
     */
    override lateinit var navigatorFragment: Fragment

    /**
     * Set in onCreateView from the inflated fragment_reader layout, and read in onViewCreated to
     * attach the insets listener to its container.
     */
    var binding: FragmentReaderBinding by lifecycleDelegateOf<FragmentReaderBinding>()

    /**
     * Resolved from Koin on first use, which is the first onResume.
     */
    val analytics: AnalyticsTracker by lazy { get<AnalyticsTracker>() }

    /**
     * The colour toolbar currently on screen; showHighlightPopup checks isShowing on it so that a
     * second toolbar is never stacked over the first.
     */
    var highlightPopup: PopupWindow? = null

    /**
     * Created once, so that onDestroyView removes the same instance that onViewCreated added.
     */
    val decorationListener: DecorationListener by lazy { DecorationListener() }

    /**
     * Kept as one instance for the same add and remove pairing on childFragmentManager.
     */
    val backStackListener: BackStackListener by lazy { BackStackListener(this) }

    /**
     * Maps the toolbar's colour button ids to ARGB tints. onHighlightColorClicked looks a tint up
     * by the clicked button's id, and a new note takes a random value from this map.
     */
    val highlightColors: Map<Int, Int> = mapOf(
        R.id.red to Color.rgb(247, 124, 124),
        R.id.green to Color.rgb(173, 247, 123),
        R.id.blue to Color.rgb(124, 198, 247),
        R.id.yellow to Color.rgb(249, 239, 125),
        R.id.purple to Color.rgb(182, 153, 255)
    )

    /**
     * Built lazily on first access and cached.
     */
    val actionModeCallback: ActionModeCallback by lazy { ActionModeCallback() }

    /**
     * Built on the first tap; the cast throws ClassCastException if navigator() is not a
     * VisualNavigator.
     */
    val edgeTapNavigation: EdgeTapNavigation by lazy {
        EdgeTapNavigation(navigator() as VisualNavigator)
    }

    inner class DecorationListener : DecorableNavigator.Listener {
        override fun onDecorationActivated(event: DecorableNavigator.OnActivatedEvent): Boolean {
            // Bundle.getLong returns 0 for a missing key, so any decoration without a positive
            // "id" extra is left unhandled by returning false. This includes the search
            // decorations built in onViewCreated, which are created without extras.
            val id = event.decoration.extras.getLong("id").takeIf { it > 0 }
                ?: return false
            // Annotation marks open the note dialog for that id. Every other style opens the
            // colour toolbar at the tapped rect, with Underline mapped to UNDERLINE and anything
            // else to HIGHLIGHT.
            when (val style = event.decoration.style) {
                is DecorationStyleAnnotationMark ->
                    showAnnotationPopup(id)
                else ->
                    event.rect?.let {
                        showHighlightPopup(
                            it,
                            style = when (style) {
                                is Decoration.Style.Underline -> Highlight.Style.UNDERLINE
                                else -> Highlight.Style.HIGHLIGHT
                            },
                            id = id
                        )
                    }
            }
            // Returns true even when event.rect is null and no popup was shown.
            return true
        }
    }

    /**
     * The base class is named by its full package because this inner class has the same simple
     * name.
     */
    inner class ActionModeCallback :
        app.reader2.ActionModeCallback() {
        /**
         * Every recognised item is dispatched and then finishes the action mode, which dismisses
         * the selection menu. An unknown id returns false and leaves the mode open. The share,
         * define, copy and translate items read the selection later, inside
         * performSelectedTextAction's coroutine.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.highlight -> {
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        ShowHighlightPopupAction(this@VisualReaderFragment, Highlight.Style.HIGHLIGHT).invoke()
                    }
                }
                R.id.underline -> viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    ShowHighlightPopupAction(this@VisualReaderFragment, Highlight.Style.UNDERLINE).invoke()
                }
                R.id.note -> showAnnotationPopup()
                R.id.share -> performSelectedTextAction(ShareTextAction(this@VisualReaderFragment))
                R.id.dictionary -> performSelectedTextAction(
                    DefineWordAction(
                        this@VisualReaderFragment
                    )
                )
                R.id.copy -> performSelectedTextAction(CopyTextAction(this@VisualReaderFragment))
                R.id.translation -> performSelectedTextAction(TranslateTextAction(this@VisualReaderFragment))
                else -> return false
            }
            mode.finish()
            return true
        }

        /**
         * Returning true lets the action mode start. The items are made visible only for a
         * DecorableNavigator; otherwise they keep whatever visibility menu_action_mode declares.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_action_mode, menu)

            if (navigator() is DecorableNavigator) {
                menu.findItem(R.id.highlight).isVisible = true
                menu.findItem(R.id.underline).isVisible = true
                menu.findItem(R.id.note).isVisible = true
                menu.findItem(R.id.dictionary).isVisible = true
                menu.findItem(R.id.translation).isVisible = true
                menu.findItem(R.id.copy).isVisible = true
                menu.findItem(R.id.share).isVisible = true
            }
            return true
        }
    }

    /**
     * Invalidating makes the activity rebuild its options menu, so this fragment's items appear or
     * disappear together with the fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setMenuVisibility(!hidden) // Used for the menu items
        requireActivity().invalidateOptionsMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment manager adds the returned root to the container
        // itself.
        val v = inflater.inflate(R.layout.fragment_reader, container, false)
        binding = FragmentReaderBinding.bind(v)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.trackEvent("Book Reading Screen")
        // Clears the shared AppOpenManager's showing-ad flag, resolved through Koin, each time the
        // reader comes back to the foreground.
        readerViewModel().get<AppOpenManager>().isShowingAd = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navigator() must be a Fragment here, otherwise the cast throws.
        navigatorFragment = navigator() as Fragment

        // Collections launched in this scope stop when the view is destroyed.
        val scope = viewLifecycleOwner.lifecycleScope

        // Locator.
        navigator().currentLocator
            .onEach { locator ->
                val model = readerViewModel()
                // Each locator launches its own LocatorChangedJob on Dispatchers.Default in the
                // view model scope. These jobs outlive the view and are not cancelled when the
                // next locator arrives.
                model.viewModelScope.launch(Dispatchers.Default, block = LocatorChangedJob(model, locator))
            }
            .launchIn(scope)
        val model = readerViewModel()
        // Captured once for each view creation, so recreating the view records a new open time.
        val openedAt = System.currentTimeMillis()
        model.viewModelScope.launch { UpdateBookOpenTimestamp(model, openedAt)() }

        // Decorations.
        (navigator() as? DecorableNavigator)?.apply {
            addDecorationListener(decorationListener)

            // A null list becomes empty, which clears the "highlights" decoration group.
            readerViewModel().highlights
                .onEach { applyDecorations(it.orEmpty(), "highlights") }
                .launchIn(scope)

            // Each result becomes a red underline with id "search-<index>"; for example, three
            // locators give search-0, search-1 and search-2. Every emission replaces the whole
            // "search" group.
            readerViewModel().searchResults
                .map { locators -> locators.mapIndexed { i, locator -> Decoration("search-$i", locator, Decoration.Style.Underline(Color.RED)) } }
                .onEach { applyDecorations(it, "search") }
                .launchIn(scope)

            childFragmentManager.addOnBackStackChangedListener(
                backStackListener
            )
            binding.fragmentReaderContainer.setOnApplyWindowInsetsListener(
                WindowInsetsListener(this@VisualReaderFragment)
            )
        }

        // Observed with viewLifecycleOwner, so events stop reaching TranslationPickerAction once
        // the view is destroyed.
        readerViewModel().translationPickerEvents.let { query ->
            query.observe(viewLifecycleOwner, TranslationPickerAction(this@VisualReaderFragment))
        }
    }

    /**
     * Always returns true, so the navigator treats every tap as consumed.
     */
    override fun onTap(point: PointF): Boolean {
        val navigatorViewport = requireView()

        // Edge taps are consumed by edgeTapNavigation first; only other taps toggle the system bars.
        edgeTapNavigation.onTap(point, navigatorViewport).let {
            if (!it) {
                val activity = requireActivity()
                // The fullscreen flag is not set while the system bars are visible.
                if (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    // Enters immersive fullscreen, which hides both the status bar and the
                    // navigation bar while the layout stays stable.
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                } else {
                    activity.showSystemUi()
                }
            }
        }
        return true
    }

    /**
     * Drags are ignored; the three drag callbacks only satisfy VisualNavigator.Listener.
     */
    override fun onDragStart(startPoint: PointF, offset: PointF) {
    }

    override fun onDragMove(startPoint: PointF, offset: PointF) {
    }

    override fun onDragEnd(startPoint: PointF, offset: PointF) {
    }

    object AnnotationPopupJob {
        /** Closes the note dialog and the keyboard opened for [editText]. */
        fun dismissAndHideKeyboard(dialog: AlertDialog, fragment: VisualReaderFragment, activity: FragmentActivity, editText: EditText) {
            // Dismisses the dialog first, then hides the keyboard through the note field's window
            // token.
            dialog.dismiss()
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(editText.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onDestroyView() {
        (navigator() as? DecorableNavigator)?.removeDecorationListener(decorationListener)
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        // The listeners are removed while the navigator is still reachable, before the view is torn
        // down.
        super.onDestroyView()
    }

    /**
     * Jumps need no extra handling on this screen.
     */
    override fun onJumpToLocator(locator: Locator) {
    }

    /**
     * The system bars are shown while the navigator fragment is hidden and immersive mode is used
     * while it is visible. requestApplyInsets then asks for a new insets pass, so that views react
     * to the changed bars.
     */
    fun applySystemUi() {
        if (navigatorFragment.isHidden) {
            requireActivity().showSystemUi()
        } else {
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        requireView().requestApplyInsets()
    }

    /**
     * Once resumed, this captures the selected text and clears the selection. It calls action with
     * the text and the activity, but only if both exist. The selection is cleared even when there
     * is no text.
     */
    fun performSelectedTextAction(action: (text: String, context: Context) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val text = (navigator() as? SelectableNavigator)?.currentSelection()?.locator?.text?.highlight
            (navigator() as? SelectableNavigator)?.clearSelection()
            activity?.let { text?.let { highlight -> action(highlight, it) } }
        }
    }

    /**
     * With an id whose highlight exists in the DAO, the dialog edits that highlight's note. With
     * no id, or an id that is not found, the dialog creates a new note from the current selection.
     */
    fun showAnnotationPopup(id: Long? = null) =
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Stops without a dialog if the fragment is no longer attached to an activity.
            val activity: FragmentActivity = this@VisualReaderFragment.activity ?: return@launchWhenResumed
            val layout = layoutInflater.inflate(R.layout.popup_note, null, false)
            val note: EditText = layout.findViewById(R.id.note)

            val dialog = AlertDialog.Builder(activity)
                .setView(layout).create()

            val highlight: Highlight? = id?.let {
                readerViewModel().bookRepository.bookDao.getHighlightById(id)
            }
            if (highlight != null) {
                note.setText(highlight.annotation)
                val sideMark = layout.findViewById<View>(R.id.sidemark)
                sideMark.setBackgroundColor(highlight.tint)
                layout.findViewById<TextView>(R.id.select_text).text =
                    highlight.locator.text.highlight
                layout.findViewById<TextView>(R.id.positive)
                    .setOnClickListener(
                        AnnotationSaveClickListener(
                            note,
                            this@VisualReaderFragment,
                            highlight,
                            dialog,
                            activity
                        )
                    )
            } else {
                // The tint is picked before the selection is checked. If there is no
                // SelectableNavigator or no selection, the coroutine returns and the dialog is
                // never shown.
                val tint = highlightColors.values.random()
                layout.findViewById<View>(R.id.sidemark).setBackgroundColor(tint)
                val navigator = navigator() as? SelectableNavigator ?: return@launchWhenResumed
                val selection = navigator.currentSelection() ?: return@launchWhenResumed
                // The selection is cleared only after it has been captured for the create
                // listener.
                navigator.clearSelection()
                layout.findViewById<TextView>(R.id.select_text).text =
                    selection.locator.text.highlight
                layout.findViewById<TextView>(R.id.positive)
                    .setOnClickListener(
                        AnnotationCreateClickListener(
                            this@VisualReaderFragment, selection, tint,
                            note, dialog, activity
                        )
                    )
            }

            // The cancel button does the same steps as AnnotationPopupJob.dismissAndHideKeyboard:
            // dismiss the dialog, then hide the keyboard.
            layout.findViewById<TextView>(R.id.negative).setOnClickListener {
                dialog.dismiss()
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(note.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            dialog.show()
        }

    fun showHighlightPopup(
        rect: RectF,
        style: Highlight.Style,
        id: Long? = null
    ) = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
        // While a toolbar is showing, further activations do nothing.
        if (highlightPopup?.isShowing == true) {
            return@launchWhenResumed
        }
        // Published before the popup appears; it is null when the toolbar was opened without an
        // id.
        readerViewModel().activeHighlightId.value = id

        // A rect whose top is 200 counts as aboveSelection and gets the reverse layout; a top of
        // 40 gets view_action_mode.
        val aboveSelection = rect.top > 60
        val view: View = layoutInflater.inflate(
            if (aboveSelection) R.layout.view_action_mode_reverse else R.layout.view_action_mode,
            null,
            false
        )

        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        highlightPopup = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Lets the popup take focus so that it receives key events. HighlightDismissListener
            // runs when the popup closes.
            isFocusable = true
            setOnDismissListener(HighlightDismissListener(this@VisualReaderFragment))
        }

        val x = rect.left
        // For rect 100..130 (aboveSelection), y = 100 + 30 = 130, the rect bottom. For rect
        // 40..70, y = 70 - 30 = 40, the rect top.
        val y = if (aboveSelection) {
            rect.top + rect.height()
        } else {
            rect.bottom - rect.height()
        }

        // With NO_GRAVITY, x and y are offsets from the window's top-left corner.
        highlightPopup?.showAtLocation(view, Gravity.NO_GRAVITY, x.toInt(), y.toInt())

        // Loaded only to decide whether the delete button is shown.
        val highlight: Highlight? = id?.let {
            readerViewModel().bookRepository.bookDao.getHighlightById(id)
        }

        // The notch is placed at twice the rect's left edge; for example, left 50 puts it at x =
        // 100 inside the popup view.
        view.findViewById<View>(R.id.notch).x = (x * 2)

        // Ids that are not in highlightColors are ignored. Otherwise SelectHighlightTintAction
        // gets the tint together with this popup's id and style.
        fun onHighlightColorClicked(button: View) {
            val tint = highlightColors[button.id] ?: return
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                SelectHighlightTintAction(id, this@VisualReaderFragment, style, tint).run()
            }
        }

        view.findViewById<View>(R.id.red).setOnClickListener { onHighlightColorClicked(it) }
        view.findViewById<View>(R.id.green).setOnClickListener { onHighlightColorClicked(it) }
        view.findViewById<View>(R.id.blue).setOnClickListener { onHighlightColorClicked(it) }
        view.findViewById<View>(R.id.yellow).setOnClickListener { onHighlightColorClicked(it) }
        // Purple is wired through HighlightColorClickListener instead of onHighlightColorClicked.
        view.findViewById<View>(R.id.purple).setOnClickListener(
            HighlightColorClickListener(this@VisualReaderFragment, id, style, 2)
        )
        view.findViewById<View>(R.id.annotation).setOnClickListener(
            AnnotationClickListener(
                1,
                this@VisualReaderFragment, id
            )
        )
        // Delete is shown only when a stored highlight was found, but its click listener is
        // attached in both cases.
        view.findViewById<View>(R.id.del).apply {
            visibility = if (highlight != null) View.VISIBLE else View.GONE
            setOnClickListener(
                DialogClickListener(
                    id, this@VisualReaderFragment,
                    1
                )
            )
        }
    }
}
