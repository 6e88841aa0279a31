/*
 * Carries a regular schedule's start and end both as LocalDateTime values and as separate date and
 * time strings, plus up-route and down-route times as strings.
 */
package app.booking8

import java.time.LocalDateTime

data class RegularScheduleInfoResponse(
        val regularStartDateTime: LocalDateTime,
        val regularEndDateTime:   LocalDateTime,
        val regularStartDate: String,
        val regularStartTime: String,
        val regularEndDate:   String,
        val regularEndTime:   String,
        val timesOfUpRoute:   String,
        val timesOfDownRoute: String
)
