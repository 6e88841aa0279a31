/*
 * Describes one event banner that Gson decodes from JSON, binding each property to a snake_case
 * key through its SerializedName annotation.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * Only id and order are non-nullable; every text, color and URL field is nullable, so readers must
 * handle a missing or null value.
 */
data class EventBannerModel (
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "bg_color") val bgColor: String?,
    @SerializedName(value = "image_url") val imageUrl: String?,
    @SerializedName(value = "img_link_url") val imgLinkUrl: String?,
    @SerializedName(value = "order") val order: Int,
    @SerializedName(value = "product_name") val productName: String?,
    @SerializedName(value = "product_name_color") val productNameColor: String?,
    @SerializedName(value = "sub_title") val subTitle: String?,
    @SerializedName(value = "sub_title_color") val subTitleColor: String?,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "title_color") val titleColor: String?
)
