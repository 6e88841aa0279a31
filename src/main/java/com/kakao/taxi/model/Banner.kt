/*
 * Gson model for one banner; every field is nullable, so a missing JSON key yields null.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class Banner(
  @SerializedName("image") val image: String?,
  @SerializedName("url") val url: String?,
  @SerializedName("in_app") val isInApp: Boolean?,
  @SerializedName("bg_color") val bgColor: String?
)
