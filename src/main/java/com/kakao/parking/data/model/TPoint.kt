/*
 * Gson model with a nullable status string and a list of TPointMethod entries.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TPoint(
    @SerializedName("status")
    val status: String?,
    @SerializedName("methods")
    val methods: List<TPointMethod>
) : Serializable
