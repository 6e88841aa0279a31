/*
 * Monthly offer read from JSON with an optional price and contact text, null when a key is
 * missing.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FieldMonthlyGarriVex(
    @SerializedName("price")
    val price: Int?,
    @SerializedName("contact")
    val contact: String?
) : Serializable
