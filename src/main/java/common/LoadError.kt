package common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import `in`.ralmerio.ereader.R

/** Why the Explore page could not load: the error screen shows its image, title and description. */
enum class LoadError(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
) {
    GENERIC_ERROR(R.drawable.ic_load_error, R.string.load_error_title, R.string.load_error_description),
    NO_INTERNET_CONNECTION(R.drawable.ic_no_internet, R.string.no_internet_title, R.string.no_internet_description)
}
