/*
 * Converts a remote reservation DTO into the domain Reservation2 by matching the type, status and
 * route codes against each enum's value field and parsing the time strings. If any code has no
 * matching entry, an IllegalStateException is thrown. The two required times must parse, or the
 * call fails. The four min/max bounds become null when they are absent. Booking entries and bus
 * stops go through their own mappers, and the remaining fields are copied unchanged.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.BookingStatus
import app.booking8.CourseType
import app.booking8.Reservation2
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun ReservationDto.toReservation(): Reservation2 {
    // The lookup scans the entries by value. An unknown type fails the whole conversion instead of
    // falling back to a default, and the message embeds the DTO's string form.
    val reservationType = Reservation2.ReservationType.entries.find { it.value == this.type }
        ?: throw IllegalStateException("not supported type: $this")
    val bookingStatus = BookingStatus.entries.find { it.value == this.status }
        ?: throw IllegalStateException("not supported status: $this")
    val bookingList = this.bookingList.map { it.toBookingInfo() }
    // LocalDateTime.parse throws DateTimeParseException for any text that does not exactly fit
    // yyyy-MM-dd HH:mm, for example one that also carries seconds.
    val estimateGetOnTime = LocalDateTime.parse(
        this.estimateGetOnTime,
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
    )
    val estimateGetOffTime = LocalDateTime.parse(
        this.estimateGetOffTime,
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
    )
    // The safe call yields null for a missing bound. A bound that is present but malformed still
    // throws, just like the required times.
    val minEstimateGetOnTime = this.minEstimateGetOnTime?.run {
        LocalDateTime.parse(
            this,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
        )
    }
    val maxEstimateGetOnTime = this.maxEstimateGetOnTime?.run {
        LocalDateTime.parse(
            this,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
        )
    }
    val minEstimateGetOffTime = this.minEstimateGetOffTime?.run {
        LocalDateTime.parse(
            this,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
        )
    }
    val maxEstimateGetOffTime = this.maxEstimateGetOffTime?.run {
        LocalDateTime.parse(
            this,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
        )
    }
    // Unlike the two lookups above, this one throws without a message, so the log does not show
    // the rejected routeType.
    val courseType = CourseType.entries.find { it.value == this.routeType }
        ?: throw IllegalStateException()
    return Reservation2(
        callId = this.callId,
        type = reservationType,
        status = bookingStatus,
        regularBookingId = this.regularBookingId,
        regularEndDate = this.regularEndDate,
        regularStartDate = this.regularStartDate,
        totalDate = this.totalDate,
        getOnMonth = this.getOnMonth,
        bookingList = bookingList,
        numberOfAdults = this.numberOfAdults,
        numberOfTeenagers = this.numberOfTeenagers,
        numberOfChildren = this.numberOfChildren,
        getOnBusStop = this.getOnBusStop.toBusStop(),
        getOffBusStop = this.getOffBusStop.toBusStop(),
        estimateGetOnTime = estimateGetOnTime,
        estimateGetOffTime = estimateGetOffTime,
        minEstimateGetOnTime = minEstimateGetOnTime,
        maxEstimateGetOnTime = maxEstimateGetOnTime,
        minEstimateGetOffTime = minEstimateGetOffTime,
        maxEstimateGetOffTime = maxEstimateGetOffTime,
        routeType = courseType,
        routeId = this.routeId,
        isFree = this.isFree,
        isGetOnAfterNoShow = this.isGetOnAfterNoShow,
    )
}
