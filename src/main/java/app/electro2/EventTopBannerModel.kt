/*
 * Holds one top event banner that Gson decodes from JSON, mapping snake_case keys such as
 * key_img_url onto properties.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * Only id is non-nullable here, and order is Int?, unlike in EventBannerModel. The highlight_color
 * property keeps the JSON key's snake_case as its Kotlin name.
 */
data class EventTopBannerModel(
    @SerializedName(value = "id")  val id: Int,
    @SerializedName(value = "kind") val kind: String?,
    @SerializedName(value = "badge") val badge: String?,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "sub_title") val subTitle: String?,
    @SerializedName(value = "title_soft") val titleSoft: String?,
    @SerializedName(value = "landing_url") val landingUrl: String?,
    @SerializedName(value = "key_img_url") val keyImgUrl: String?,
    @SerializedName(value = "bg_img_url") val bgImgUrl: String?,
    @SerializedName(value = "lottie_img_url") val lottieImgUrl: String?,
    @SerializedName(value = "order") val order: Int?,
    @SerializedName(value = "tab") val tab: String?,
    @SerializedName(value = "highlight_color") val highlight_color: String?
)
