/*
 * Groups three call settings that Gson reads from upper-case JSON keys: a rolling message,
 * reservation values, and route refresh counts split by the driving and passenger-waiting stages.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName
import java.util.Objects

data class CallProperties(
        @SerializedName("COMBINATION_ROLLING_MESSAGE") val combinationRollingMessage: AppointedValuesDetail,
        @SerializedName("RESERVATION") val reservation: AppointedReservationValues,
        @SerializedName("ROUTE_REFRESH_COUNT") val routeRefreshCount: RouteRefreshCount
) {
    // Content-based hash over all properties, consistent with equals
    override fun hashCode(): Int = Objects.hash(combinationRollingMessage, reservation, routeRefreshCount)

    /**
     * Refresh counts for two ride stages, each read from its own upper-case JSON key, DRIVING and
     * PASSENGER_WAITING.
     */
    data class RouteRefreshCount(
            @SerializedName("DRIVING") val driving: Int,
            @SerializedName("PASSENGER_WAITING") val passengerWaiting: Int
    ) {
        // Content-based hash over all properties, consistent with equals
        override fun hashCode(): Int = Objects.hash(driving, passengerWaiting)
    }
}
