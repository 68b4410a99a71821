package `in`.ralmerio.ebookreader.otherApps.models

import com.google.gson.annotations.SerializedName as JsonKey

data class AppDetail(
    @field:JsonKey("n")
    val title: String?,
    @field:JsonKey("i")
    val imageUrl: String?,
    @field:JsonKey("id")
    val bundleId: String?,
    @field:JsonKey("url")
    val actionUrl: String?,
    @field:JsonKey("cct")
    val isUseCCT: Boolean
) {
    /**
     * A null or empty actionUrl falls back to the Play Store page; bundleId a.b gives
     * ...details?id=a.b.
     */
    val resolvedUrl get() = if (actionUrl.isNullOrEmpty()) "https://play.google.com/store/apps/details?id=$bundleId" else actionUrl
}
