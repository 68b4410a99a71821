/*
 * Pairs an app entry with the callback to run when it is clicked.
 */
package `in`.ralmerio.ebookreader.otherApps.models

data class AppDetailUi(val detail: AppDetail, val onClick: (AppDetail) -> Unit)
