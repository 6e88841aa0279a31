package app.wheel.call

/**
 * Valid defaults this to an unchanged origin with the fare-type dialog shown.
 */
data class GetEstimatedRouteInfo(
    // 현재 출발지가 변경됐는지 여부
    val isCurrentOriginChanged: Boolean,
    val showFareTypeChangedDialog: Boolean,
)
