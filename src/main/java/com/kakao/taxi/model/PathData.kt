/*
 * Gson-mapped route data: sections, an integer time and an optional call id.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class PathData(
    @SerializedName("section") val section: List<Section>,
    @SerializedName("time") val time: Int,
    @SerializedName("call_id") val callId: String?
)
