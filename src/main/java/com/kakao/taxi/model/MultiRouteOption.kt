package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * The route option a call runs with (GET taxi/calls/{callId}/options/route); value names the
 * route, such as RECOMMEND1.
 */
data class MultiRouteOption(
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: String?
)
