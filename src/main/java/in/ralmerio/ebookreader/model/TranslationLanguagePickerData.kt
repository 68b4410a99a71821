/*
 * Pairs a search query with a map of supported languages.
 */
package `in`.ralmerio.ebookreader.model

data class TranslationLanguagePickerData(
    val query: String,
    val supportedLanguages: Map<String, String>
)
