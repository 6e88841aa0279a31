/*
 * Booking lifecycle states, each tied to the exact string that response mapping compares against
 * the transfer object's status.
 */
package com.kakao.galnemex.domain.model.remote.booking

enum class BookingStatus(val value: String) {
    REQUEST("Request"),
    DRIVER_NOT_FOUND("DriverNotFound"),
    EN_ROUTE("EnRoute"),
    CANCELED("Canceled"),
    ARRIVING("Arriving"),
    ARRIVED("Arrived"),
    ON_BOARD("OnBoard"),
    NO_SHOW("NoShow"),
    COMPLETED("Completed");

}
