/*
 * Keeps the EPUB reader settings. Starting values come from a private preferences file, and a
 * dialog shows them with listener objects that receive the settings and this panel. notifyChanged
 * builds a CSS string from the current values. It writes that string, with the scroll flag, as
 * JSON under filesDir, then runs the navigator's user style script on the pages the pager holds.
 * Changing any setting other than the publisher-default switch turns publisher defaults off.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import app.reader.settings.IndexedChoice
import app.reader.settings.ScrollModeSetting
import app.reader.settings.SpacingSetting
import com.google.android.material.switchmaterial.SwitchMaterial
import `in`.ralmerio.ebookreader.reader.ReaderFragment
import `in`.ralmerio.ereader.R
import java.io.File
import org.json.JSONObject
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter

/**
 * The reader settings of EPUB books (appearance, alignment, columns, margins, word spacing,
 * scrolling), saved in preferences and applied to the pages shown.
 */
class ReaderSettingsPanel(private val fragment: ReaderFragment, private val navigator: EpubNavigatorFragment) {

    data class BackgroundColor(val hex: String)

    /**
     * Read once at construction to seed the settings below.
     */
    private val preferences: SharedPreferences =
        fragment.requireContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val backgroundColor = MutableLiveData<BackgroundColor>()

    /**
     * Read from preferences on every access, and true when never stored, so a fresh install starts
     * on publisher defaults.
     */
    val publisherDefault: Boolean get() = preferences.getBoolean(PUBLISHER_DEFAULT, true)
    /**
     * The stored number is an index into the list: 1 selects "readium-sepia-on". css() uses the
     * same index on its three colour pairs, so it must stay within 0..2.
     */
    val appearance = IndexedChoice(preferences.getInt("appearance", 0), listOf("readium-default-on", "readium-sepia-on", "readium-night-on"), "appearance", "Appearance")
    val alignment = IndexedChoice(preferences.getInt("textAlign", 0), listOf("justify", "left"), "textAlign", "Alignment")
    val columnsCount = IndexedChoice(preferences.getInt("colCount", 0), listOf("auto", "1", "2"), "colCount", "Columns")
    val pageMargins = SpacingSetting("pageMargins", "Page margins", preferences.getFloat("pageMargins", 1f), 0.5f, 4f, 0.25f)
    /**
     * An autoValue of 0 makes the dialog show "auto" instead of a number.
     */
    val wordSpacing = SpacingSetting("wordSpacing", "Word spacing", preferences.getFloat("wordSpacing", 0f), 0f, 1f, 0.25f, autoValue = 0f)
    val scrollMode = ScrollModeSetting("scroll", "Scroll", preferences.getBoolean("scroll", false))

    fun resourcePager(): ViewPager = navigator.resourcePager

    /**
     * The update methods only persist, asynchronously through apply(); the pages change only
     * through notifyChanged.
     */
    fun updateChoice(choice: IndexedChoice) {
        preferences.edit().putInt(choice.key, choice.selectedIndex).apply()
    }

    fun updateSpacing(setting: SpacingSetting) {
        preferences.edit().putFloat(setting.key, setting.value).apply()
    }

    fun updateSwitch(setting: ScrollModeSetting) {
        preferences.edit().putBoolean(setting.key, setting.scrollMode).apply()
    }

    /**
     * The setting [key] changed: the settings are saved as the user properties ReaderRepository hands
     * the server (the navigator gives them to each page it loads), and the pages shown get them.
     */
    fun notifyChanged(key: String) {
        // The switch's own key is exempt so that turning publisher defaults on sticks. Changing
        // alignment, for example, clears the flag.
        if (key != PUBLISHER_DEFAULT) preferences.edit().putBoolean(PUBLISHER_DEFAULT, false).apply()
        // apply() updates the in-memory preferences at once, so css() already sees the flag
        // written just above.
        val css = css()
        // Creates the "styles" folder if it is missing, then overwrites the file whole, as in
        // {"css":"…","scroll":false}.
        File(fragment.requireContext().filesDir, USER_PROPERTIES).apply { parentFile?.mkdirs() }
            .writeText(JSONObject().put("css", css).put("scroll", scrollMode.scrollMode).toString())
        val script = EpubNavigatorFragment.userStyleScript(css)
        // When the adapter has another type this returns here, but the file above is already
        // written.
        val adapter = resourcePager().adapter as? R2PagerAdapter ?: return
        // listOfNotNull skips a neighbour that is absent, for example at either end of the book;
        // pages that are not R2EpubPageFragment are passed over by the cast.
        listOfNotNull(adapter.getCurrentFragment(), adapter.getPreviousFragment(), adapter.getNextFragment()).forEach { page ->
            (page as? R2EpubPageFragment)?.webView?.runJavaScript(script, null)
        }
    }

