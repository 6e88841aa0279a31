/*
 * Models the boarding-entry screen state as a closed set: nothing to show, a single booking, or a
 * regular booking. Both booking variants carry the same route, stop and fare data; the regular one
 * also holds a schedule response.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest
import app.booking8.Fare2
import app.booking8.RegularScheduleInfoResponse
import app.booking8.RouteDirection

sealed class EnterBoardingState {
    data object EnterBoardingNone : EnterBoardingState() {
        /**
         * Overridden so logs print "None" instead of the object's own name.
         */
        override fun toString(): String = "None"
    }

    /**
     * When callers omit them, the first and last start times default to "06:30" and "22:30", kept
     * as plain strings.
     */
    data class EnterBoardingInfo(
        val reservationVo: BookingRequest.SingleBooking,
        val routeId: Long,
        val regionTitle: String,
        val busStopNameOnStart: String,
        val busStopNameOnEnd: String,
        val isWeekEnd: Boolean,
        val busStartTimeOnFirst: String = "06:30",
        val busStartTimeOnLast: String = "22:30",
        val routeUpDirection: RouteDirection,
        val routeDownDirection: RouteDirection,
        val fare: Fare2
    ) : EnterBoardingState()

    /**
     * Same fields as EnterBoardingInfo, plus the regular schedule response.
     */
    data class EnterRegularBoardingInfo(
        val reservationVo: BookingRequest.RegularBooking,
        val routeId: Long,
        val regionTitle: String,
        val busStopNameOnStart: String,
        val busStopNameOnEnd: String,
        val isWeekEnd: Boolean,
        val busStartTimeOnFirst: String = "06:30",
        val busStartTimeOnLast: String = "22:30",
        val routeUpDirection: RouteDirection,
        val routeDownDirection: RouteDirection,
        val regularScheduleInfoResponse: RegularScheduleInfoResponse,
        val fare: Fare2
    ) : EnterBoardingState()
}
