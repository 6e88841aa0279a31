/*
 * Gson model pairing a points string with an integer traffic_state code; the nested RouteTraffic
 * enum names eight traffic states.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class LinkDetails(
    @SerializedName("points")
    val points: String,
    @SerializedName("traffic_state")
    val trafficState: Int
) {
    enum class RouteTraffic {
        UNKNOWN,
        JAM,
        DELAY,
        SLOW,
        NORMAL,
        BLOCK,
        NON_BACKGROUND,
        NON_POLYLINE
    }
}