    /** The pages' style for the current settings; none under the publisher's defaults. */
    private fun css(): String {
        if (publisherDefault) return ""
        // Each pair is (page background, text colour), in the same order as the appearance
        // options.
        val colors = listOf("#ffffff" to "#000000", "#faf4e8" to "#121212", "#000000" to "#fefefe")[appearance.selectedIndex]
        // With margins 1.0 and spacing 0.0 this gives "padding:0 1.0em;word-spacing:0.0rem".
        return "html{background-color:${colors.first}}body{text-align:$alignment;column-count:$columnsCount;" +
            "padding:0 ${pageMargins.value}em;word-spacing:${wordSpacing.value}rem;color:${colors.second}}"
    }

    /**
     * Inflates a new view on each call, seeded from the current values.
     */
    fun show() {
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.popup_reader_settings, null, false)
        val publisherDefaultSwitch = view.findViewById<SwitchMaterial>(R.id.publisher_default)
        // The switch is checked before its listener is attached, so seeding it saves nothing.
        publisherDefaultSwitch.isChecked = publisherDefault
        publisherDefaultSwitch.setOnCheckedChangeListener { _, isChecked ->
            preferences.edit().putBoolean(PUBLISHER_DEFAULT, isChecked).apply()
            notifyChanged(PUBLISHER_DEFAULT)
        }

        // Radios are taken in the order the ids are given, which must match the order of the
        // choice's options. A stored index past the last id would throw.
        fun group(groupId: Int, choice: IndexedChoice, vararg ids: Int): Pair<RadioGroup, ArrayList<RadioButton>> {
            val radios = ArrayList(ids.map { view.findViewById<RadioButton>(it) })
            radios[choice.selectedIndex].isChecked = true
            return view.findViewById<RadioGroup>(groupId) to radios
        }
        group(R.id.appearance_group, appearance, R.id.appearance_default, R.id.appearance_sepia, R.id.appearance_night).let { (g, radios) ->
            g.setOnCheckedChangeListener(AppearanceRadioListener(radios, appearance, this))
        }
        // The alignment and columns listeners also get the publisher-default switch; the
        // appearance listener does not.
        group(R.id.alignment_group, alignment, R.id.alignment_justify, R.id.alignment_left).let { (g, radios) ->
            g.setOnCheckedChangeListener(AlignmentRadioListener(publisherDefaultSwitch, this, radios, alignment))
        }
        group(R.id.columns_group, columnsCount, R.id.columns_auto, R.id.columns_one, R.id.columns_two).let { (g, radios) ->
            g.setOnCheckedChangeListener(ColumnsRadioListener(publisherDefaultSwitch, this, radios, columnsCount))
        }

        val marginsDisplay = view.findViewById<TextView>(R.id.page_margins_display)
        marginsDisplay.text = pageMargins.value.toString()
        view.findViewById<Button>(R.id.page_margins_decrease).setOnClickListener(PageMarginsDecreaseListener(pageMargins, marginsDisplay, publisherDefaultSwitch, this))
        view.findViewById<Button>(R.id.page_margins_increase).setOnClickListener(PageMarginsIncreaseListener(pageMargins, marginsDisplay, publisherDefaultSwitch, this))

        val spacingDisplay = view.findViewById<TextView>(R.id.word_spacing_display)
        // A stored 0.25 shows "0.25", while 0 shows "auto".
        spacingDisplay.text = if (wordSpacing.value == wordSpacing.autoValue) "auto" else wordSpacing.value.toString()
        view.findViewById<Button>(R.id.word_spacing_decrease).setOnClickListener(WordSpacingDecreaseListener(wordSpacing, spacingDisplay, publisherDefaultSwitch, this))
        view.findViewById<Button>(R.id.word_spacing_increase).setOnClickListener(WordSpacingIncreaseListener(wordSpacing, spacingDisplay, publisherDefaultSwitch, this))

        val scrollSwitch = view.findViewById<SwitchMaterial>(R.id.scroll_mode)
        // Set before the listener is attached, as with the publisher switch.
        scrollSwitch.isChecked = scrollMode.scrollMode
        scrollSwitch.setOnCheckedChangeListener(ScrollModeSwitchListener(scrollMode, scrollSwitch, this))

        // The dialog has no buttons; each change takes effect as it is made.
        AlertDialog.Builder(fragment.requireContext()).setView(view).show()
    }

    companion object {
        private const val PREFERENCES = "reader_settings"
        private const val PUBLISHER_DEFAULT = "publisherDefault"
        /**
         * A path relative to filesDir.
         */
        private const val USER_PROPERTIES = "styles/UserProperties.json"

        /** The position in [radios] of the radio button [checkedId]; -1 when none. */
        fun indexOfChecked(checkedId: Int, radios: List<*>): Int = radios.indexOfFirst { (it as View).id == checkedId }
    }
}
