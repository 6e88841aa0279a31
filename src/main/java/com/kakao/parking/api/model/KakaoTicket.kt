/*
 * Maps a JSON object's display_name and price keys through Gson. Both fields are nullable, and the
 * class is Serializable.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KakaoTicket (
        @SerializedName("display_name")
        var displayName: String?,
        @SerializedName("price") var price: Int?
) : Serializable
