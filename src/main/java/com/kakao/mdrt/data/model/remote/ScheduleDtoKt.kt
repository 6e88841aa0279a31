/*
 * Turns the remote date strings into a Schedule of LocalDate values.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.Schedule
import java.time.LocalDate
import java.time.format.DateTimeFormatter

fun ScheduleDto.toSchedule(): Schedule {
    return Schedule(
        dateList = dateList?.map {
            // A malformed string throws DateTimeParseException; a null list gives an empty one.
            LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        } ?: emptyList()
    )
}
