/*
 * A display name and a price parsed by Gson; either may be null, and the class is Serializable.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KakaoTicket(
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("price") val price: Int?
): Serializable
