/*
 * Carries one remote route record for mapping into the app's Route model.
 */
package com.kakao.mdrt.data.model.remote

/**
 * Stop count and first and last start times are nullable; all other fields are required.
 */
data class RouteDto(
    val regionId: Long,
    val routeId: Long,
    val routeGroupId: Long,
    val regionNameOnStart: String,
    val regionNameOnEnd: String,
    val busStopNameOnStart: String,
    val busStopNameOnEnd: String,
    val busStopCount: String?,
    val isWeekEnd: Boolean,
    val busStartTimeOnFirst: String?,
    val busStartTimeOnLast: String?,
    val availableNormalBooking: Boolean,
    val availableRegularBooking: Boolean,
)
