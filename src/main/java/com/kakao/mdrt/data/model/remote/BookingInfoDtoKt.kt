/*
 * Converts bookings between this record and the domain BookingInfo, and back again, using a fixed
 * yyyy-MM-dd date pattern in both directions.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.BookingInfo
import app.booking8.BookingStatus
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Throws DateTimeParseException if getOnDate does not match yyyy-MM-dd; null seats become an empty
 * list; a status matching no BookingStatus value, including null unless some value is null, throws
 * IllegalStateException naming this record.
 */
fun BookingInfoDto.toBookingInfo(): BookingInfo {
    return BookingInfo(
        bookingId = bookingId,
        routeDatePk = routeDatePk,
        dispatchId = dispatchId,
        getOnDate = LocalDate.parse(getOnDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")),
        seatNumbers = seatNumbers ?: emptyList(),
        status = BookingStatus.values().find { it.value == status }
            ?: error("not supported status: $this"),
        penalty = penalty,
        reviewRequestId = reviewRequestId,
    )
}

/**
 * Empty seat lists go back to null, so null and empty seats both round-trip as null; a null status
 * stays null.
 */
fun BookingInfo.toBookingInfoDto(): BookingInfoDto {
    return BookingInfoDto(
        bookingId = bookingId,
        routeDatePk = routeDatePk,
        dispatchId = dispatchId,
        getOnDate = getOnDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
        seatNumbers = seatNumbers.ifEmpty { null },
        status = status?.value,
        penalty = penalty,
        reviewRequestId = reviewRequestId,
    )
}
