/*
 * Holds one app entry that Gson deserializes from short JSON keys. resolvedUrl falls back to a
 * Play Store details link built from bundleId when actionUrl is null or empty.
 */
package `in`.ralmerio.ebookreader.otherApps.models

import com.google.gson.annotations.SerializedName

data class AppDetail(
    @field:SerializedName("n")
    val title: String?,
    @field:SerializedName("i")
    val imageUrl: String?,
    @field:SerializedName("id")
    val bundleId: String?,
    @field:SerializedName("url")
    val actionUrl: String?,
    @field:SerializedName("cct")
    val isUseCCT: Boolean
) {
    val resolvedUrl get() = if (actionUrl.isNullOrEmpty()) "https://play.google.com/store/apps/details?id=$bundleId" else actionUrl
}
