/*
 * Handles OK in the translation language dialog: it maps the picked row to a locale key, saves
 * that key under "translation_locale", logs two events and starts translating the query.
 */
package app.reader2

import android.content.Context
import android.content.DialogInterface
import `in`.ralmerio.ebookreader.model.TranslationLanguagePickerData
import kotlin.jvm.internal.Ref

class TranslationLanguageClickListener(
    private val fragment: VisualReaderFragment,
    private val selected: Ref.IntRef,
    private val data: TranslationLanguagePickerData,
) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface?, which: Int)
    {
        val context: Context? = fragment.context
        // Does nothing if the fragment is detached or no row was picked, in which case the index
        // is still -1.
        if (context == null || selected.element == -1) return
        val model = fragment.model
        // The row order matches the dialog items, which come from the same values array. For
        // example, with {"fr"→"French","de"→"German"}, index 1 gives "German" and then the key
        // "de".
        val language = data.supportedLanguages.values.toTypedArray()[selected.element]
        // Find the locale key that belongs to the chosen language name
        val entry = data.supportedLanguages.entries.first { it.value == language }
        val editor = model.preferences.sharedPreferences.edit()
        editor.putString("translation_locale", entry.key)
        editor.commit()
        val analytics = model.analytics
        analytics.track("Translation language selected")
        analytics.track("Translation language selected " + entry.value)
        model.translateText(
            context,
            data.query
        )
    }
}
