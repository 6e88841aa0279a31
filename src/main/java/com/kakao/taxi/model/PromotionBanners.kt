/*
 * Holds one promotion banner that Gson maps from snake_case JSON keys. Only id and imageUrl are
 * declared non-nullable; the other fields are optional.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class PromotionBanners(

    @SerializedName("id")
    val id: Int,

    @SerializedName("image_url")
    val imageUrl: String,

    @SerializedName("url")
    val url: String?,

    @SerializedName("querystring_for_external_web")
    val queryStringForExternalWeb: Boolean?,

    @SerializedName("bg_color")
    val bgColor: String?,

    @SerializedName("close_btn_color")
    val closeBtnColor: String?
)
