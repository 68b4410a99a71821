/*
 * Shows a single-choice dialog of supported language names, with one IntRef shared so that the row
 * listener records the pick and the OK listener reads it.
 */
package app.reader2

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import `in`.ralmerio.ebookreader.model.TranslationLanguagePickerData
import `in`.ralmerio.ereader.R
import kotlin.jvm.internal.Ref

class TranslationPickerAction(
    private val fragment: VisualReaderFragment,
) : (TranslationLanguagePickerData) -> Unit
{
    override fun invoke(data: TranslationLanguagePickerData)
    {
        val selected = Ref.IntRef()
        // -1 means no choice yet and matches the -1 checked item below, so pressing OK before
        // tapping a row does nothing.
        selected.element = -1
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(fragment.getString(R.string.select_translation_language))
            .setNegativeButton(
                fragment.getString(R.string.cancel),
                NoOpClickListener()
            )
            .setPositiveButton(
                fragment.getString(R.string.ok),
                TranslationLanguageClickListener(fragment, selected, data)
            )
            .setSingleChoiceItems(
                data.supportedLanguages.values.toTypedArray(),
                -1,
                LanguageSelectListener(selected)
            )
            .show()
    }
}
