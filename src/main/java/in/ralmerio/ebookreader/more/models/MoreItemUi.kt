/*
 * Describes one tappable menu row: a title string resource, an icon drawable and a click action.
 */
package `in`.ralmerio.ebookreader.more.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MoreItemUi(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val onClick: () -> Unit,
)
