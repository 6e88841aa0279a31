/*
 * Holds one route group summary in its remote form: region and stop names at each end, booking
 * flags, and up to four optional direction records.
 */
package com.kakao.mdrt.data.model.remote

/**
 * Stop count and first and last start times are nullable strings, not parsed values.
 */
data class RouteGroupSummaryDto(
    val regionId: Long,
    val routeGroupId: Long,
    val regionNameOnStart: String,
    val regionNameOnEnd: String,
    val busStopNameOnStart: String,
    val busStopNameOnEnd: String,
    val busStopCount: String?,
    val busStartTimeOnFirst: String?,
    val busStartTimeOnLast: String?,
    val availableNormalBooking: Boolean,
    val availableRegularBooking: Boolean,
    val isWeekEnd: Boolean,
    val routeUpDirection: RouteDirectionDto?,
    val routeDownDirection: RouteDirectionDto?,
    val downDirectionInfo: RouteDirectionDto?,
    val upDirectionInfo: RouteDirectionDto?
)
