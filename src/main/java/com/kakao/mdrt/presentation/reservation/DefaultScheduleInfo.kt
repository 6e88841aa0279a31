/*
 * Builds a RegularScheduleInfoResponse from the current time and fixed string values; only the two
 * date-times vary between calls.
 */
package com.kakao.mdrt.presentation.reservation

import java.time.LocalDateTime
import app.booking8.RegularScheduleInfoResponse

object DefaultScheduleInfo : () -> RegularScheduleInfoResponse {
    override fun invoke(): RegularScheduleInfoResponse {
        // LocalDateTime 객체 준비
        val plannedStart = LocalDateTime.now()
        // Start and end come from separate clock reads, so they can differ slightly.
        val plannedEnd = LocalDateTime.now()
        val homeBusTime =
            "3"
        val officeBusTime = "15:00"
        val homeOnTime =
            "25"
        val officeOnTime = "23:00"
        val homeDailyDepartureTime =
            "asdasd"
        val officeDailyDepartureTime = "asdfad"


        // Arguments are positional, so their order must follow the constructor's parameter order;
        // six are Strings, and a swap between them would still compile.
        val regularDeferredInfo = RegularScheduleInfoResponse(
           plannedStart,
           plannedEnd,
           homeBusTime,
           officeBusTime,
           homeOnTime,
           officeOnTime,
           homeDailyDepartureTime,
           officeDailyDepartureTime,
        )
        return regularDeferredInfo
    }
}
