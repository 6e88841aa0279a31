/*
 * Converts the remote bus DTO into the app's RegularBookableBus, copying every field unchanged
 * except runDate and startTime, which become java.time values.
 */
@file:JvmName("RegularBookableBusDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.RegularBookableBus
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

fun RegularBookableBusDto.toRegularBookableBus(): RegularBookableBus {
    // Throws DateTimeParseException if runDate is not yyyy-MM-dd or startTime is not an ISO local
    // time such as 08:30.
    return RegularBookableBus(
        bookingId = this.bookingId,
        runDate = LocalDate.parse(this.runDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")),
        busId = this.busId,
        busName = this.busName,
        fromBusStopName = this.fromBusStopName,
        toBusStopName = this.toBusStopName,
        allSeats = this.allSeats,
        allSeatsCount = this.allSeatsCount,
        remainSeatsCount = this.remainSeatsCount,
        remainSeats = this.remainSeats,
        routeName = this.routeName,
        startTime = LocalTime.parse(this.startTime),
    )
}
