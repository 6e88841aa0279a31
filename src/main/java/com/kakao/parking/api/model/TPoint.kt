/*
 * Gson model pairing a nullable status string with a list of TPointMethod entries.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TPoint
    (
    @SerializedName("status")
    val status: String?,
    @SerializedName("methods")
        val methods: List<TPointMethod>
) : Serializable
