/*
 * Promotion record read through Gson; each property takes the JSON key named in its
 * SerializedName, and all but id and imageUrl may be null.
 */
package com.kakao.t.library.promotion.dto

import com.google.gson.annotations.SerializedName

data class PromotionDto(
    @SerializedName("id") val id: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("url") val url: String?,
    @SerializedName("querystring_for_external_web") val needExternalWeb: Boolean?,
    @SerializedName("bg_color") val bgColor: String?,
    @SerializedName("close_btn_color") val closeButtonColor: String?
)
