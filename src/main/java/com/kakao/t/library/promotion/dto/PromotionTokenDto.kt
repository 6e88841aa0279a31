/*
 * Holds one token string, which Gson reads from the "token" JSON key.
 */
package com.kakao.t.library.promotion.dto

import com.google.gson.annotations.SerializedName

data class PromotionTokenDto(
    @SerializedName("token")
    val token: String
)
